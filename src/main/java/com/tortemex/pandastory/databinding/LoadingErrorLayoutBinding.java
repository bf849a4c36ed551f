/*
 * Holds the views of an error layout whose root is a LoadingErrorView with two required TextViews,
 * a refresh control and a reason text. inflate always inflates detached and then goes through
 * bind, which checks each child by id before creating the holder.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.view.LoadingErrorView;

public final class LoadingErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final LoadingErrorView rootView;

  @NonNull
  public final TextView refreshView;

  @NonNull
  public final TextView reasonView;

  private LoadingErrorLayoutBinding(@NonNull LoadingErrorView rootView, @NonNull TextView refreshView,
      @NonNull TextView reasonView) {
    this.rootView = rootView;
    this.refreshView = refreshView;
    this.reasonView = reasonView;
  }

  @Override
  @NonNull
  public LoadingErrorView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must add the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the parent's layout params but leaves attaching to the
    // explicit addView below; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.loading_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingErrorLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Refresh is checked before reason, so when both are missing the exception names
    // loading_error_refresh.
    missingId: {
      id = R.id.loading_error_refresh;
      TextView refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.reason;
      TextView reasonView = ViewBindings.findChildViewById(rootView, id);
      if (reasonView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LoadingErrorView.
      return new LoadingErrorLayoutBinding((LoadingErrorView) rootView, refreshView, reasonView);
    }
    // getResourceName turns the failing numeric id into its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
