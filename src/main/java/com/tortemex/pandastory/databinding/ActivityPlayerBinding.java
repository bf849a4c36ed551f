/*
 * Holds typed references to the player screen's views so callers can reach them without repeated
 * lookups. The inflate overloads build the view tree from R.layout.activity_player and hand its
 * root to bind. bind resolves each required child by id in a fixed order and stops at the first
 * absent one, throwing with that view's resource name. Only after every lookup succeeds does bind
 * call the private constructor, so a returned instance has every field filled. The outer layout
 * field and getRoot return the same root object.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.tortemex.pandastory.widget.TitleBar;

public final class ActivityPlayerBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind passes this same object again as activityPlayerLayout, so the
   * two fields are one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityPlayerLayout;

  @NonNull
  public final LinearLayout activityPlayerCategoryLayout;

  @NonNull
  public final Button activityPlayerDownloadedIcon;

  @NonNull
  public final ImageView activityPlayerDownloadedIconRedDot;

  @NonNull
  public final HappyTextView activityPlayerEncyclopediaTextView;

  @NonNull
  public final Button activityPlayerNativePlayBack;

  @NonNull
  public final HappyTextView activityPlayerSinologyTextView;

  @NonNull
  public final HappyTextView activityPlayerStoryTextView;

  @NonNull
  public final TextView playerControllerCurrentPosition;

  @NonNull
  public final ImageView playerControllerDownload;

  @NonNull
  public final TextView playerControllerDuration;

  @NonNull
  public final RelativeLayout playerControllerLayout;

  @NonNull
  public final ImageView playerControllerNext;

  @NonNull
  public final ImageView playerControllerPlay;

  @NonNull
  public final TextView playerControllerProgramInfo;

  @NonNull
  public final TextView playerControllerProgramName;

  @NonNull
  public final SeekBar playerControllerSeekBar;

  @NonNull
  public final CircleImageView playerCoverBg;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private so that instances come only from bind, after all lookups have succeeded. The parameter
   * order must match the argument list in bind, because several neighbouring parameters share a
   * type (ImageView, TextView, HappyTextView) and a swap would still compile.
   */
  private ActivityPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityPlayerLayout,
      @NonNull LinearLayout activityPlayerCategoryLayout,
      @NonNull Button activityPlayerDownloadedIcon,
      @NonNull ImageView activityPlayerDownloadedIconRedDot,
      @NonNull HappyTextView activityPlayerEncyclopediaTextView,
      @NonNull Button activityPlayerNativePlayBack,
      @NonNull HappyTextView activityPlayerSinologyTextView,
      @NonNull HappyTextView activityPlayerStoryTextView,
      @NonNull TextView playerControllerCurrentPosition,
      @NonNull ImageView playerControllerDownload, @NonNull TextView playerControllerDuration,
      @NonNull RelativeLayout playerControllerLayout, @NonNull ImageView playerControllerNext,
      @NonNull ImageView playerControllerPlay, @NonNull TextView playerControllerProgramInfo,
      @NonNull TextView playerControllerProgramName, @NonNull SeekBar playerControllerSeekBar,
      @NonNull CircleImageView playerCoverBg, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.activityPlayerLayout = activityPlayerLayout;
    this.activityPlayerCategoryLayout = activityPlayerCategoryLayout;
    this.activityPlayerDownloadedIcon = activityPlayerDownloadedIcon;
    this.activityPlayerDownloadedIconRedDot = activityPlayerDownloadedIconRedDot;
    this.activityPlayerEncyclopediaTextView = activityPlayerEncyclopediaTextView;
    this.activityPlayerNativePlayBack = activityPlayerNativePlayBack;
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
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // With the one-argument inflate this root has no parent yet, and the caller is responsible for
    // attaching it.
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes produce no LayoutParams until the view is
    // added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply LayoutParams from the root's
    // layout_* attributes. It also returns the layout's own root rather than the parent, which is
    // what bind expects; attaching is then done explicitly below.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out to the throw below, with id still holding the
    // resource id that failed. A successful run returns from inside the block, so the throw is
    // reached only on failure.
    missingId: {
      // Cast before any child lookup: a root that is not a RelativeLayout throws
      // ClassCastException right away, not the missing-view exception.
      RelativeLayout activityPlayerLayout = (RelativeLayout) rootView;

      id = R.id.activity_player_category_layout;
      // findChildViewById searches the root's descendants, not the root itself. Assigning to a
      // typed local casts the result, so a view with the right id but the wrong class throws
      // ClassCastException instead of being reported as missing.
      LinearLayout activityPlayerCategoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityPlayerCategoryLayout == null) {
        break missingId;
      }

      id = R.id.activity_player_downloaded_icon;
      Button activityPlayerDownloadedIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityPlayerDownloadedIcon == null) {
        break missingId;
      }

      id = R.id.activity_player_downloaded_icon_red_dot;
      ImageView activityPlayerDownloadedIconRedDot = ViewBindings.findChildViewById(rootView, id);
      if (activityPlayerDownloadedIconRedDot == null) {
        break missingId;
      }

      id = R.id.activity_player_encyclopedia_textView;
      HappyTextView activityPlayerEncyclopediaTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPlayerEncyclopediaTextView == null) {
        break missingId;
      }

      id = R.id.activity_player_native_play_back;
      Button activityPlayerNativePlayBack = ViewBindings.findChildViewById(rootView, id);
      if (activityPlayerNativePlayBack == null) {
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
      ImageView playerControllerDownload = ViewBindings.findChildViewById(rootView, id);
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
      ImageView playerControllerNext = ViewBindings.findChildViewById(rootView, id);
      if (playerControllerNext == null) {
        break missingId;
      }

      id = R.id.player_controller_play;
      ImageView playerControllerPlay = ViewBindings.findChildViewById(rootView, id);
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

      // Example: if player_controller_seek_bar is absent, every earlier lookup passes, id is set
      // to the seek bar's id here, and the exception names that view; player_cover_bg and
      // title_bar are never looked up.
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

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast again for the rootView field and is also passed as activityPlayerLayout,
      // so both name the same view.
      return new ActivityPlayerBinding((RelativeLayout) rootView, activityPlayerLayout,
          activityPlayerCategoryLayout, activityPlayerDownloadedIcon,
          activityPlayerDownloadedIconRedDot, activityPlayerEncyclopediaTextView,
          activityPlayerNativePlayBack, activityPlayerSinologyTextView,
          activityPlayerStoryTextView, playerControllerCurrentPosition, playerControllerDownload,
          playerControllerDuration, playerControllerLayout, playerControllerNext,
          playerControllerPlay, playerControllerProgramInfo, playerControllerProgramName,
          playerControllerSeekBar, playerCoverBg, titleBar);
    }
    // getResourceName gives the full package:type/entry form of the failed id, which makes the
    // message point at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name, so a layout missing a required id
    // fails here at bind time, not later as an anonymous null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
