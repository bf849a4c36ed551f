/*
 * Wraps the activity_base layout and exposes its RelativeLayout root along with two FrameLayout
 * children: an action-bar holder and a container. Both inflate overloads delegate to bind, which
 * resolves the children by id and throws NullPointerException naming the first one that is
 * missing. baseLayout is not a looked-up child; it is the root view itself.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortemex.pandastory.R;

public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout baseLayout;

  @NonNull
  public final FrameLayout actionBar;

  @NonNull
  public final FrameLayout container;

  private ActivityBaseBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout baseLayout,
      @NonNull FrameLayout actionBar, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.actionBar = actionBar;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's root, not parent. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception below can name the missing view.
    int id;
    missingId: {
      // This cast happens before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before a missing child can be reported. baseLayout and getRoot() then
      // return the same object.
      RelativeLayout baseLayout = (RelativeLayout) rootView;

      // If base_actionbar is missing, id still holds its value when the block is left, so the
      // message names base_actionbar rather than base_container.
      id = R.id.base_actionbar;
      FrameLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.base_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new ActivityBaseBinding((RelativeLayout) rootView, baseLayout, actionBar, container);
    }
    // getResourceName maps the stored id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
