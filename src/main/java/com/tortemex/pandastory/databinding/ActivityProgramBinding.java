/*
 * Abstract data binding for R.layout.activity_program, exposing six views as final fields plus a
 * bindable AudioListViewModel slot that a subclass fills through setViewModel. Every inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout
 * id and a binding component. The short overloads supply DataBindingUtil.getDefaultComponent() as
 * that component. The concrete object returned is chosen by the data binding runtime, so callers
 * work against this abstract type.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.program.viewModel.AudioListViewModel;
import com.tortemex.pandastory.widget.TitleBar;

public abstract class ActivityProgramBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView audioList;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView loading;

  @NonNull
  public final ImageView programLogoBottom;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Written only by the subclass's setViewModel; getViewModel returns null until that has been
   * called.
   */
  @Bindable
  protected AudioListViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields this binding tracks.
   */
  protected ActivityProgramBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, RecyclerView audioList, TextView error, TextView loading,
      ImageView programLogoBottom, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.audioList = audioList;
    this.error = error;
    this.loading = loading;
    this.programLogoBottom = programLogoBottom;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable AudioListViewModel viewModel);

  @Nullable
  public AudioListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast depends on the runtime mapping R.layout.activity_program to a subclass of this
    // type.
    return (ActivityProgramBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_program, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root stays detached, and the caller must add it to a container.
    return (ActivityProgramBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_program, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from R.layout.activity_program for the runtime to
   * match it to this binding.
   */
  public static ActivityProgramBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProgramBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityProgramBinding)ViewDataBinding.bind(component, view, R.layout.activity_program);
  }
}
