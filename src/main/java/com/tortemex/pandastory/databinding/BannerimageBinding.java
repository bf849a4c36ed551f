/*
 * Wraps the bannerimage layout, whose root is a RoundedImageView. inflate builds it from the
 * layout, and bind exposes that one view both through getRoot and through the imageView field.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.view.RoundedImageView;

public final class BannerimageBinding implements ViewBinding {
  @NonNull
  private final RoundedImageView rootView;

  @NonNull
  public final RoundedImageView imageView;

  private BannerimageBinding(@NonNull RoundedImageView rootView,
      @NonNull RoundedImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RoundedImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerimageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerimageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params without attaching the view, and a null parent cannot be
    // combined with a true attachToParent.
    View root = inflater.inflate(R.layout.bannerimage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerimageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // imageView is the root itself, so both references point to one RoundedImageView. A root of
    // another type throws ClassCastException.
    RoundedImageView imageView = (RoundedImageView) rootView;

    return new BannerimageBinding((RoundedImageView) rootView, imageView);
  }
}
