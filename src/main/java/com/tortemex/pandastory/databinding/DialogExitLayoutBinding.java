/*
 * Holds typed references to the views of the exit dialog layout: two text views used as buttons,
 * the LinearLayout that holds them and a divider, all under a RelativeLayout root. inflate creates
 * the layout without attaching it, adds it to the parent if asked, and hands the root to bind.
 * bind finds each required child in turn and throws on the first one it cannot find.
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

public final class DialogExitLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView backgroundPlayButton;

  @NonNull
  public final TextView exitAppButton;

  @NonNull
  public final LinearLayout bottomParent;

  @NonNull
  public final View divider;

  private DialogExitLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView backgroundPlayButton, @NonNull TextView exitAppButton,
      @NonNull LinearLayout bottomParent, @NonNull View divider) {
    this.rootView = rootView;
    this.backgroundPlayButton = backgroundPlayButton;
    this.exitAppButton = exitAppButton;
    this.bottomParent = bottomParent;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the dialog root; with attach set to true the
    // parent would be returned and the lookups would run from the wrong view.
    View root = inflater.inflate(R.layout.dialog_exit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives all four lookups one shared failure path that reports the id of the
    // missing view.
    missingId: {
      id = R.id.dialog_exit_bottom_background_play;
      TextView backgroundPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (backgroundPlayButton == null) {
        break missingId;
      }

      id = R.id.dialog_exit_bottom_exit_app;
      TextView exitAppButton = ViewBindings.findChildViewById(rootView, id);
      if (exitAppButton == null) {
        break missingId;
      }

      id = R.id.dialog_exit_bottom_parent;
      // The bottom parent is looked up by id like the buttons, even though it is a container
      // rather than a leaf view.
      LinearLayout bottomParent = ViewBindings.findChildViewById(rootView, id);
      if (bottomParent == null) {
        break missingId;
      }

      id = R.id.dialog_exit_line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; the children found above are stored as
      // they are.
      return new DialogExitLayoutBinding((RelativeLayout) rootView, backgroundPlayButton,
          exitAppButton, bottomParent, divider);
    }
    // Converts the failing id to its resource name so the NullPointerException message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
