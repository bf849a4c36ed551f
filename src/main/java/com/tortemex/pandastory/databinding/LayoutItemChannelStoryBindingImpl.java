/*
 * Implements the story-card binding: each of three setters stores its value, sets a bit in
 * mDirtyFlags and requests a rebind, and executeBindings snapshots those bits and refreshes the
 * views derived from storyItem. All text, both images, the like colour and icon, and the style
 * label's visibility come from storyItem.getStory(), so setting only position or the listener
 * changes nothing on screen. Three click listeners with ids 1 to 3 sit on the root, the like count
 * and the like icon. Each routes to onItemClick, which picks the listener method by id.
 */
package com.tortemex.pandastory.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortemex.pandastory.R;

public class LayoutItemChannelStoryBindingImpl extends LayoutItemChannelStoryBinding implements com.tortemex.pandastory.generated.callback.PositionClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no views looked up by ID, all eight slots are found through binding tags: root,
        // cover, style, title, avatar, like count, like icon, and the nickname text at index 7.
        sViewsWithIds = null;
    }
    /**
     * -1L marks everything dirty until the constructor's invalidateAll narrows it to the single
     * 0x8 bit.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Holds the nickname text view, for which the base class exposes no field; only
     * executeBindings writes to it.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public LayoutItemChannelStoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutItemChannelStoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.avatarView.setTag(null);
        this.likeCountView.setTag(null);
        this.likeIconView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.coverView.setTag(null);
        this.styleView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Each listener is built with this binding and an id: 2 goes on the like count, 3 on the
        // like icon and 1 on the root, matching the cases in onItemClick.
        mCallback2 = new com.tortemex.pandastory.generated.callback.PositionClickListener(this, 2);
        mCallback3 = new com.tortemex.pandastory.generated.callback.PositionClickListener(this, 3);
        mCallback1 = new com.tortemex.pandastory.generated.callback.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of both masks that executeBindings tests (0x8 and 0xc), so the next
                // pass redoes every view and reattaches all three listeners.
                mDirtyFlags = 0x8L;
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
        // IDs 8, 1 and 9 select position, clickHandler and storyItem; any other ID is rejected
        // with false.
        if (8 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (1 == variableId) {
            setClickHandler((com.tortemex.pandastory.aistory.top.home.channels.hot.StoryItemListener) variable);
        }
        else if (9 == variableId) {
            setStoryItem((com.tortemex.pandastory.aistory.top.home.channels.data.StoryResultItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.position = Position;
        synchronized(this) {
            // Bit 0x1 (and 0x2 for clickHandler) is never tested in executeBindings; position and
            // clickHandler are read live in onItemClick instead.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable com.tortemex.pandastory.aistory.top.home.channels.hot.StoryItemListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setStoryItem(@Nullable com.tortemex.pandastory.aistory.top.home.channels.data.StoryResultItem StoryItem) {
        this.storyItem = StoryItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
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
            // Copying and clearing the flags under the lock lets a setter called mid-pass mark its
            // change for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tortemex.pandastory.aistory.top.home.channels.data.StoryResultItem storyItem = this.storyItem;

        java.lang.String storyItemStoryCover = null;
        java.lang.String storyItemStoryStylename = null;
        java.lang.String storyItemStoryLikesInString = null;
        java.lang.String storyItemStoryNickname = null;
        int likeCountParamStoryItem$getStoryIsLikeEqualsZeroBlack999LikeLikeCountViewGetColorBlue = 0;
        int storyItemStoryStylenameViewVISIBLEGONE = 0;
        android.graphics.drawable.Drawable likeIconAndroidDrawableStoryItemStoryIsLikeEqualsZeroNotLikedAlreadyLike = null;
        int storyItemStoryIsLike = 0;
        boolean storyItemStoryIsLikeEqualsZero = false;
        java.lang.String storyItemStoryTitle = null;
        java.lang.String storyItemStoryHeadImgBig = null;
        com.tortemex.pandastory.aistory.top.home.channels.data.Story storyItemStory = null;

        // Mask 0xc means storyItem changed or all views are invalid.
        if ((dirtyFlags & 0xcL) != 0) {



                if (storyItem != null) {
                    // read storyItem.story
                    storyItemStory = storyItem.getStory();
                }


                // If storyItem or its story is null, every string stays null and isLike stays 0,
                // so the card gets null text and the not-liked colour and icon.
                if (storyItemStory != null) {
                    // read storyItem.story.title
                    storyItemStoryTitle = storyItemStory.getTitle();
                    // read storyItem.story.headImgBig
                    storyItemStoryHeadImgBig = storyItemStory.getHeadImgBig();
                    // read storyItem.story.likesInString
                    storyItemStoryLikesInString = storyItemStory.likesInString();
                    // read storyItem.story.isLike
                    storyItemStoryIsLike = storyItemStory.isLike();
                    // read storyItem.story.nickname
                    storyItemStoryNickname = storyItemStory.getNickname();
                    // read storyItem.story.stylename
                    storyItemStoryStylename = storyItemStory.getStylename();
                    // read storyItem.story.cover
                    storyItemStoryCover = storyItemStory.getCover();
                }


                // read (storyItem.story.isLike) == (0)
                storyItemStoryIsLikeEqualsZero = (storyItemStoryIsLike) == (0);
                // read UserFormatter.getVisibility(storyItem.story.stylename)
                storyItemStoryStylenameViewVISIBLEGONE = com.tortemex.pandastory.aistory.utils.UserFormatter.getVisibility(storyItemStoryStylename);
            // Example: isLike 1 makes storyItemStoryIsLikeEqualsZero false, giving like_blue text
            // and the already_liked icon; isLike 0, or a missing story, gives black_999 and
            // not_liked. Because the test is equality with 0, any non-zero isLike counts as liked.
            if((dirtyFlags & 0xcL) != 0) {
                if(storyItemStoryIsLikeEqualsZero) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(storyItemStoryIsLikeEqualsZero) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read (storyItem.story.isLike) == (0) ? @color/black_999 : @color/like_blue
                likeCountParamStoryItem$getStoryIsLikeEqualsZeroBlack999LikeLikeCountViewGetColorBlue = storyItemStoryIsLikeEqualsZero ? getColorFromResource(likeCountView, R.color.black_999) : getColorFromResource(likeCountView, R.color.like_blue);
                // read (storyItem.story.isLike) == (0) ? @drawable/not_liked : @drawable/already_liked
                likeIconAndroidDrawableStoryItemStoryIsLikeEqualsZeroNotLikedAlreadyLike = androidx.appcompat.content.res.AppCompatResources.getDrawable(likeIconView.getContext(), storyItemStoryIsLikeEqualsZero ? R.drawable.not_liked : R.drawable.already_liked);
        }
        // Listeners are attached only on a full-invalidate pass, not when storyItem alone changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.likeCountView.setOnClickListener(mCallback2);
            this.likeIconView.setOnClickListener(mCallback3);
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Avatar and cover go through ImageBindingAdapter.loadImage with the story's image
            // strings, together with a default_user_icon or default_story_icon drawable resolved
            // from each view's context.
            com.tortemex.pandastory.aistory.top.home.channels.ui.ImageBindingAdapter.loadImage(this.avatarView, storyItemStoryHeadImgBig, androidx.appcompat.content.res.AppCompatResources.getDrawable(avatarView.getContext(), R.drawable.default_user_icon));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.likeCountView, storyItemStoryLikesInString);
            this.likeCountView.setTextColor(likeCountParamStoryItem$getStoryIsLikeEqualsZeroBlack999LikeLikeCountViewGetColorBlue);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.likeIconView, likeIconAndroidDrawableStoryItemStoryIsLikeEqualsZeroNotLikedAlreadyLike);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, storyItemStoryNickname);
            com.tortemex.pandastory.aistory.top.home.channels.ui.ImageBindingAdapter.loadImage(this.coverView, storyItemStoryCover, androidx.appcompat.content.res.AppCompatResources.getDrawable(coverView.getContext(), R.drawable.default_story_icon));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.styleView, storyItemStoryStylename);
            // Visibility comes from UserFormatter.getVisibility applied to the style name,
            // computed in the same pass as the text it applies to.
            this.styleView.setVisibility(storyItemStoryStylenameViewVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, storyItemStoryTitle);
        }
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // storyItem
        com.tortemex.pandastory.aistory.top.home.channels.data.StoryResultItem storyItem = this.storyItem;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // position
        java.lang.Integer position = this.position;
        // clickHandler
        com.tortemex.pandastory.aistory.top.home.channels.hot.StoryItemListener clickHandler = this.clickHandler;



        // The null check is done once before the switch; with no listener set, clicks on any of
        // the three views are dropped.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        switch(sourceId) {
            // Id 1, the root, reports only the item. Ids 2 and 3, the like count and the like
            // icon, both report the item with its position, so the listener cannot tell those two
            // apart.
            case 1: {
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onItemClick(storyItem);
                }
                break;
            }
            case 3: {
                // clickHandler != null
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onItemClickAt(storyItem, position);
                }
                break;
            }
            case 2: {
                // clickHandler != null
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onItemClickAt(storyItem, position);
                }
                break;
            }
        }
    }

    /* flag mapping
        flag 0 (0x1L): position
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): storyItem
        flag 3 (0x8L): invalidate all
        flag 4 (0x10L): storyItem.story.isLike != 0
        flag 5 (0x20L): storyItem.story.isLike == 0
        flag 6 (0x40L): storyItem.story.isLike != 0
        flag 7 (0x80L): storyItem.story.isLike == 0
    flag mapping end*/
}
