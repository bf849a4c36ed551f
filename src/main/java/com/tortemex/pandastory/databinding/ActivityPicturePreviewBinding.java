/*
 * Binds the activity_picture_preview layout, a RelativeLayout root exposed through getRoot() and
 * as rootContainer that holds a single ZoomImageView. bindView looks up that image view by id and
 * builds the holder, or throws a NullPointerException naming the id when it is absent.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.view.ZoomImageView;

public final class ActivityPicturePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final ZoomImageView pictureImage;

  private ActivityPicturePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootContainer, @NonNull ZoomImageView pictureImage) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.pictureImage = pictureImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicturePreviewBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewAttached(inflater, null, false);
  }

  @NonNull
  public static ActivityPicturePreviewBinding inflateViewAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The view is added below when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_picture_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bindView(root);
  }

  @NonNull
  public static ActivityPicturePreviewBinding bindView(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before the lookup, so a root of another class fails with ClassCastException before
      // the image id is checked.
      RelativeLayout rootContainer = (RelativeLayout) rootView;
      id = R.id.activity_picture_preview_imageView;
      // Null when no view with activity_picture_preview_imageView exists under the root, which
      // sends control past the block.
      ZoomImageView pictureImage = ViewBindings.findChildViewById(rootView, id);
      if (pictureImage == null) {
        break missingId;
      }
      return new ActivityPicturePreviewBinding((RelativeLayout) rootView, rootContainer, pictureImage);
    }
    // There is only one lookup, so the message always names activity_picture_preview_imageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
