/*
 * Wraps the view tree of R.layout.loading_layout, rooted at a LoadingView, and holds its ImageView
 * child as a typed field. Both inflate overloads end in bind, which looks the child up once by ID
 * and throws a NullPointerException naming the resource if it is absent.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.view.LoadingView;

public final class LoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final LoadingView rootView;

  @NonNull
  public final ImageView loadingIcon;

  private LoadingLayoutBinding(@NonNull LoadingView rootView, @NonNull ImageView loadingIcon) {
    this.rootView = rootView;
    this.loadingIcon = loadingIcon;
  }

  @Override
  @NonNull
  public LoadingView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attachToRoot false so the inflater can build fitting layout params
    // without adding the view; attaching is done below, so bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.loading_icon;
      ImageView loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LoadingView; any other root type throws
      // ClassCastException here.
      return new LoadingLayoutBinding((LoadingView) rootView, loadingIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
