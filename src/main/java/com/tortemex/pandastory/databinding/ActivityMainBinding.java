/*
 * Binds the activity_main layout: a RelativeLayout root, exposed through getRoot() and as
 * rootContainer, holding an action bar, a CustomViewPager, a logo, more and switch containers with
 * a title, and a nested tab view. bindView resolves seven ids in order. The tab view child is
 * wrapped by MainTabViewLayoutBinding.bind, so callers reach its contents through mainTabView
 * rather than through a plain View. Any id not found ends binding with a NullPointerException that
 * names it.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.widget.CustomViewPager;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionBar;

  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final CustomViewPager mainViewPager;

  @NonNull
  public final ImageView logo;

  /**
   * Holds a binding for the included tab layout, not the view itself; its root is the view with id
   * main_tab_view.
   */
  @NonNull
  public final MainTabViewLayoutBinding mainTabView;

  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final LinearLayout switchFragment;

  @NonNull
  public final TextView switchTitle;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout actionBar,
      @NonNull RelativeLayout rootContainer, @NonNull CustomViewPager mainViewPager,
      @NonNull ImageView logo, @NonNull MainTabViewLayoutBinding mainTabView,
      @NonNull LinearLayout moreLayout, @NonNull LinearLayout switchFragment,
      @NonNull TextView switchTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.rootContainer = rootContainer;
    this.mainViewPager = mainViewPager;
    this.logo = logo;
    this.mainTabView = mainTabView;
    this.moreLayout = moreLayout;
    this.switchFragment = switchFragment;
    this.switchTitle = switchTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewAttached(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflateViewAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that attaching depends only on attachToParent. parent still supplies
    // layout params and must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bindView(root);
  }

  @NonNull
  public static ActivityMainBinding bindView(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so on break id names the first child that was
    // missing.
    missingId: {
      id = R.id.action_bar;
      RelativeLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // The root doubles as rootContainer. The cast comes after the action_bar lookup, so a
      // missing action_bar is reported before a root of the wrong class is.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.activity_main_viewpager;
      CustomViewPager mainViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mainViewPager == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.main_tab_view;
      // Looked up as a plain View because the child is handed next to
      // MainTabViewLayoutBinding.bind, which builds the nested binding from it.
      View mainTabView = ViewBindings.findChildViewById(rootView, id);
      if (mainTabView == null) {
        break missingId;
      }
      MainTabViewLayoutBinding binding_mainTabView = MainTabViewLayoutBinding.bind(mainTabView);

      // The resource id is more, but the field is moreLayout.
      id = R.id.more;
      LinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.switch_fragment;
      LinearLayout switchFragment = ViewBindings.findChildViewById(rootView, id);
      if (switchFragment == null) {
        break missingId;
      }

      id = R.id.switch_title;
      TextView switchTitle = ViewBindings.findChildViewById(rootView, id);
      if (switchTitle == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, actionBar, rootContainer,
          mainViewPager, logo, binding_mainTabView, moreLayout, switchFragment, switchTitle);
    }
    // When switch_title is the first absent id, getResourceName produces a name in the form
    // package:id/switch_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
