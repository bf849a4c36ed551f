/*
 * Wraps the activity_web_view layout so callers get typed references instead of looking views up
 * by id. Both inflate overloads build the tree and then hand the root to bind. bind finds the
 * title bar and web view under the root and stores them, with the root, in final fields. Because
 * every entry point ends in bind, a layout that lacks either child fails the same way, with a
 * NullPointerException that names the missing id.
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
import com.tortemex.pandastory.view.IfengWebViewBase;
import com.tortemex.pandastory.widget.TitleBar;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final IfengWebViewBase webView;

  private ActivityWebViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootContainer, @NonNull TitleBar titleBar,
      @NonNull IfengWebViewBase webView) {
    this.rootView = rootView;
    // rootContainer is the same object as rootView, so both fields expose a single RelativeLayout.
    this.rootContainer = rootContainer;
    this.titleBar = titleBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still apply the parent's
    // layout params, and attaching is done separately below. A true attachToParent needs a
    // non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves the id of the first missing view in id.
    int id;
    // The root is cast before any lookup, so a root that is not a RelativeLayout throws
    // ClassCastException first. The children are then searched title bar first, so if both are
    // missing the message names only title_bar.
    missingId: {
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.webView;
      IfengWebViewBase webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityWebViewBinding((RelativeLayout) rootView, rootContainer, titleBar, webView);
    }
    // Turns the numeric id into its resource name, so the message reads "Missing required view
    // with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
