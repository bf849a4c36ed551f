/*
 * Binds the story controller popup layout R.layout.popup_window_story_controller_layout, rooted at
 * a LinearLayout, to three SwitchCompat toggles for audio play, auto play and collecting the
 * story, plus the RelativeLayout that holds the share entry. Inflate overloads and bind follow one
 * path: the view tree is created, optionally attached, then bind finds each child by ID and fails
 * with the name of the first absent one.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortemex.pandastory.R;

public final class PopupWindowStoryControllerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat audioPlay;

  @NonNull
  public final SwitchCompat autoPlay;

  @NonNull
  public final SwitchCompat collectStory;

  /**
   * Sharing is exposed as a RelativeLayout, not a SwitchCompat, so it carries no checked state of
   * its own.
   */
  @NonNull
  public final RelativeLayout shareStoryParent;

  private PopupWindowStoryControllerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat audioPlay, @NonNull SwitchCompat autoPlay,
      @NonNull SwitchCompat collectStory, @NonNull RelativeLayout shareStoryParent) {
    this.rootView = rootView;
    this.audioPlay = audioPlay;
    this.autoPlay = autoPlay;
    this.collectStory = collectStory;
    this.shareStoryParent = shareStoryParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowStoryControllerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the popup root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowStoryControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_window_story_controller_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowStoryControllerLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.popup_window_audio_play;
      // findChildViewById returns the found view typed as SwitchCompat through its generic return;
      // a child of a different class at this ID would fail with ClassCastException.
      SwitchCompat audioPlay = ViewBindings.findChildViewById(rootView, id);
      if (audioPlay == null) {
        break missingId;
      }

      id = R.id.popup_window_auto_play;
      SwitchCompat autoPlay = ViewBindings.findChildViewById(rootView, id);
      if (autoPlay == null) {
        break missingId;
      }

      id = R.id.popup_window_collect_story;
      SwitchCompat collectStory = ViewBindings.findChildViewById(rootView, id);
      if (collectStory == null) {
        break missingId;
      }

      id = R.id.popup_window_share_story_parent;
      RelativeLayout shareStoryParent = ViewBindings.findChildViewById(rootView, id);
      if (shareStoryParent == null) {
        break missingId;
      }

      // All four children were found, so every field of the new binding is non-null.
      return new PopupWindowStoryControllerLayoutBinding((LinearLayout) rootView, audioPlay,
          autoPlay, collectStory, shareStoryParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
