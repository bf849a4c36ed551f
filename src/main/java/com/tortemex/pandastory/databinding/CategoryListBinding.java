/*
 * Abstract data-binding class for the category_list layout. It exposes four nested CategoryBinding
 * rows, three spacer views and a bindable HomePageViewModel variable. The inflate and bind
 * overloads all end in ViewDataBinding.inflateInternal or bind, using DataBindingUtil's default
 * component unless one is given. A subclass supplies setViewModel and the rebinding work, as
 * CategoryListBindingImpl does.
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

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.fragment.homepage.viewmodels.HomePageViewModel;

public abstract class CategoryListBinding extends ViewDataBinding {
  @NonNull
  public final CategoryBinding category1;

  @NonNull
  public final CategoryBinding category2;

  @NonNull
  public final CategoryBinding category3;

  @NonNull
  public final CategoryBinding category4;

  @NonNull
  public final View space1;

  @NonNull
  public final View space2;

  @NonNull
  public final View space3;

  /**
   * Written only through a subclass's setViewModel; getViewModel returns it as is, null until a
   * model is set.
   */
  @Bindable
  protected HomePageViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register by
   * slot.
   */
  protected CategoryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CategoryBinding category1, CategoryBinding category2, CategoryBinding category3,
      CategoryBinding category4, View space1, View space2, View space3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.category1 = category1;
    this.category2 = category2;
    this.category3 = category3;
    this.category4 = category4;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
  }

  /**
   * Implementations must store the model in mViewModel and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable HomePageViewModel viewModel);

  @Nullable
  public HomePageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which passes a null parent and false for attach, so the
    // returned root is not added to any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.category_list and creates the matching binding for it,
    // using the given component.
    return ViewDataBinding.<CategoryListBinding>inflateInternal(inflater, R.layout.category_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CategoryListBinding>inflateInternal(inflater, R.layout.category_list, null, false, component);
  }

  public static CategoryListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CategoryListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the cast assumes the view's layout is category_list.
    return (CategoryListBinding)bind(component, view, R.layout.category_list);
  }
}
