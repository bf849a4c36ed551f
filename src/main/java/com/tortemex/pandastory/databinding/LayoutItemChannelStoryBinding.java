/*
 * Declares the data-binding contract for one story card in a channel list: six child views fixed
 * at construction, plus three bindable variables for the story item, its position and a click
 * listener. Getters return the protected fields directly, and the abstract setters are implemented
 * by a generated subclass that marks changes and schedules a rebind. Every inflate and bind entry
 * point passes R.layout.layout_item_channel_story to ViewDataBinding, using the default binding
 * component unless one is given.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.tortemex.pandastory.R;
import com.tortemex.pandastory.aistory.top.home.channels.data.StoryResultItem;
import com.tortemex.pandastory.aistory.top.home.channels.hot.StoryItemListener;

public abstract class LayoutItemChannelStoryBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView avatarView;

  @NonNull
  public final TextView likeCountView;

  @NonNull
  public final ImageView likeIconView;

  @NonNull
  public final ShapeableImageView coverView;

  @NonNull
  public final TextView styleView;

  @NonNull
  public final TextView titleView;

  /**
   * These variables start null; the implementation reads storyItem when filling the views, and
   * reads position and clickHandler only when a click arrives.
   */
  @Bindable
  protected Integer position;

  @Bindable
  protected StoryItemListener clickHandler;

  @Bindable
  protected StoryResultItem storyItem;

  protected LayoutItemChannelStoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView avatarView, TextView likeCountView, ImageView likeIconView,
      ShapeableImageView coverView, TextView styleView, TextView titleView) {
    // The view fields are final and set once here, so they refer to the same child views for the
    // life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.likeCountView = likeCountView;
    this.likeIconView = likeIconView;
    this.coverView = coverView;
    this.styleView = styleView;
    this.titleView = titleView;
  }

  @Nullable
  public Integer getPosition() {
    return position;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public StoryItemListener getClickHandler() {
    return clickHandler;
  }

  public abstract void setClickHandler(@Nullable StoryItemListener clickHandler);

  @Nullable
  public StoryResultItem getStoryItem() {
    return storyItem;
  }

  public abstract void setStoryItem(@Nullable StoryResultItem storyItem);

  @NonNull
  public static LayoutItemChannelStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemChannelStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument overload with the default component, which
    // performs the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemChannelStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutItemChannelStoryBinding>inflateInternal(inflater, R.layout.layout_item_channel_story, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutItemChannelStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutItemChannelStoryBinding>inflateInternal(inflater, R.layout.layout_item_channel_story, null, false, component);
  }

  public static LayoutItemChannelStoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutItemChannelStoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only when view came from this layout; the layout ID is passed so the
    // lookup matches this binding class.
    return (LayoutItemChannelStoryBinding)bind(component, view, R.layout.layout_item_channel_story);
  }
}
