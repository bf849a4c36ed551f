/*
 * Concrete binding that drives the LoadingErrorView root from the view model's refreshing
 * LiveData. setViewModel sets bit 0x2 and requests a rebind; executeBindings then fetches
 * getRefreshing(), registers it as watched field 0 and passes its current Boolean to
 * bindErrorDetected. When that LiveData later changes, onFieldChange maps slot 0 to bit 0x1, which
 * causes another pass that re-reads the value, so both a view model swap and a value change reach
 * the root view.
 */
package com.tortemex.pandastory.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.fragment.homepage.viewmodels.HomePageViewModel;

public class LoadingErrorLayoutWithDatabindingBindingImpl extends LoadingErrorLayoutWithDatabindingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The refresh TextView carries no expression, so it is found by id and placed in slot 1 of
        // the bindings array.
        sViewsWithIds.put(R.id.loading_error_refresh, 1);
    }
    // views
    @NonNull
    private final com.tortemex.pandastory.view.LoadingErrorView mboundView0;

    public LoadingErrorLayoutWithDatabindingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 the LoadingErrorView root, 1 the refresh TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LoadingErrorLayoutWithDatabindingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single slot that updateLiveDataRegistration uses for
        // the refreshing LiveData.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (com.tortemex.pandastory.view.LoadingErrorView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-refresh bit 0x4; against the 0x7 mask in executeBindings it forces a pass
                // that reads the view model and registers the LiveData again.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 11 is the id setViewModel reports through notifyPropertyChanged; other ids return false
        // with nothing changed.
        if (11 == variableId) {
            setViewModel((com.tortemex.pandastory.fragment.homepage.viewmodels.HomePageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HomePageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only watched field; a change reported for any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Only fieldId 0 marks the value dirty; returning true tells the base class a rebind is
        // needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tortemex.pandastory.fragment.homepage.viewmodels.HomePageViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        java.lang.Boolean viewModelLoadingGetValue = null;

        // Any of the three bits reruns the whole read: flags 0x1 after a LiveData change or 0x2
        // after setViewModel both give a nonzero result against 0x7.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.refreshing
                    viewModelLoading = viewModel.getRefreshing();
                }
                // Called even with null, so swapping in a null view model drops the old
                // registration and leaves slot 0 unwatched.
                updateLiveDataRegistration(0, viewModelLoading);


                // The value stays null if the view model, its LiveData or the LiveData's current
                // value is null, and bindErrorDetected then receives that null.
                if (viewModelLoading != null) {
                    // read viewModel.refreshing.getValue()
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Same mask as the read above, so the view is updated on every pass that re-read the
            // value.
            com.tortemex.pandastory.fragment.homepage.ui.HomePageBindings.bindErrorDetected(this.mboundView0, viewModelLoadingGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.refreshing
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
