/*
 * Concrete program-tile binding that fills the logo and name from a CategoryProgram and turns root
 * clicks into ProgramClickListener calls. The setters set dirty bits (listener 0x1, program 0x2)
 * and request a rebind; executeBindings reads the program's logo and name only when the program
 * bit or the full-refresh bit 0x4 is set, and installs the root click handler only on a full
 * refresh. The click handler is built once in the constructor with this binding as its callback,
 * and onItemClick reads the current listener and program at tap time, so a listener change needs
 * no view update.
 */
package com.tortemex.pandastory.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.category.data.CategoryProgram;
import com.tortemex.pandastory.category.ProgramClickListener;
import com.tortemex.pandastory.generated.callback.PositionClickListener;

public class LayoutItemProgramInCategoryBindingImpl extends LayoutItemProgramInCategoryBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The background view has no binding expression, so it is found by id and placed at index
        // 3 of the bindings array, after the logo at 1 and the name at 2.
        sViewsWithIds.put(R.id.background, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public LayoutItemProgramInCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 the root, 1 the logo, 2 the name, 3 the background.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutItemProgramInCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.tortemex.pandastory.view.RoundedImageView) bindings[3]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // backgroundView is not reset here; it was located through sViewsWithIds rather than among
        // the tagged views.
        this.logoView.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the full-refresh bit 0x4 alone; it is the only bit that makes
                // executeBindings install the click listener.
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
        // 3 and 2 are the ids setListener and setProgram report through notifyPropertyChanged;
        // other ids return false with nothing changed.
        if (3 == variableId) {
            setListener((com.tortemex.pandastory.category.ProgramClickListener) variable);
        }
        else if (2 == variableId) {
            setProgram((com.tortemex.pandastory.category.data.CategoryProgram) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProgram(@Nullable CategoryProgram Program) {
        this.mProgram = Program;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable ProgramClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x1 alone matches neither mask tested in executeBindings, so a pass after only
            // setListener updates no view; the listener is read on click instead.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String programProgramLogo = null;
        java.lang.String programProgramName = null;
        com.tortemex.pandastory.category.data.CategoryProgram program = mProgram;

        // Example: setProgram(p) leaves flags 0x2, and 0x2 & 0x6 is nonzero, so p's logo and name
        // are read; with a null program both strings stay null and are still pushed to the views
        // below.
        if (((dirtyFlags & 0x6L) != 0) && (program != null)) {
            // read program.programLogo
            programProgramLogo = program.getProgramLogo();
            // read program.programName
            programProgramName = program.getProgramName();
        }
        // Only invalidateAll sets 0x4, so the listener is attached on full refreshes, not on every
        // program change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Runs for both program changes and full refreshes, including when the two strings are
            // null.
            com.tortemex.pandastory.fragment.homepage.ui.HomePageBindings.bindImageUrl(this.logoView, programProgramLogo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, programProgramName);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int identity, android.view.View callbackArg_0) {
        // listener
        com.tortemex.pandastory.category.ProgramClickListener listener = mListener;
        // program
        com.tortemex.pandastory.category.data.CategoryProgram program = mProgram;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // identity is not checked because this binding creates a single click handler; with no
        // listener the tap is dropped, otherwise the current program, which may be null, is handed
        // over.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {




            listener.onProgramClick(program);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): program
        flag 2 (0x4L): null
    flag mapping end*/
}
