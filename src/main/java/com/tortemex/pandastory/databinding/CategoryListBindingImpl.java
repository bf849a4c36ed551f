/*
 * Connects a HomePageViewModel's program banners and item processor to the LinearLayout at the
 * root of category_list. It follows the same dirty-flag cycle: setViewModel or a change in the
 * observed programBanners LiveData sets a bit and requests a rebind. executeBindings then clears
 * the bits, re-registers the observer and calls HomePageBindings.bindCategoryList. The constructor
 * wraps each mapped category row in a CategoryBinding, passes the rows and spacers to the base
 * class, and ends with invalidateAll.
 */
package com.tortemex.pandastory.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tortemex.pandastory.R;

public class CategoryListBindingImpl extends CategoryListBinding  {

	@Nullable
  	private static final ViewDataBinding.IncludedLayouts sIncludes;
  	@Nullable
  	private static final SparseIntArray sViewsWithIds;
  	static {
      	sIncludes = null;
        // Slots 1 to 7 hold the four category rows and three spacers; slot 0 is the root, so
        // mapBindings is asked for eight slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.category1, 1);
        sViewsWithIds.put(R.id.category2, 2);
        sViewsWithIds.put(R.id.category3, 3);
        sViewsWithIds.put(R.id.category4, 4);
        sViewsWithIds.put(R.id.space1, 5);
        sViewsWithIds.put(R.id.space2, 6);
        sViewsWithIds.put(R.id.space3, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mContainer;

    public CategoryListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CategoryListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A category view missing from the mapped layout gives null instead of a call to
        // CategoryBinding.bind; bind itself throws if a row lacks its image or title.
        super(bindingComponent, root, 1
            , (bindings[1] != null) ? com.tortemex.pandastory.databinding.CategoryBinding.bind((android.view.View) bindings[1]) : null
            , (bindings[2] != null) ? com.tortemex.pandastory.databinding.CategoryBinding.bind((android.view.View) bindings[2]) : null
            , (bindings[3] != null) ? com.tortemex.pandastory.databinding.CategoryBinding.bind((android.view.View) bindings[3]) : null
            , (bindings[4] != null) ? com.tortemex.pandastory.databinding.CategoryBinding.bind((android.view.View) bindings[4]) : null
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            );
        // The root LinearLayout kept here is the container that bindCategoryList fills from the
        // banner list.
        this.mContainer = (android.widget.LinearLayout) bindings[0];
        this.mContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets the pending bits to bit 2 alone; the 0x7 mask in executeBindings treats
                // it like any other change.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 11 is the one this binding handles; any other id returns false.
        if (11 == variableId) {
            setViewModel((com.tortemex.pandastory.fragment.homepage.viewmodels.HomePageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.tortemex.pandastory.fragment.homepage.viewmodels.HomePageViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Marks the view model as changed before notifying observers of property 11 and
            // scheduling the rebind.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the programBanners LiveData, even though the handler is named
                // onBannersChanged.
                return onBannersChanged((androidx.lifecycle.MutableLiveData<java.util.List<com.tortemex.pandastory.fragment.homepage.data.ProgramBanner>>) object, fieldId);
        }
        return false;
    }
    private boolean onBannersChanged(androidx.lifecycle.MutableLiveData<java.util.List<com.tortemex.pandastory.fragment.homepage.data.ProgramBanner>> Banners, int fieldId) {
        // A field id other than 0 leaves the flags untouched and returns false, so no rebind
        // follows.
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
            // Taking and zeroing the flags under one lock keeps a concurrent change from being
            // cleared before it is bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tortemex.pandastory.fragment.homepage.viewmodels.HomePageViewModel viewModel = mViewModel;
        com.tortemex.pandastory.fragment.homepage.viewmodels.HomePageViewModel.HomePageItemProcessor viewModelGetItemProcessor = null;
        androidx.lifecycle.MutableLiveData<java.util.List<com.tortemex.pandastory.fragment.homepage.data.ProgramBanner>> viewModelProgramBanners = null;
        java.util.List<com.tortemex.pandastory.fragment.homepage.data.ProgramBanner> viewModelProgramBannersGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getItemProcessor()
                    viewModelGetItemProcessor = viewModel.getItemProcessor();
                    // read viewModel.getProgramBanners()
                    viewModelProgramBanners = viewModel.getProgramBanners();
                }
                // Passing null when there is no view model removes any earlier observer, so a
                // replaced model's banners no longer trigger rebinds.
                updateLiveDataRegistration(0, viewModelProgramBanners);


                if (viewModelProgramBanners != null) {
                    // read viewModel.getProgramBanners().getValue()
                    viewModelProgramBannersGetValue = viewModelProgramBanners.getValue();
                }
        }
        // The same mask as above, so every pass calls bindCategoryList, with null list and
        // processor when no view model is set.
        if ((dirtyFlags & 0x7L) != 0) {

            com.tortemex.pandastory.fragment.homepage.ui.HomePageBindings.bindCategoryList(this.mContainer, viewModelProgramBannersGetValue, viewModelGetItemProcessor);
        }
    }
    //dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.ProgramBanners
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
