/*
 * Declares the data-binding holder for a program tile in a category list: three named views
 * (background, logo, name) and two bindable values, the CategoryProgram shown and the
 * ProgramClickListener to notify. Instances come from the inflate and bind overloads, which all
 * resolve through ViewDataBinding with the same layout id and the default component unless one is
 * passed. Subclasses implement the two setters, which store the value and schedule a rebind rather
 * than touching views directly.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.tortemex.pandastory.R;
import com.tortemex.pandastory.category.data.CategoryProgram;
import com.tortemex.pandastory.category.ProgramClickListener;
import com.tortemex.pandastory.view.RoundedImageView;

public abstract class LayoutItemProgramInCategoryBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView backgroundView;

  @NonNull
  public final ShapeableImageView logoView;

  @NonNull
  public final TextView nameView;

  @Bindable
  protected CategoryProgram mProgram;

  @Bindable
  protected ProgramClickListener mListener;

  protected LayoutItemProgramInCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundedImageView backgroundView, ShapeableImageView logoView,
      TextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.logoView = logoView;
    this.nameView = nameView;
  }

  /**
   * Implementations store the program and set its dirty bit; logo and name change when the pending
   * pass runs.
   */
  public abstract void setProgram(@Nullable CategoryProgram program);

  @Nullable
  public CategoryProgram getProgram() {
    return mProgram;
  }

  public abstract void setListener(@Nullable ProgramClickListener listener);

  @Nullable
  public ProgramClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static LayoutItemProgramInCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload with the default component, inflating detached with no
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemProgramInCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemProgramInCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout with the given component; with attachToRoot true the new root becomes a
    // child of root.
    return ViewDataBinding.<LayoutItemProgramInCategoryBinding>inflateInternal(inflater, R.layout.layout_item_program_in_category, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutItemProgramInCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutItemProgramInCategoryBinding>inflateInternal(inflater, R.layout.layout_item_program_in_category, null, false, component);
  }

  public static LayoutItemProgramInCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutItemProgramInCategoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the base bind returning this layout's binding for the view.
    return (LayoutItemProgramInCategoryBinding)bind(component, view, R.layout.layout_item_program_in_category);
  }
}
