/*
 * Declares the data-binding form of the loading error layout, driven by a HomePageViewModel
 * instead of direct calls. It exposes the refresh TextView for callers and one bindable value, the
 * view model. The inflate and bind overloads all resolve through ViewDataBinding with the same
 * layout id and the default component unless one is given. Subclasses implement setViewModel,
 * which stores the model and schedules a rebind.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.fragment.homepage.viewmodels.HomePageViewModel;

public abstract class LoadingErrorLayoutWithDatabindingBinding extends ViewDataBinding {
  @NonNull
  public final TextView refreshView;

  @Bindable
  protected HomePageViewModel mViewModel;

  protected LoadingErrorLayoutWithDatabindingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView refreshView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshView = refreshView;
  }

  /**
   * Implementations store the model and set its dirty bit; the root view updates when the pending
   * pass runs.
   */
  public abstract void setViewModel(@Nullable HomePageViewModel viewModel);

  @Nullable
  public HomePageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LoadingErrorLayoutWithDatabindingBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate through the default component, with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoadingErrorLayoutWithDatabindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoadingErrorLayoutWithDatabindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout with the given component; with attachToRoot true the new root becomes a
    // child of root.
    return ViewDataBinding.<LoadingErrorLayoutWithDatabindingBinding>inflateInternal(inflater, R.layout.loading_error_layout_with_databinding, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LoadingErrorLayoutWithDatabindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching; the caller places the returned root.
    return ViewDataBinding.<LoadingErrorLayoutWithDatabindingBinding>inflateInternal(inflater, R.layout.loading_error_layout_with_databinding, null, false, component);
  }

  public static LoadingErrorLayoutWithDatabindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoadingErrorLayoutWithDatabindingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the base bind creating this layout's binding for the view.
    return (LoadingErrorLayoutWithDatabindingBinding)bind(component, view, R.layout.loading_error_layout_with_databinding);
  }
}
