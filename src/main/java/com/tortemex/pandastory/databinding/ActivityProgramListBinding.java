/*
 * Binds the program list screen. inflate builds R.layout.activity_program_list, and bind resolves
 * the page indicator, view pager and title bar beneath the root. A failed lookup makes bind throw
 * with the resource name of the first absent view. The container field is the root itself, which
 * getRoot also returns.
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
import androidx.viewpager.widget.ViewPager;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.widget.TitleBar;
import com.viewpagerindicator.CustomTabPageIndicator;

public final class ActivityProgramListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final CustomTabPageIndicator indicator;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private so that only bind, after all three lookups succeed, creates instances.
   */
  private ActivityProgramListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull CustomTabPageIndicator indicator,
      @NonNull ViewPager viewPager, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.container = container;
    this.indicator = indicator;
    this.viewPager = viewPager;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProgramListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProgramListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so parent only supplies LayoutParams. Attaching happens
    // below, and only when asked.
    View root = inflater.inflate(R.layout.activity_program_list, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProgramListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast first, so a non-RelativeLayout root fails with ClassCastException before
      // any lookup.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.program_list_indicator;
      // The typed assignment casts the found view, so an element under program_list_indicator that
      // is not a CustomTabPageIndicator throws ClassCastException rather than the missing-view
      // error.
      CustomTabPageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.program_list_viewpager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityProgramListBinding((RelativeLayout) rootView, container, indicator,
          viewPager, titleBar);
    }
    // id still holds the id that failed; getResourceName turns it into the package:type/entry name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
