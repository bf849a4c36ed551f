/*
 * Wraps the adapter_download_audio layout and exposes seven typed child views of its
 * RelativeLayout root: three TextViews for duration, name and size, a delete Button, a
 * RelativeLayout logo container with its own TextView, and an ImageView indicator. inflate builds
 * the tree from the layout and passes the root to bind. bind looks up each child in a fixed order
 * and builds the object only when all seven are found. Otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortemex.pandastory.R;

public final class AdapterDownloadAudioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final TextView duration;

  @NonNull
  public final RelativeLayout audioLogo;

  @NonNull
  public final TextView audioLogoText;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView playingIndicator;

  @NonNull
  public final TextView size;

  /**
   * The parameter order follows bind's lookup order, not the order in which the fields are
   * declared. Callers must match arguments by position, because several parameters share the
   * TextView type.
   */
  private AdapterDownloadAudioBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView duration, @NonNull TextView name, @NonNull TextView size,
      @NonNull Button deleteButton, @NonNull RelativeLayout audioLogo,
      @NonNull TextView audioLogoText, @NonNull ImageView playingIndicator) {
    this.rootView = rootView;
    this.duration = duration;
    this.name = name;
    this.size = size;
    this.deleteButton = deleteButton;
    this.audioLogo = audioLogo;
    this.audioLogoText = audioLogoText;
    this.playingIndicator = playingIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDownloadAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDownloadAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params without attaching the view. When attachToParent is true,
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.adapter_download_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDownloadAudioBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves the id of the first missing view in id.
    int id;
    // Lookups run in order, and the first null ends the block. For example, if name and size are
    // both missing, duration is found, name fails, and size is never tried, so the message names
    // adapter_download_audio_name.
    missingId: {
      id = R.id.adapter_download_audio_duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.adapter_download_audio_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.adapter_download_audio_size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.downloaded_item_delete;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // The result of findChildViewById is cast to the declared type on assignment. A view found
      // under iv_audio_logo that is not a RelativeLayout throws ClassCastException rather than
      // breaking out.
      id = R.id.iv_audio_logo;
      RelativeLayout audioLogo = ViewBindings.findChildViewById(rootView, id);
      if (audioLogo == null) {
        break missingId;
      }

      id = R.id.iv_audio_logo_textView;
      TextView audioLogoText = ViewBindings.findChildViewById(rootView, id);
      if (audioLogoText == null) {
        break missingId;
      }

      id = R.id.player_playing;
      ImageView playingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (playingIndicator == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A missing child is therefore reported
      // before a wrong root type would be.
      return new AdapterDownloadAudioBinding((RelativeLayout) rootView, duration, name, size,
          deleteButton, audioLogo, audioLogoText, playingIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
