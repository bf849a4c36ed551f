/*
 * Implements the audio-row binding: each setter stores its value, sets one bit in mDirtyFlags and
 * requests a rebind. executeBindings later copies and clears those bits and refreshes only the
 * views whose inputs changed. The title colour follows highlighted, the title and duration text
 * follow demandAudio, and the extra label follows extraText. Clicks on the row root go through a
 * listener built with this binding and id 1 and land in onItemClick, which reads clickHandler,
 * demandAudio and position as they are at click time.
 */
package com.tortemex.pandastory.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortemex.pandastory.R;

public class LayoutItemAudioInProgramBindingImpl extends LayoutItemAudioInProgramBinding implements com.tortemex.pandastory.generated.callback.PositionClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only iv_audio_logo is looked up by ID, into slot 4 (the container); the other views come
        // from binding tags, giving five slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_audio_logo, 4);
    }
    /**
     * -1L sets every bit, so hasPendingBindings reports pending work even before invalidateAll
     * narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public LayoutItemAudioInProgramBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutItemAudioInProgramBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Binding tags are cleared once the views have been mapped into the bindings array.
        this.durationView.setTag(null);
        this.titleView.setTag(null);
        this.extraView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallback1 = new com.tortemex.pandastory.generated.callback.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask that executeBindings tests, so the next pass
                // refreshes all views and attaches the click listener.
                mDirtyFlags = 0x20L;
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
        // Variable IDs 3 to 7 map to the five setters; any other ID leaves state untouched and
        // returns false so the caller knows it was not handled.
        if (5 == variableId) {
            setHighlighted((java.lang.Boolean) variable);
        }
        else if (3 == variableId) {
            setClickHandler((com.tortemex.pandastory.program.OnDemandAudioClickListener) variable);
        }
        else if (6 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (4 == variableId) {
            setDemandAudio((com.tortemex.pandastory.model.DemandAudio) variable);
        }
        else if (7 == variableId) {
            setExtraText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.tortemex.pandastory.program.OnDemandAudioClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // No block in executeBindings tests bit 0x2 (or 0x4 in setPosition), because the
            // handler and position are only read in onItemClick.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setDemandAudio(@Nullable com.tortemex.pandastory.model.DemandAudio DemandAudio) {
        this.demandAudio = DemandAudio;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setHighlighted(@Nullable java.lang.Boolean Highlighted) {
        this.highlighted = Highlighted;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.position = Position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setExtraText(@Nullable java.lang.String ExtraText) {
        this.extraText = ExtraText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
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
            // Snapshotting and zeroing under the lock means a setter that runs during this pass
            // sets its bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean highlighted = this.highlighted;
        com.tortemex.pandastory.model.DemandAudio demandAudio = this.demandAudio;
        java.lang.String extraText = this.extraText;

        java.lang.String demandAudioTitle = null;
        int titleViewAndroidColorWhite = 0;
        java.lang.String demandAudioDurationInHumanFormat = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxHighlighted = false;

        // Mask 0x21 means highlighted changed or all views are invalid. A null highlighted skips
        // unboxing and stays false, so the title gets color_65; true gives yellow_dark.
        if ((dirtyFlags & 0x21L) != 0) {



                if (highlighted != null) {
                    // read highlighted
                    androidxDatabindingViewDataBindingSafeUnboxHighlighted = androidx.databinding.ViewDataBinding.safeUnbox(highlighted);
                }
            if((dirtyFlags & 0x21L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxHighlighted) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(highlighted) ? @color/yellow_dark : @color/color_65
                titleViewAndroidColorWhite = androidxDatabindingViewDataBindingSafeUnboxHighlighted ? getColorFromResource(titleView, R.color.yellow_dark) : getColorFromResource(titleView, R.color.color_65);
        }
        if ((dirtyFlags & 0x28L) != 0) {



                // With a null demandAudio both strings stay null, so the title and duration views
                // are given null text.
                if (demandAudio != null) {
                    // read demandAudio.title
                    demandAudioTitle = demandAudio.getTitle();
                    // read demandAudio.durationInHumanFormat
                    demandAudioDurationInHumanFormat = demandAudio.getDurationInHumanFormat();
                }
        }
        // Runs only when all views are invalidated, not on ordinary variable changes.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
        // Example: after setDemandAudio alone the flags are 0x8. Since 0x8 & 0x28 is nonzero, this
        // block runs, while 0x8 & 0x21, 0x8 & 0x30 and 0x8 & 0x20 are zero, so the colour,
        // extra-text and listener blocks are skipped.
        if ((dirtyFlags & 0x28L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationView, demandAudioDurationInHumanFormat);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, demandAudioTitle);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            this.titleView.setTextColor(titleViewAndroidColorWhite);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.extraView, extraText);
        }
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // Position
        java.lang.Integer Position = this.position;
        // clickHandler
        com.tortemex.pandastory.program.OnDemandAudioClickListener clickHandler = this.clickHandler;
        // demandAudio
        com.tortemex.pandastory.model.DemandAudio demandAudio = this.demandAudio;



        // sourceId is not checked because this class creates only one listener. With no handler
        // set the click is ignored, while a null demandAudio or position is passed through as is.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {




            clickHandler.onDemandAudioClick(demandAudio, Position);
        }
    }

    /* flag mapping
        flag 0 (0x1L): highlighted
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): position
        flag 3 (0x8L): demandAudio
        flag 4 (0x10L): extraText
        flag 5 (0x20L): invalidate all
        flag 6 (0x40L): !androidx.databinding.ViewDataBinding.safeUnbox(highlighted)
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(highlighted)
    flag mapping end*/
}
