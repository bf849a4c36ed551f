/*
 * Wraps the banner_point layout, whose whole content is a single ImageView root. inflate builds
 * it, and bind casts the root without any child lookups.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortemex.pandastory.R;

public final class BannerPointBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private BannerPointBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and a true attachToParent needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.banner_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerPointBinding bind(@NonNull View rootView) {
    // This is the only null check, and its message is just "rootView". A root that is not an
    // ImageView fails the cast that follows.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BannerPointBinding((ImageView) rootView);
  }
}
