/*
 * Holds typed references into the inflated view_foot_linearlayout layout: its root LinearLayout
 * and the RelativeLayout with id foot_rl. Both inflate overloads inflate the layout and pass the
 * root to bind. bind looks up the child view and throws at once if it is absent, so a returned
 * binding never holds a null view.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortemex.pandastory.R;

public final class ViewFootLinearlayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout footLayout;

  private ViewFootLinearlayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout footLayout) {
    this.rootView = rootView;
    this.footLayout = footLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFootLinearlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFootLinearlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which bind
    // needs. A non-null parent still supplies layout parameters, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.view_foot_linearlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFootLinearlayoutBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, a found child returns from inside it. A missing child breaks out to
    // the throw below, and id still holds the resource id that failed.
    missingId: {
      id = R.id.foot_rl;
      RelativeLayout footLayout = ViewBindings.findChildViewById(rootView, id);
      if (footLayout == null) {
        break missingId;
      }

      // The cast assumes the view given to bind is the layout's LinearLayout root; a root of any
      // other type throws ClassCastException here.
      return new ViewFootLinearlayoutBinding((LinearLayout) rootView, footLayout);
    }
    // The message names the missing view by its full resource name, such as package:id/foot_rl,
    // rather than by its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
