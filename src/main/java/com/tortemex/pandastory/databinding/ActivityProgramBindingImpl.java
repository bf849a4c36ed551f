/*
 * Concrete binding for the program screen. It maps the layout's id-bearing views into an array,
 * passes them to the parent constructor, and tracks pending work in a single dirty-flag word. The
 * view model can be set directly or through setVariable, but executeBindings only clears the
 * flags, so no view is updated from the model here.
 */
package com.tortemex.pandastory.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tortemex.pandastory.R;

public class ActivityProgramBindingImpl extends ActivityProgramBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array, and slot 0 is the root. Slots 1 to 5
        // plus the root make the 6 passed to mapBindings, and the casts in the private constructor
        // must use these same indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.program_logo_bottom, 2);
        sViewsWithIds.put(R.id.audio_list, 3);
        sViewsWithIds.put(R.id.loading, 4);
        sViewsWithIds.put(R.id.error, 5);
    }

    public ActivityProgramBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityProgramBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which agrees with
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (com.tortemex.pandastory.widget.TitleBar) bindings[1]
            );
        // Clears the tag the root carried in the layout once mapBindings has used it, then records
        // this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x2 and requests a rebind, so hasPendingBindings reports true until
        // executeBindings first runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are read and written under the instance lock, because a rebind request and a
        // check can happen from different call sites.
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only variable id 12 is accepted; any other id returns false so the caller knows nothing
        // was set.
        if (12 == variableId) {
            setViewModel((com.tortemex.pandastory.program.viewModel.AudioListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.tortemex.pandastory.program.viewModel.AudioListViewModel ViewModel) {
        // Stores the model without changing mDirtyFlags or calling requestRebind, so setting it
        // schedules no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
