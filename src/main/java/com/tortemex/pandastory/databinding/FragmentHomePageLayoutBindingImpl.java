/*
 * Fills the home page binding from the inflated view tree and keeps its two nested bindings
 * supplied with the current HomePageViewModel. The constructor maps views into a nine-slot array,
 * wires the fields, then calls invalidateAll to schedule the first pass. Changes are kept as bits
 * in mDirtyFlags under the object's lock: 1 for the banner, 2 for the category list, 4 for the
 * view model and 8 for invalidateAll. executeBindings takes and clears the flags, passes the model
 * to both nested bindings when bit 4 or 8 is set, then runs their pending work.
 */
package com.tortemex.pandastory.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tortemex.pandastory.R;

public class FragmentHomePageLayoutBindingImpl extends FragmentHomePageLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Starts at -1, so every bit reads as set until the constructor's invalidateAll replaces it
     * with 8.
     */
    private long mDirtyFlags = -1L;

    static {
        // Nine slots in total. Slot 2, the LinearLayout, holds two included layouts: the banner in
        // slot 5 and the category list in slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(2,
                new String[]{"best_home_page_banner", "category_list"},
                new int[]{5, 6},
                new int[]{R.layout.best_home_page_banner,
                        R.layout.category_list});
        // Views with ids but no expressions get fixed slots: 3 and 4 for the loading views, 7 and
        // 8 for the two lists.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_error_view, 3);
        sViewsWithIds.put(R.id.loading_view, 4);
        sViewsWithIds.put(R.id.recycler_view_best_program_list, 7);
        sViewsWithIds.put(R.id.recycler_view_hot_program_list, 8);
    }

    public FragmentHomePageLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentHomePageLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are declared. The loading views are wrapped by their own bind calls
        // only when found in the tree, and null is passed otherwise. Slot 0 becomes the
        // SwipeRefreshLayout and slot 1 the ConstraintLayout.
        super(bindingComponent, root, 2
                , (com.tortemex.pandastory.databinding.CategoryListBinding) bindings[6]
                , (bindings[3] != null) ? com.tortemex.pandastory.databinding.LoadingErrorLayoutBinding.bind((android.view.View) bindings[3]) : null
                , (bindings[4] != null) ? com.tortemex.pandastory.databinding.LoadingLayoutBinding.bind((android.view.View) bindings[4]) : null
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (com.tortemex.pandastory.databinding.BestHomePageBannerBinding) bindings[5]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
        );
        // Links the category-list binding to this one as its container.
        this.setContainedBinding(this.categoryList);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        // Clears the binding tag left on the view by the mapping step.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.setContainedBinding(this.viewBestHomePageBanner);
        this.viewPagerSwipeRefresh.setTag(null);
        setRootTag(root);
        // Schedules the first full pass so the nested bindings receive the view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing, so earlier bits are dropped. The value 8 alone still
            // passes the 0xc test in executeBindings.
            mDirtyFlags = 8L;
        }
        // The nested bindings are invalidated too, so their own passes also rerun.
        viewBestHomePageBanner.invalidateAll();
        categoryList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports work pending if this binding or either nested binding still has flags set.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (viewBestHomePageBanner.hasPendingBindings()) {
            return true;
        }
        if (categoryList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the viewModel variable id, the same id sent to notifyPropertyChanged. Any other id
        // is refused by returning false.
        if (11 == variableId) {
            setViewModel((com.tortemex.pandastory.fragment.homepage.viewmodels.HomePageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.tortemex.pandastory.fragment.homepage.viewmodels.HomePageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 4 makes the next executeBindings pass the model on, since 4 & 0xc is nonzero.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the banner binding and 1 is the category list. A true result tells
        // ViewDataBinding that this binding changed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewBestHomePageBanner((com.tortemex.pandastory.databinding.BestHomePageBannerBinding) object, fieldId);
            case 1 :
                return onChangeCategoryList((com.tortemex.pandastory.databinding.CategoryListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewBestHomePageBanner(com.tortemex.pandastory.databinding.BestHomePageBannerBinding ViewBestHomePageBanner, int fieldId) {
        // fieldId 0 is the whole-object change; only that case sets bit 1, and other field changes
        // are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCategoryList(com.tortemex.pandastory.databinding.CategoryListBinding CategoryList, int fieldId) {
        // As for the banner, only a whole-object change counts, and it sets bit 2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change made during the pass sets fresh bits
        // and leads to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tortemex.pandastory.fragment.homepage.viewmodels.HomePageViewModel viewModel = mViewModel;
        // 0xc covers bit 4 from setViewModel and bit 8 from invalidateAll. A change of only bit 1
        // or 2, such as a banner change giving 0x1, skips this and only reruns the nested passes
        // below.
        if ((dirtyFlags & 0xcL) != 0) {
            this.categoryList.setViewModel(viewModel);
            this.viewBestHomePageBanner.setViewModel(viewModel);
        }
        // The nested bindings run after they receive the model, so they bind with the current
        // value.
        executeBindingsOn(viewBestHomePageBanner);
        executeBindingsOn(categoryList);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The nested bindings are given the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        viewBestHomePageBanner.setLifecycleOwner(lifecycleOwner);
        categoryList.setLifecycleOwner(lifecycleOwner);
    }
}
