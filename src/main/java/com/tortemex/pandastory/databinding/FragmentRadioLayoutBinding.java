/*
 * Holds direct references to the views of a layout whose root is a RelativeLayout. The inflate
 * overloads inflate unattached, optionally add the root to a parent, and pass it to bind. bind
 * takes the root itself as rootContainer, then looks up the remaining fourteen views by ID in
 * order and throws a NullPointerException naming the first one that is absent. A returned binding
 * therefore has every public field set to a non-null view.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.widget.CircleImageView;
import com.tortemex.pandastory.widget.HappyTextView;

/**
 * Immutable after bind: instances come only from the private constructor, and the fifteen public
 * fields never change.
 */
public final class FragmentRadioLayoutBinding implements ViewBinding {
  /**
   * Same object as rootContainer; this one is private and returned by getRoot, the other is public
   * for callers.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not found by lookup: bind sets it by casting the root, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final LinearLayout activityPlayerCategoryLayout;

  /**
   * HappyTextView is an app widget class; bind fails with ClassCastException if the view under
   * this ID is of another class.
   */
  @NonNull
  public final HappyTextView activityPlayerEncyclopediaTextView;

  @NonNull
  public final HappyTextView activityPlayerSinologyTextView;

  @NonNull
  public final HappyTextView activityPlayerStoryTextView;

  @NonNull
  public final TextView playerControllerCurrentPosition;

  @NonNull
  public final Button playerControllerDownload;

  @NonNull
  public final TextView playerControllerDuration;

  @NonNull
  public final RelativeLayout playerControllerLayout;

  @NonNull
  public final Button playerControllerNext;

  @NonNull
  public final Button playerControllerPlay;

  @NonNull
  public final TextView playerControllerProgramInfo;

  @NonNull
  public final TextView playerControllerProgramName;

  @NonNull
  public final SeekBar playerControllerSeekBar;

  @NonNull
  public final CircleImageView playerCoverBg;

  /**
   * Called only from bind after all checks; rootView and rootContainer receive the same object.
   */
  private FragmentRadioLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootContainer,
      @NonNull LinearLayout activityPlayerCategoryLayout,
      @NonNull HappyTextView activityPlayerEncyclopediaTextView,
      @NonNull HappyTextView activityPlayerSinologyTextView,
      @NonNull HappyTextView activityPlayerStoryTextView,
      @NonNull TextView playerControllerCurrentPosition, @NonNull Button playerControllerDownload,
      @NonNull TextView playerControllerDuration, @NonNull RelativeLayout playerControllerLayout,
      @NonNull Button playerControllerNext, @NonNull Button playerControllerPlay,
      @NonNull TextView playerControllerProgramInfo,
      @NonNull TextView playerControllerProgramName, @NonNull SeekBar playerControllerSeekBar,
      @NonNull CircleImageView playerCoverBg) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.activityPlayerCategoryLayout = activityPlayerCategoryLayout;
    this.activityPlayerEncyclopediaTextView = activityPlayerEncyclopediaTextView;
    this.activityPlayerSinologyTextView = activityPlayerSinologyTextView;
    this.activityPlayerStoryTextView = activityPlayerStoryTextView;
    this.playerControllerCurrentPosition = playerControllerCurrentPosition;
    this.playerControllerDownload = playerControllerDownload;
    this.playerControllerDuration = playerControllerDuration;
    this.playerControllerLayout = playerControllerLayout;
    this.playerControllerNext = playerControllerNext;
    this.playerControllerPlay = playerControllerPlay;
    this.playerControllerProgramInfo = playerControllerProgramInfo;
    this.playerControllerProgramName = playerControllerProgramName;
    this.playerControllerSeekBar = playerControllerSeekBar;
    this.playerCoverBg = playerCoverBg;
  }

  /**
   * Narrows the return type to RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so root layout parameters are not resolved against a container.
   */
  @NonNull
  public static FragmentRadioLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentRadioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's own top view instead of the parent, which
    // bind requires.
    View root = inflater.inflate(R.layout.fragment_radio_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout; the cast checks this before any child lookup, so a wrong
   * root type fails with ClassCastException even if all its children are present.
   */
  @NonNull
  public static FragmentRadioLayoutBinding bind(@NonNull View rootView) {
    // Looks up each child view in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The root is the container, so it is taken by cast rather than searched for among the
      // descendants.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      // From here each lookup that returns null breaks out of the labelled block with id set to
      // the failing ID; for example, if the download button is missing, id is
      // R.id.player_controller_download when control reaches the throw.
      id = R.id.activity_player_category_layout;
      LinearLayout activityPlayerCategoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityPlayerCategoryLayout == null) {
        break missingId;
      }

      id = R.id.activity_player_encyclopedia_textView;
      HappyTextView activityPlayerEncyclopediaTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPlayerEncyclopediaTextView == null) {
        break missingId;
      }

      id = R.id.activity_player_sinology_textView;
      HappyTextView activityPlayerSinologyTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPlayerSinologyTextView == null) {
        break missingId;
      }

      id = R.id.activity_player_story_textView;
      HappyTextView activityPlayerStoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPlayerStoryTextView == null) {
        break missingId;
      }

      id = R.id.player_controller_current_position;
      TextView playerControllerCurrentPosition = ViewBindings.findChildViewById(rootView, id);
      if (playerControllerCurrentPosition == null) {
        break missingId;
      }

      id = R.id.player_controller_download;
      Button playerControllerDownload = ViewBindings.findChildViewById(rootView, id);
      if (playerControllerDownload == null) {
        break missingId;
      }

      id = R.id.player_controller_duration;
      TextView playerControllerDuration = ViewBindings.findChildViewById(rootView, id);
      if (playerControllerDuration == null) {
        break missingId;
      }

      id = R.id.player_controller_layout;
      RelativeLayout playerControllerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerControllerLayout == null) {
        break missingId;
      }

      id = R.id.player_controller_next;
      Button playerControllerNext = ViewBindings.findChildViewById(rootView, id);
      if (playerControllerNext == null) {
        break missingId;
      }

      id = R.id.player_controller_play;
      Button playerControllerPlay = ViewBindings.findChildViewById(rootView, id);
      if (playerControllerPlay == null) {
        break missingId;
      }

      id = R.id.player_controller_program_info;
      TextView playerControllerProgramInfo = ViewBindings.findChildViewById(rootView, id);
      if (playerControllerProgramInfo == null) {
        break missingId;
      }

      id = R.id.player_controller_program_name;
      TextView playerControllerProgramName = ViewBindings.findChildViewById(rootView, id);
      if (playerControllerProgramName == null) {
        break missingId;
      }

      // Typed as SeekBar; a view of another class under this ID makes the assignment throw
      // ClassCastException.
      id = R.id.player_controller_seek_bar;
      SeekBar playerControllerSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (playerControllerSeekBar == null) {
        break missingId;
      }

      id = R.id.player_cover_bg;
      CircleImageView playerCoverBg = ViewBindings.findChildViewById(rootView, id);
      if (playerCoverBg == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned views; the repeated cast cannot fail since
      // the same cast already succeeded at the top.
      return new FragmentRadioLayoutBinding((RelativeLayout) rootView, rootContainer,
          activityPlayerCategoryLayout, activityPlayerEncyclopediaTextView,
          activityPlayerSinologyTextView, activityPlayerStoryTextView,
          playerControllerCurrentPosition, playerControllerDownload, playerControllerDuration,
          playerControllerLayout, playerControllerNext, playerControllerPlay,
          playerControllerProgramInfo, playerControllerProgramName, playerControllerSeekBar,
          playerCoverBg);
    }
    // Resolves the numeric ID to its package:type/entry name so the message identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
