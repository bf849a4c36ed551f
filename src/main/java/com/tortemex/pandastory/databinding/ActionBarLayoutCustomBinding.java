/*
 * Wraps the action_bar_layout_custom layout, either inflating it or binding an already inflated
 * view, and exposes its two ImageViews and two TextViews as final fields. Both inflate overloads
 * end in bind, which looks up each child by id. bind either builds the binding or throws
 * NullPointerException naming the first id it could not find. The root must be a RelativeLayout,
 * because bind casts it when calling the constructor.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortemex.pandastory.R;

public final class ActionBarLayoutCustomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionBarLeftIcon;

  @NonNull
  public final ImageView actionBarRightIcon;

  @NonNull
  public final TextView actionBarRightText;

  @NonNull
  public final TextView actionBarTitle;

  private ActionBarLayoutCustomBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionBarLeftIcon, @NonNull ImageView actionBarRightIcon,
      @NonNull TextView actionBarRightText, @NonNull TextView actionBarTitle) {
    this.rootView = rootView;
    this.actionBarLeftIcon = actionBarLeftIcon;
    this.actionBarRightIcon = actionBarRightIcon;
    this.actionBarRightText = actionBarRightText;
    this.actionBarTitle = actionBarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarLayoutCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the inflated view has no parent for the inflater to
    // derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarLayoutCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout's own root rather than
    // parent, which is the view bind needs. Parent is still passed so the inflater can build
    // layout params for that root.
    View root = inflater.inflate(R.layout.action_bar_layout_custom, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarLayoutCustomBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception below can name the missing view.
    int id;
    // The labeled block lets any failed lookup jump past the constructor to the exception. Lookups
    // run in field order, so if both icons are missing, only action_bar_left_icon is named in the
    // message.
    missingId: {
      id = R.id.action_bar_left_icon;
      ImageView actionBarLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLeftIcon == null) {
        break missingId;
      }

      id = R.id.action_bar_right_icon;
      ImageView actionBarRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionBarRightIcon == null) {
        break missingId;
      }

      id = R.id.action_bar_right_text;
      TextView actionBarRightText = ViewBindings.findChildViewById(rootView, id);
      if (actionBarRightText == null) {
        break missingId;
      }

      id = R.id.action_bar_title;
      TextView actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }

      return new ActionBarLayoutCustomBinding((RelativeLayout) rootView, actionBarLeftIcon,
          actionBarRightIcon, actionBarRightText, actionBarTitle);
    }
    // getResourceName turns the numeric id left in id into its package:type/entry form, so the
    // message names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
