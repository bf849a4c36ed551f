/*
 * Inflates the popup layout anew on every show, sets the three switches to the given states, then
 * attaches listeners that pass each toggle straight to the caller. The popup is focusable and
 * outside-touchable, so a tap outside it or Back closes it; inside the menu, only the share row
 * closes it.
 */
package com.tortemex.pandastory.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import com.tortemex.pandastory.databinding.PopupWindowStoryControllerLayoutBinding;

/**
 * The story screen's drop-down menu under the anchor: sound, auto-play and favourite switches
 * (shown in the given states) and a share row. Each change is reported at once; share closes the
 * menu.
 */
public class ActionMenu {
    /**
     * Holds the popup from the latest show, so the share row's handler can close it.
     */
    private PopupWindow popupWindow;

    public interface OnMenuActionListener {
        void onShareSelected();

        void onSoundChanged(boolean isOn);

        void onAutoPlayChanged(boolean isOn);

        void onFavoriteChanged(boolean isFavorite);
    }

    public void show(Activity activity, View anchor, boolean soundOn, boolean autoPlay, boolean favorite,
                     final OnMenuActionListener listener) {
        PopupWindowStoryControllerLayoutBinding binding =
                PopupWindowStoryControllerLayoutBinding.inflate(activity.getLayoutInflater());
        // The states are set before the listeners are attached, so setting them does not report a
        // change back to the caller.
        binding.audioPlay.setChecked(soundOn);
        binding.autoPlay.setChecked(autoPlay);
        binding.collectStory.setChecked(favorite);
        binding.audioPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                listener.onSoundChanged(isChecked);
            }
        });
        binding.autoPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                listener.onAutoPlayChanged(isChecked);
            }
        });
        binding.collectStory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                listener.onFavoriteChanged(isChecked);
            }
        });
        binding.shareStoryParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is closed before the listener runs, so it is already gone when the
                // share action starts.
                popupWindow.dismiss();
                listener.onShareSelected();
            }
        });
        // The last argument makes the popup focusable, which lets Back and outside taps dismiss
        // it.
        popupWindow = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }
}
