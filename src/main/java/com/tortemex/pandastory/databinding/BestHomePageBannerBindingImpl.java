/*
 * Connects a HomePageViewModel's banner list and item processor to the BannerView at the root of
 * this layout. Setting the view model, or a change in the observed banners LiveData, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * object lock, moves the LiveData observation to the current model's banners, and hands the list
 * and processor to HomePageBindings.bindBannerView. The constructor maps the root, the pager and
 * the point layout, then calls invalidateAll so that the first binding pass runs.
 */
package com.tortemex.pandastory.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tortemex.pandastory.R;

public class BestHomePageBannerBindingImpl extends BestHomePageBannerBinding  {

	@Nullable
  	private static final ViewDataBinding.IncludedLayouts sIncludes;
  	@Nullable
  	private static final SparseIntArray sViewsWithIds;
  	static {
      	sIncludes = null;
        // Maps child view ids to slots in the bindings array; slot 0 holds the root, which is why
        // mapBindings is asked for three slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vp, 1);
        sViewsWithIds.put(R.id.point_layout, 2);
    }
    @NonNull
    private final com.tortemex.pandastory.widget.BannerView mBannerView;

    public BestHomePageBannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BestHomePageBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, matching the single LiveData slot 0 that
        // executeBindings registers.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            );
        this.mBannerView = (com.tortemex.pandastory.widget.BannerView) bindings[0];
        this.mBannerView.setTag(null);
        // The root's plain tag is cleared before setRootTag records this binding on the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, replacing any pending bits with bit 2; since
                // executeBindings tests all three bits together, the full rebind still runs.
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
        // Only variable id 11 is accepted, the same id passed to notifyPropertyChanged in
        // setViewModel; any other id returns false and changes nothing.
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
            // Bit 1 marks a new view model; requestRebind then schedules executeBindings instead
            // of binding inline.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the banners LiveData registered in executeBindings; other ids
                // are not observed and report no change.
                return onBannersChanged((androidx.lifecycle.MutableLiveData<java.util.List<com.tortemex.pandastory.model.Banner>>) object, fieldId);
        }
        return false;
    }
    private boolean onBannersChanged(androidx.lifecycle.MutableLiveData<java.util.List<com.tortemex.pandastory.model.Banner>> Banners, int fieldId) {
        // Only field id 0, a change of the whole LiveData value, sets bit 0; any other id returns
        // false so no rebind is scheduled.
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
            // Bits are read and cleared together under the lock, so a change arriving during
            // binding sets fresh bits and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.util.List<com.tortemex.pandastory.model.Banner>> viewModelBanners = null;
        java.util.List<com.tortemex.pandastory.model.Banner> viewModelBannersGetValue = null;
        com.tortemex.pandastory.fragment.homepage.viewmodels.HomePageViewModel viewModel = mViewModel;
        com.tortemex.pandastory.fragment.homepage.viewmodels.HomePageViewModel.HomePageItemProcessor viewModelGetItemProcessor = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getBanners()
                    viewModelBanners = viewModel.getBanners();
                    // read viewModel.getItemProcessor()
                    viewModelGetItemProcessor = viewModel.getItemProcessor();
                }
                // Runs even with a null value, which drops the observer on a previous model's
                // LiveData; for example, swapping view models moves the observation to the new
                // model's banners.
                updateLiveDataRegistration(0, viewModelBanners);


                if (viewModelBanners != null) {
                    // read viewModel.getBanners().getValue()
                    viewModelBannersGetValue = viewModelBanners.getValue();
                }
        }
        // Both checks use the same 0x7 mask, so any dirty bit leads here; with a null view model
        // bindBannerView receives null for both the list and the processor.
        if ((dirtyFlags & 0x7L) != 0) {

            com.tortemex.pandastory.fragment.homepage.ui.HomePageBindings.bindBannerView(this.mBannerView, viewModelBannersGetValue, viewModelGetItemProcessor);
        }
    }
    //dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.Banners
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
