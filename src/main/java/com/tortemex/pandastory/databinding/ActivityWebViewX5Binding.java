/*
 * Wraps the activity_web_view_x5 layout, exposing its RelativeLayout root, an X5WebView and a
 * TitleBar. The inflate overloads build the tree from the layout and pass the root to bind. bind
 * resolves both children and stores them in final fields, or throws a NullPointerException that
 * names the first id it could not find.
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
import com.tortemex.pandastory.widget.TitleBar;
import com.tencent.tbs.X5WebView;

public final class ActivityWebViewX5Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final X5WebView webView;

  @NonNull
  public final TitleBar titleBar;

  private ActivityWebViewX5Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootContainer, @NonNull X5WebView webView,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.webView = webView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewX5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewX5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false, and addView attaches the root
    // afterwards. That step dereferences parent, so passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_web_view_x5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewX5Binding bind(@NonNull View rootView) {
    // Breaking out of the block leaves the id of the first missing view in id.
    int id;
    // The root is cast to RelativeLayout first, so a different root type fails with
    // ClassCastException before any lookup. The web view is searched under the id
    // activity_web_view_x5, then the title bar under title_bar. If both are missing, the message
    // names activity_web_view_x5.
    missingId: {
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.activity_web_view_x5;
      X5WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // rootView and rootContainer receive the same object.
      return new ActivityWebViewX5Binding((RelativeLayout) rootView, rootContainer, webView,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
