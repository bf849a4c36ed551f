/*
 * Wraps the load-more footer's root view and holds no child references. bind has no ids to look
 * up, so it never throws for a missing view, and getRoot is all the binding offers.
 */
package com.tortemex.pandastory.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding for the load-more footer that pull_loadmore_layout includes as footerView. */
public final class FooterLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FooterLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterLayoutBinding bind(@NonNull View rootView) {
    return new FooterLayoutBinding(rootView);
  }
}
