/*
 * Wraps the adapter_downloading layout and exposes four typed children of its RelativeLayout root:
 * name and status TextViews, a delete Button and a ProgressBar. inflate creates the tree from the
 * layout and calls bind. bind resolves the four children in order and throws a
 * NullPointerException naming the first id that is absent.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortemex.pandastory.R;

public final class AdapterDownloadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView status;

  /**
   * Arguments are positional, and the first two are both TextViews. Swapping name and status would
   * compile but would wire the wrong views.
   */
  private AdapterDownloadingBinding(@NonNull RelativeLayout rootView, @NonNull TextView name,
      @NonNull TextView status, @NonNull Button deleteButton, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.name = name;
    this.status = status;
    this.deleteButton = deleteButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDownloadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params, and addView attaches the root afterwards.
    // A true flag with a null parent fails at that call.
    View root = inflater.inflate(R.layout.adapter_downloading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDownloadingBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves the id of the first missing view in id.
    int id;
    // The search order is name, status, delete button, progress bar. If only the progress bar is
    // missing, the first three lookups succeed and the message names pb_upload_progress.
    missingId: {
      id = R.id.adapter_downloading_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.download_status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.downloading_item_delete;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.pb_upload_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The RelativeLayout cast on the root comes last, so a wrong root type fails only once all
      // four children have been found.
      return new AdapterDownloadingBinding((RelativeLayout) rootView, name, status, deleteButton,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
