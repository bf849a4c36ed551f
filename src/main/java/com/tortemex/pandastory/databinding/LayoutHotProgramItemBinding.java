/*
 * Binds the hot-program item layout by looking up its four child views once and keeping them as
 * final fields, so callers can reach them without repeated lookups. Both inflate overloads end in
 * bind, which checks every required child and names the first missing ID in a
 * NullPointerException. On success the root, which must be a ConstraintLayout, becomes the
 * binding's root.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.view.RoundedImageView;

public final class LayoutHotProgramItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView programDescription;

  @NonNull
  public final RoundedImageView programIcon;

  @NonNull
  public final TextView programTitle;

  @NonNull
  public final TextView programUpdate;

  private LayoutHotProgramItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView programDescription, @NonNull RoundedImageView programIcon,
      @NonNull TextView programTitle, @NonNull TextView programUpdate) {
    this.rootView = rootView;
    this.programDescription = programDescription;
    this.programIcon = programIcon;
    this.programTitle = programTitle;
    this.programUpdate = programUpdate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHotProgramItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHotProgramItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params, then adds the
    // view by hand below; this means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_hot_program_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHotProgramItemBinding bind(@NonNull View rootView) {
    // id always holds the last ID looked up, so after a break the error message names exactly the
    // child that was missing.
    int id;
    missingId: {
      id = R.id.program_description;
      TextView programDescription = ViewBindings.findChildViewById(rootView, id);
      if (programDescription == null) {
        break missingId;
      }

      id = R.id.program_icon;
      RoundedImageView programIcon = ViewBindings.findChildViewById(rootView, id);
      if (programIcon == null) {
        break missingId;
      }

      id = R.id.program_title;
      TextView programTitle = ViewBindings.findChildViewById(rootView, id);
      if (programTitle == null) {
        break missingId;
      }

      id = R.id.program_update;
      TextView programUpdate = ViewBindings.findChildViewById(rootView, id);
      if (programUpdate == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; calling bind on any other root
      // throws ClassCastException.
      return new LayoutHotProgramItemBinding((ConstraintLayout) rootView, programDescription,
          programIcon, programTitle, programUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
