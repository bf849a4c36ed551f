/*
 * Declares the data-binding contract for one audio row in a program list: four child views fixed
 * at construction, plus five bindable variables for extra text, the audio item, its position, a
 * click handler and a highlight flag. Getters read the protected fields directly, while the
 * abstract setters are left to a generated implementation that records what changed and schedules
 * a rebind. The static inflate and bind entry points all hand this layout resource to
 * ViewDataBinding, using the default binding component unless one is passed.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.model.DemandAudio;
import com.tortemex.pandastory.program.OnDemandAudioClickListener;

public abstract class LayoutItemAudioInProgramBinding extends ViewDataBinding {
  @NonNull
  public final TextView durationView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView extraView;

  /**
   * Bindable variables stay null until a setter runs; the implementation reads them when binding
   * views and when handling clicks.
   */
  @Bindable
  protected String extraText;

  @Bindable
  protected DemandAudio demandAudio;

  @Bindable
  protected Integer position;

  @Bindable
  protected OnDemandAudioClickListener clickHandler;

  @Bindable
  protected Boolean highlighted;

  protected LayoutItemAudioInProgramBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView durationView, TextView titleView, RelativeLayout container,
      TextView extraView) {
    // _localFieldCount tells ViewDataBinding how many observable fields it tracks; the
    // implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.durationView = durationView;
    this.titleView = titleView;
    this.container = container;
    this.extraView = extraView;
  }

  @Nullable
  public String getExtraText() {
    return extraText;
  }

  public abstract void setExtraText(@Nullable String extraText);

  @Nullable
  public DemandAudio getDemandAudio() {
    return demandAudio;
  }

  public abstract void setDemandAudio(@Nullable DemandAudio demandAudio);

  @Nullable
  public Integer getPosition() {
    return position;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public OnDemandAudioClickListener getClickHandler() {
    return clickHandler;
  }

  public abstract void setClickHandler(@Nullable OnDemandAudioClickListener clickHandler);

  @Nullable
  public Boolean getHighlighted() {
    return highlighted;
  }

  public abstract void setHighlighted(@Nullable Boolean highlighted);

  @NonNull
  public static LayoutItemAudioInProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, through the deprecated component overload that
    // does the actual inflation.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemAudioInProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemAudioInProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.layout_item_audio_in_program and returns the binding for
    // that layout; the generic argument only fixes the static type.
    return ViewDataBinding.<LayoutItemAudioInProgramBinding>inflateInternal(inflater, R.layout.layout_item_audio_in_program, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutItemAudioInProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutItemAudioInProgramBinding>inflateInternal(inflater, R.layout.layout_item_audio_in_program, null, false, component);
  }

  public static LayoutItemAudioInProgramBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutItemAudioInProgramBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view was inflated from this same layout; the layout ID is passed so
    // that the binding lookup matches it.
    return (LayoutItemAudioInProgramBinding)bind(component, view, R.layout.layout_item_audio_in_program);
  }
}
