/*
 * Binds the activity_my_collect layout, a RelativeLayout root exposed through getRoot() and as
 * rootContainer, holding a TitleBar and a PullLoadMoreRecyclerView. inflateViewAttached inflates
 * and optionally attaches the layout, then bindView resolves action_bar before
 * my_collect_recyclerView. The first one that is absent is reported by a NullPointerException
 * naming its resource.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.widget.PullLoadMoreRecyclerView;
import com.tortemex.pandastory.widget.TitleBar;

public final class ActivityMyCollectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TitleBar, so the view with id action_bar in this layout must be a TitleBar or the
   * lookup's cast fails.
   */
  @NonNull
  public final TitleBar actionBar;

  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final PullLoadMoreRecyclerView collectRecyclerView;

  private ActivityMyCollectBinding(@NonNull RelativeLayout rootView, @NonNull TitleBar actionBar,
      @NonNull RelativeLayout rootContainer,
      @NonNull PullLoadMoreRecyclerView collectRecyclerView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.rootContainer = rootContainer;
    this.collectRecyclerView = collectRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCollectBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewAttached(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCollectBinding inflateViewAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The view is added below when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bindView(root);
  }

  @NonNull
  public static ActivityMyCollectBinding bindView(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      TitleBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // rootContainer is the root itself. The cast follows the action_bar lookup, so that id is
      // checked before the root's class.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.my_collect_recyclerView;
      PullLoadMoreRecyclerView collectRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (collectRecyclerView == null) {
        break missingId;
      }

      // Reached only after both children are found.
      return new ActivityMyCollectBinding((RelativeLayout) rootView, actionBar, rootContainer,
          collectRecyclerView);
    }
    // Expands the remembered id into the resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
