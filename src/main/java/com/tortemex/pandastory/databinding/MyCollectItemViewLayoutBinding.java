/*
 * Binds the list-item layout R.layout.my_collect_item_view_layout, rooted at a RelativeLayout, to
 * its rounded image, the RelativeLayout wrapping that image, and two TextViews for look and name.
 * Inflation and binding meet in bind, which checks the four child IDs in a fixed order and only
 * then calls the private constructor, so every field of a returned binding is non-null.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.view.RoundedImageView;

public final class MyCollectItemViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView image;

  /**
   * Distinct from the root: it is found by its own ID among the root's children, not taken from
   * rootView.
   */
  @NonNull
  public final RelativeLayout imageParent;

  @NonNull
  public final TextView look;

  @NonNull
  public final TextView name;

  private MyCollectItemViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView image, @NonNull RelativeLayout imageParent,
      @NonNull TextView look, @NonNull TextView name) {
    this.rootView = rootView;
    this.image = image;
    this.imageParent = imageParent;
    this.look = look;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyCollectItemViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCollectItemViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_collect_item_view_layout, parent, false);
    // Attachment needs a non-null parent; the view was inflated against that same parent, so its
    // layout params already suit it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCollectItemViewLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.my_collect_item_image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.my_collect_item_image_parent;
      RelativeLayout imageParent = ViewBindings.findChildViewById(rootView, id);
      if (imageParent == null) {
        break missingId;
      }

      id = R.id.my_collect_item_look;
      TextView look = ViewBindings.findChildViewById(rootView, id);
      if (look == null) {
        break missingId;
      }

      id = R.id.my_collect_item_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new MyCollectItemViewLayoutBinding((RelativeLayout) rootView, image, imageParent, look,
          name);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, giving a
    // readable message for the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
