/*
 * Holds typed references to the views of the evaluation dialog layout: a button, title and content
 * texts, an icon and a top background view under a RelativeLayout root. The inflate overloads
 * create the layout without attaching it, add it to the parent when asked, and call bind. bind
 * resolves all five children in a fixed order and throws on the first one that is absent.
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

public final class DialogEvaluationLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View topBackground;

  private DialogEvaluationLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull TextView contentText, @NonNull ImageView icon, @NonNull TextView titleText,
      @NonNull View topBackground) {
    this.rootView = rootView;
    this.button = button;
    this.contentText = contentText;
    this.icon = icon;
    this.titleText = titleText;
    this.topBackground = topBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEvaluationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEvaluationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the returned view is this layout's root, which bind expects,
    // not the parent.
    View root = inflater.inflate(R.layout.dialog_evaluation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEvaluationLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the listed order; the first null breaks out with id naming that view.
    missingId: {
      id = R.id.dialog_evaluation_btn;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.dialog_evaluation_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.dialog_evaluation_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.dialog_evaluation_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.dialog_evaluation_top_bg;
      View topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; another root type throws
      // ClassCastException instead of the missing-view exception.
      return new DialogEvaluationLayoutBinding((RelativeLayout) rootView, button, contentText, icon,
          titleText, topBackground);
    }
    // Only a failed lookup reaches this point; the resource name of id identifies which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
