/*
 * Exposes the header row layout as a data-binding object with one bindable value, a nullable title
 * string. Callers get an instance from an inflate or bind overload, each of which hands the same
 * layout id to ViewDataBinding, then call setTitle, whose concrete override queues the text update
 * instead of writing the view at once.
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

public abstract class LayoutItemHeaderBinding extends ViewDataBinding {
  /**
   * Holds the last title passed to setTitle; getTitle reads it back, and it stays null until a
   * title is set.
   */
  @Bindable
  protected String mTitle;

  protected LayoutItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the value in mTitle and mark it dirty; the TextView changes only when
   * the pending binding pass runs.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static LayoutItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutItemHeaderBinding>inflateInternal(inflater, R.layout.layout_item_header, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<LayoutItemHeaderBinding>inflateInternal(inflater, R.layout.layout_item_header, null, false, component);
  }

  public static LayoutItemHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutItemHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout; the cast relies on the
    // base bind producing this type for that layout id.
    return (LayoutItemHeaderBinding)bind(component, view, R.layout.layout_item_header);
  }
}
