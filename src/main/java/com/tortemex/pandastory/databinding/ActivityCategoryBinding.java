/*
 * Wraps the activity_category layout and exposes a ViewPager2, a TabLayout, a TitleBar and two
 * nested bindings for included loading and loading-error layouts, all under a ConstraintLayout
 * root. Both inflate overloads delegate to bind, which resolves each child by id in order and
 * throws on the first one that is missing. Each included layout is found as a plain View and then
 * wrapped by calling its own binding's bind.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.tortemex.pandastory.R;
import com.tortemex.pandastory.widget.TitleBar;

public final class ActivityCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * rootLayout refers to the same ConstraintLayout object as rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ViewPager2 categoryContent;

  /**
   * This binding is built by LoadingErrorLayoutBinding.bind on the included view, so that layout's
   * children are reached through this nested object rather than through fields of this class.
   */
  @NonNull
  public final LoadingErrorLayoutBinding loadingErrorBinding;

  @NonNull
  public final LoadingLayoutBinding loadingBinding;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TitleBar titleBar;

  private ActivityCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ViewPager2 categoryContent,
      @NonNull LoadingErrorLayoutBinding loadingErrorBinding,
      @NonNull LoadingLayoutBinding loadingBinding, @NonNull TabLayout tabLayout,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.categoryContent = categoryContent;
    this.loadingErrorBinding = loadingErrorBinding;
    this.loadingBinding = loadingBinding;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception below can name the missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException ahead of any missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.category_content;
      ViewPager2 categoryContent = ViewBindings.findChildViewById(rootView, id);
      if (categoryContent == null) {
        break missingId;
      }

      id = R.id.loading_error_view;
      // The included layout is fetched as a plain View, because only the nested bind needs to know
      // its type and children.
      View loadingErrorView = ViewBindings.findChildViewById(rootView, id);
      if (loadingErrorView == null) {
        break missingId;
      }
      // The nested bind runs before tab and title_bar are searched. A missing view inside the
      // included layout therefore throws from LoadingErrorLayoutBinding.bind with that layout's
      // own id, ahead of any missing view checked later in this method.
      LoadingErrorLayoutBinding loadingErrorBinding = LoadingErrorLayoutBinding.bind(loadingErrorView);

      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // loading_view is wrapped in the same way, so its nested bind can also throw before tab and
      // title_bar are reached.
      LoadingLayoutBinding loadingBinding = LoadingLayoutBinding.bind(loadingView);

      id = R.id.tab;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The generic lookup casts at this assignment, so a view under title_bar that is not a
      // TitleBar throws ClassCastException rather than being reported as missing.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityCategoryBinding((ConstraintLayout) rootView, rootLayout, categoryContent,
          loadingErrorBinding, loadingBinding, tabLayout, titleBar);
    }
    // getResourceName turns the id that failed into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
