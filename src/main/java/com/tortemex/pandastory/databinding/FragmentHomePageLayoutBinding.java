/*
 * Declares the typed views and the view-model slot of the home page layout, and leaves
 * setViewModel and the binding work to a subclass. The static inflate and bind overloads supply
 * the default binding component when none is given. They hand off to ViewDataBinding, which
 * inflates or binds the home page layout and returns the concrete instance. Included layouts
 * appear as nested binding objects, while the two RecyclerViews and the SwipeRefreshLayout are
 * plain views.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.fragment.homepage.viewmodels.HomePageViewModel;

public abstract class FragmentHomePageLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CategoryListBinding categoryList;

  @NonNull
  public final LoadingErrorLayoutBinding loadingErrorLayout;

  @NonNull
  public final LoadingLayoutBinding loadingLayout;

  @NonNull
  public final RecyclerView recyclerViewBestProgramList;

  @NonNull
  public final RecyclerView recyclerViewHotProgramList;

  @NonNull
  public final BestHomePageBannerBinding viewBestHomePageBanner;

  @NonNull
  public final SwipeRefreshLayout viewPagerSwipeRefresh;

  @Bindable
  protected HomePageViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many local fields are observed; the subclass passes
   * 2, one each for the banner and category-list bindings.
   */
  protected FragmentHomePageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CategoryListBinding categoryList, LoadingErrorLayoutBinding loadingErrorLayout,
      LoadingLayoutBinding loadingLayout, RecyclerView recyclerViewBestProgramList,
      RecyclerView recyclerViewHotProgramList, BestHomePageBannerBinding viewBestHomePageBanner,
      SwipeRefreshLayout viewPagerSwipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryList = categoryList;
    this.loadingErrorLayout = loadingErrorLayout;
    this.loadingLayout = loadingLayout;
    this.recyclerViewBestProgramList = recyclerViewBestProgramList;
    this.recyclerViewHotProgramList = recyclerViewHotProgramList;
    this.viewBestHomePageBanner = viewBestHomePageBanner;
    this.viewPagerSwipeRefresh = viewPagerSwipeRefresh;
  }

  /**
   * The subclass stores the model, flags it as changed and requests a rebind.
   */
  public abstract void setViewModel(@Nullable HomePageViewModel viewModel);

  @Nullable
  public HomePageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHomePageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the default component that DataBindingUtil holds.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomePageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the home page layout with no parent and without attaching.
    return ViewDataBinding.<FragmentHomePageLayoutBinding>inflateInternal(inflater, R.layout.fragment_home_page_layout, null, false, component);
  }

  @NonNull
  public static FragmentHomePageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomePageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout against root and returns its binding; attachToRoot
    // decides whether the view is added to root.
    return ViewDataBinding.<FragmentHomePageLayoutBinding>inflateInternal(inflater, R.layout.fragment_home_page_layout, root, attachToRoot, component);
  }

  public static FragmentHomePageLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomePageLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passing this layout's id makes ViewDataBinding build the binding for that layout, and the
    // result is cast to this type.
    return (FragmentHomePageLayoutBinding)bind(component, view, R.layout.fragment_home_page_layout);
  }
}
