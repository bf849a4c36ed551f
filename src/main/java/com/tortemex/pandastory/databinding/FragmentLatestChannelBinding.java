/*
 * Holds the latest channel layout's RecyclerView and SmartRefreshLayout as typed fields, reached
 * through static inflate and bind methods. Overloads without a component use DataBindingUtil's
 * default and call the deprecated forms. Those have ViewDataBinding inflate or bind the latest
 * channel layout and return it cast to this type. No view-model variable is declared, so only
 * views are exposed.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tortemex.pandastory.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentLatestChannelBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * _localFieldCount is passed to ViewDataBinding; the subclass passes 0 because it watches no
   * fields.
   */
  protected FragmentLatestChannelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView contentList, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentList = contentList;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentLatestChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLatestChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and the view is not attached.
    return ViewDataBinding.<FragmentLatestChannelBinding>inflateInternal(inflater, R.layout.fragment_latest_channel, null, false, component);
  }

  @NonNull
  public static FragmentLatestChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLatestChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates against root, and attachToRoot decides whether the view is added to
    // it.
    return ViewDataBinding.<FragmentLatestChannelBinding>inflateInternal(inflater, R.layout.fragment_latest_channel, root, attachToRoot, component);
  }

  public static FragmentLatestChannelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLatestChannelBinding bind(@NonNull View view, @Nullable Object component) {
    // The latest channel layout id selects which binding ViewDataBinding creates for view; the
    // result is cast to this type.
    return (FragmentLatestChannelBinding)bind(component, view, R.layout.fragment_latest_channel);
  }
}
