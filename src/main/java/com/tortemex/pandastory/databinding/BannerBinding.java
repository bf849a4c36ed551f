/*
 * Wraps the banner layout, whose root is a BannerView containing a LinearLayout found under
 * point_layout and a ViewPager found under vp. inflate creates the tree from the layout and hands
 * it to bind. bind resolves both children and fails with a NullPointerException naming the first
 * missing id.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.widget.BannerView;

public final class BannerBinding implements ViewBinding {
  @NonNull
  private final BannerView rootView;

  @NonNull
  public final LinearLayout pointLayout;

  @NonNull
  public final ViewPager viewPager;

  private BannerBinding(@NonNull BannerView rootView, @NonNull LinearLayout pointLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.pointLayout = pointLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public BannerView getRoot() {
    // getRoot narrows its return type to BannerView, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used for layout params only, and attaching is done separately. A null parent
    // with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves the id of the first missing view in id.
    int id;
    // If point_layout and vp are both missing, only point_layout is reported, because the block
    // exits on the first null.
    missingId: {
      id = R.id.point_layout;
      LinearLayout pointLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointLayout == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to BannerView comes after both lookups, so a root of another type throws
      // ClassCastException only when both children exist.
      return new BannerBinding((BannerView) rootView, pointLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
