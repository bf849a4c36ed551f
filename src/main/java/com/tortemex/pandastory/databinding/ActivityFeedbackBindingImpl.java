/*
 * Concrete data binding for activity_feedback that locates the four views with ids by slot and
 * hands them, with the root, to the parent constructor. It handles no variable or observed field:
 * setVariable stores nothing, onFieldChange always returns false, and executeBindings only clears
 * pendingFlags. invalidateAll sets that flag and hasPendingBindings reads it, both under the
 * instance lock.
 */
package com.tortemex.pandastory.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.widget.TitleBar;

public class ActivityFeedbackBindingImpl extends ActivityFeedbackBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIndexById;

  /**
   * Starts at -1, with every bit set, so the binding counts as dirty before the first
   * invalidateAll.
   */
  private long pendingFlags = -1;

  static {
    includedLayouts = null;
    // Slot 0 is left for the root view. For example, et_mobile maps to slot 2 and et_issue to slot
    // 3, which the constructor reads back as bindings[2] and bindings[3].
    viewIndexById = new SparseIntArray();
    viewIndexById.put(R.id.title_bar, 1);
    viewIndexById.put(R.id.et_mobile, 2);
    viewIndexById.put(R.id.et_issue, 3);
    viewIndexById.put(R.id.submit, 4);
  }

  public ActivityFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: the root plus the four ids in viewIndexById.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIndexById));
  }

  private ActivityFeedbackBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (EditText) bindings[3]
        , (EditText) bindings[2]
        , (TextView) bindings[4]
        , (TitleBar) bindings[1]
        );
    // Clears the tag that mapBindings used to find the root, then setRootTag records this binding
    // on the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      pendingFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (pendingFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Reports true for any variableId although nothing is stored.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing to zero makes hasPendingBindings report false until the next invalidateAll.
      this.pendingFlags = 0;
    }
  }
}
