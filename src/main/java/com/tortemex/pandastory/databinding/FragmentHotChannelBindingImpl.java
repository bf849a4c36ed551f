/*
 * Fills the hot channel binding from its inflated tree. With no variables or observed fields, its
 * binding pass only clears a dirty flag. The constructor maps the views into a two-slot array,
 * clears the root's tag and calls invalidateAll. invalidateAll sets the flag and requests a
 * rebind, and executeBindings resets the flag.
 */
package com.tortemex.pandastory.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortemex.pandastory.R;

public class FragmentHotChannelBindingImpl extends FragmentHotChannelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 so hasPendingBindings reports work before the first pass.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Only content_list needs a fixed slot, number 1; slot 0 is taken by the refresh layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_list, 1);
    }

    public FragmentHotChannelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the tree into two slots: 0 for the SmartRefreshLayout and 1 for the list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentHotChannelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
        );
        // Clears the binding tag left on the root view by mapping.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough because there are no separate variables to track.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change makes this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so the pass only marks the binding clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
