/*
 * Binds the story audio list-item layout R.layout.story_audio_item_view_layout, rooted at a
 * LinearLayout, to a rounded icon, name and play TextViews, and an inner RelativeLayout. Inflation
 * and binding share one path ending in bind, which resolves the four children by ID in order and
 * constructs the binding only when all exist.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.view.RoundedImageView;

public final class StoryAudioItemViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView icon;

  @NonNull
  public final TextView name;

  /**
   * An inner RelativeLayout found by its own ID, not the root; this field is unrelated to any
   * ViewGroup passed to inflate.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final TextView play;

  private StoryAudioItemViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView icon, @NonNull TextView name, @NonNull RelativeLayout parent,
      @NonNull TextView play) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.parent = parent;
    this.play = play;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryAudioItemViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryAudioItemViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it while attachToRoot false keeps
    // the returned view as the layout root.
    View root = inflater.inflate(R.layout.story_audio_item_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryAudioItemViewLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.story_audio_item_icon;
      RoundedImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.story_audio_item_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.story_audio_item_parent;
      RelativeLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.story_audio_item_play;
      TextView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; another root type throws ClassCastException even
      // when all four children exist.
      return new StoryAudioItemViewLayoutBinding((LinearLayout) rootView, icon, name, parent, play);
    }
    // For example, if the play TextView is the only one missing, the first three lookups pass and
    // the message names story_audio_item_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
