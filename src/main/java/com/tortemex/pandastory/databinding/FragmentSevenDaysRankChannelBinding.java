/*
 * Declares the data-binding holder for its layout, exposing a RecyclerView and a
 * SmartRefreshLayout. Every inflate overload ends in ViewDataBinding.inflateInternal with this
 * layout's resource ID, and bind goes through ViewDataBinding.bind. The overloads that take no
 * component fill in DataBindingUtil.getDefaultComponent().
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

/**
 * Abstract; FragmentSevenDaysRankChannelBindingImpl supplies the binding logic.
 */
public abstract class FragmentSevenDaysRankChannelBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the constructor
   * stores the two views the subclass has already resolved.
   */
  protected FragmentSevenDaysRankChannelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView contentList, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentList = contentList;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentSevenDaysRankChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; attachToRoot keeps the usual LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The binding component is passed as an Object.
   */
  @NonNull
  @Deprecated
  public static FragmentSevenDaysRankChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSevenDaysRankChannelBinding>inflateInternal(inflater, R.layout.fragment_seven_days_rank_channel, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSevenDaysRankChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the same as passing null and false to inflateInternal with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The binding component is passed as an Object.
   */
  @NonNull
  @Deprecated
  public static FragmentSevenDaysRankChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSevenDaysRankChannelBinding>inflateInternal(inflater, R.layout.fragment_seven_days_rank_channel, null, false, component);
  }

  /**
   * view must be the root of an inflated copy of this layout, since the base bind is given this
   * layout's resource ID.
   */
  public static FragmentSevenDaysRankChannelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The binding component is passed as an Object.
   */
  @Deprecated
  public static FragmentSevenDaysRankChannelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the cast narrows it to this layout's
    // type.
    return (FragmentSevenDaysRankChannelBinding)bind(component, view, R.layout.fragment_seven_days_rank_channel);
  }
}
