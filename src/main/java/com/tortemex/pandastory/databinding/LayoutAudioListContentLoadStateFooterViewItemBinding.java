/*
 * Binds the audio list's load-state footer from a view that is already inflated. There is no
 * inflate method, so callers inflate the layout themselves and pass its root. bind checks the
 * message, the progress bar and the retry button in that order and fails on the first one missing.
 */
package com.tortemex.pandastory.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortemex.pandastory.R;

/**
 * View binding for layout_audio_list_content_load_state_footer_view_item: the audio list's
 * load-state footer with its message, progress bar and retry button.
 */
public final class LayoutAudioListContentLoadStateFooterViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorMsg;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button retryButton;

  private LayoutAudioListContentLoadStateFooterViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView errorMsg, @NonNull ProgressBar progressBar, @NonNull Button retryButton) {
    this.rootView = rootView;
    this.errorMsg = errorMsg;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAudioListContentLoadStateFooterViewItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to one shared throw. id still holds the
    // last id tried, so the message names exactly the view that was missing.
    missingId: {
      id = R.id.error_msg;
      TextView errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }
      // Reached only when all three children were found. The root must be a LinearLayout for the
      // cast.
      return new LayoutAudioListContentLoadStateFooterViewItemBinding((LinearLayout) rootView,
          errorMsg, progressBar, retryButton);
    }
    // For example, a layout without retry_button fails here with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
