/*
 * Declares the data-binding shape of the best_home_page_banner layout. It exposes a LinearLayout
 * for points, a ViewPager, and a bindable HomePageViewModel slot. Every inflate overload reaches
 * ViewDataBinding.inflateInternal with the same layout id. Overloads without a component argument
 * substitute DataBindingUtil.getDefaultComponent. bind follows the same pattern and casts what
 * ViewDataBinding returns for that layout. setViewModel is abstract, so writing the view model is
 * left to a concrete subclass. getViewModel only reads the field.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.fragment.homepage.viewmodels.HomePageViewModel;

public abstract class BestHomePageBannerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout pointLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * mViewModel is null until a view model is set, and getViewModel returns it as is.
   */
  @Bindable
  protected HomePageViewModel mViewModel;

  /**
   * _localFieldCount is passed straight to ViewDataBinding along with the binding component and
   * the root view.
   */
  protected BestHomePageBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout pointLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pointLayout = pointLayout;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable HomePageViewModel viewModel);

  @Nullable
  public HomePageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BestHomePageBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BestHomePageBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BestHomePageBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id best_home_page_banner selects what inflateInternal builds. attachToRoot is
    // passed through unchanged, unlike the view binding classes, which inflate with attach set to
    // false.
    return ViewDataBinding.<BestHomePageBannerBinding>inflateInternal(inflater, R.layout.best_home_page_banner, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BestHomePageBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BestHomePageBannerBinding>inflateInternal(inflater, R.layout.best_home_page_banner, null, false, component);
  }

  public static BestHomePageBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BestHomePageBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this type. The view must therefore come from
    // the best_home_page_banner layout for the cast to hold.
    return (BestHomePageBannerBinding)bind(component, view, R.layout.best_home_page_banner);
  }
}
