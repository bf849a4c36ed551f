/*
 * Holds typed references to the views of the default alert dialog layout: a title, a content text,
 * left and right buttons and two divider lines under a RelativeLayout root. inflate creates the
 * layout unattached, attaches it if asked, and passes the root to bind. bind looks up the six
 * required children in turn and throws naming the first one it cannot find.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortemex.pandastory.R;

public final class DialogDefaultAlertLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final Button leftButton;

  @NonNull
  public final View confirmLine;

  @NonNull
  public final View horizontalLine;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final TextView title;

  /**
   * Refers to the same RelativeLayout object as rootView, assigned from the root in bind rather
   * than looked up by id.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  private DialogDefaultAlertLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView content, @NonNull Button leftButton, @NonNull View confirmLine,
      @NonNull View horizontalLine, @NonNull Button rightButton, @NonNull TextView title,
      @NonNull RelativeLayout contentLayout) {
    this.rootView = rootView;
    this.content = content;
    this.leftButton = leftButton;
    this.confirmLine = confirmLine;
    this.horizontalLine = horizontalLine;
    this.rightButton = rightButton;
    this.title = title;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDefaultAlertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDefaultAlertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so bind receives the layout's own root; attaching to the
    // parent is done by hand just below.
    View root = inflater.inflate(R.layout.dialog_default_alert_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDefaultAlertLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the lookup that failed, which the code after the block turns
    // into the error message.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_alert_confirm_left_button;
      Button leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.dialog_alert_confirm_line;
      View confirmLine = ViewBindings.findChildViewById(rootView, id);
      if (confirmLine == null) {
        break missingId;
      }

      id = R.id.dialog_alert_confirm_line_horizontal;
      View horizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.dialog_alert_confirm_right_button;
      Button rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.dialog_alert_confirm_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is used directly as the content layout, so no lookup can fail for it.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      return new DialogDefaultAlertLayoutBinding((RelativeLayout) rootView, content, leftButton,
          confirmLine, horizontalLine, rightButton, title, contentLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable resource
    // name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
