/*
 * Wraps the adapter_message layout and exposes an AutoLinkTextView for content, an ImageView
 * avatar, and TextViews for name and time under a RelativeLayout root. inflate builds the tree
 * from the layout and passes the root to bind. bind fills the fields only when all four lookups
 * succeed, and otherwise throws a NullPointerException naming the first missing id.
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
import com.tortemex.pandastory.widget.AutoLinkTextView;

public final class AdapterMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoLinkTextView content;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  private AdapterMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoLinkTextView content, @NonNull ImageView avatar, @NonNull TextView name,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.content = content;
    this.avatar = avatar;
    this.name = name;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params without attaching the view. A true attachToParent then
    // requires that parent is non-null.
    View root = inflater.inflate(R.layout.adapter_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMessageBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves the id of the first missing view in id.
    int id;
    // Lookup order is content, avatar, name, time. If content and time are both absent, the
    // message names adapter_message_content, because the block exits on the first null.
    missingId: {
      id = R.id.adapter_message_content;
      // The found view is cast to AutoLinkTextView on assignment. A plain TextView under this id
      // throws ClassCastException instead of reporting a missing view.
      AutoLinkTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.adapter_message_iv;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.adapter_message_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.adapter_message_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after the four children are found.
      return new AdapterMessageBinding((RelativeLayout) rootView, content, avatar, name, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
