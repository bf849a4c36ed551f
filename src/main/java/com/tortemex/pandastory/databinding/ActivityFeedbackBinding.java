/*
 * Declares the typed view holder for the activity_feedback layout. It exposes the root
 * ConstraintLayout, two EditText inputs, the submit TextView and the TitleBar as final fields.
 * Callers get an instance from the static factories, which either inflate
 * R.layout.activity_feedback through ViewDataBinding.inflateInternal or bind an already inflated
 * view through ViewDataBinding.bind, and a subclass then fills the fields. The factories without a
 * component argument use DataBindingUtil.getDefaultComponent() and forward to the overloads that
 * take one.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.widget.TitleBar;

public abstract class ActivityFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final EditText etIssue;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Subclasses pass the views in the order rootLayout, etIssue, etMobile, submit, titleBar, so
   * swapping the two EditText arguments would silently give each field the other input.
   */
  protected ActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, EditText etIssue, EditText etMobile, TextView submit,
      TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.etIssue = etIssue;
    this.etMobile = etMobile;
    this.submit = submit;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityFeedbackBinding inflateView(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the result is neither attached nor given layout params from a container.
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFeedbackBinding inflateViewAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewAttached(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFeedbackBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the inflated root gets no layout params from any
    // container.
    return ViewDataBinding.<ActivityFeedbackBinding>inflateInternal(inflater, R.layout.activity_feedback, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityFeedbackBinding inflateViewAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFeedbackBinding>inflateInternal(inflater, R.layout.activity_feedback, root, attachToRoot, component);
  }

  public static ActivityFeedbackBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFeedbackBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // bind returns the binding that matches R.layout.activity_feedback for this view, and the cast
    // narrows it to this type.
    return (ActivityFeedbackBinding)bind(component, view, R.layout.activity_feedback);
  }
}
