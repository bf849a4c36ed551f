/*
 * Holds the views of a bottom dialog layout whose root is a LinearLayout containing two required
 * TextViews, cancel and report. inflate never attaches during inflation itself; bind then looks
 * the children up in order, cancel first, and builds the holder only when both are found.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortemex.pandastory.R;

public final class LayoutMoreBottomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelView;

  /**
   * Same object as the root: bind assigns the cast root view to both rootView and dialogLayout.
   */
  @NonNull
  public final LinearLayout dialogLayout;

  @NonNull
  public final TextView reportView;

  private LayoutMoreBottomDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelView, @NonNull LinearLayout dialogLayout,
      @NonNull TextView reportView) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.dialogLayout = dialogLayout;
    this.reportView = reportView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMoreBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMoreBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by hand after inflating, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_more_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMoreBottomDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cancel then report; the first one missing breaks out with id still holding its
    // id, so if both are absent the error names cancel.
    missingId: {
      id = R.id.cancel;
      TextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.report;
      TextView reportView = ViewBindings.findChildViewById(rootView, id);
      if (reportView == null) {
        break missingId;
      }

      // No lookup is needed because dialogLayout is the root itself, which must be a LinearLayout
      // or the cast throws.
      LinearLayout dialogLayout = (LinearLayout) rootView;

      return new LayoutMoreBottomDialogBinding((LinearLayout) rootView, cancelView, dialogLayout,
          reportView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view by its full resource name in a NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
