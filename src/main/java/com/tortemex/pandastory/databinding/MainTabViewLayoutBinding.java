/*
 * Binds R.layout.main_tab_view_layout, rooted at a MainTabView, to four TextView fields for its
 * click-to-read, home page, owner and radio entries. Callers either inflate a fresh tree,
 * optionally adding it to a parent, or bind an already inflated one; both paths end in bind, which
 * resolves every child by ID before building the instance. Because the constructor is private, an
 * instance exists only when all four children were found.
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
import com.tortemex.pandastory.view.MainTabView;

public final class MainTabViewLayoutBinding implements ViewBinding {
  @NonNull
  private final MainTabView rootView;

  @NonNull
  public final TextView clickToReadPage;

  @NonNull
  public final TextView homePage;

  @NonNull
  public final TextView owner;

  @NonNull
  public final TextView radio;

  private MainTabViewLayoutBinding(@NonNull MainTabView rootView,
      @NonNull TextView clickToReadPage, @NonNull TextView homePage, @NonNull TextView owner,
      @NonNull TextView radio) {
    this.rootView = rootView;
    this.clickToReadPage = clickToReadPage;
    this.homePage = homePage;
    this.owner = owner;
    this.radio = radio;
  }

  @Override
  @NonNull
  public MainTabView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no container layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_tab_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabViewLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still
    // holding the ID that failed; for example, if both home page and radio are absent, home page
    // is reported since it is checked first.
    missingId: {
      id = R.id.main_tab_view_click_to_read_page;
      TextView clickToReadPage = ViewBindings.findChildViewById(rootView, id);
      if (clickToReadPage == null) {
        break missingId;
      }

      id = R.id.main_tab_view_home_page;
      TextView homePage = ViewBindings.findChildViewById(rootView, id);
      if (homePage == null) {
        break missingId;
      }

      id = R.id.main_tab_view_owner;
      TextView owner = ViewBindings.findChildViewById(rootView, id);
      if (owner == null) {
        break missingId;
      }

      id = R.id.main_tab_view_radio;
      TextView radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      return new MainTabViewLayoutBinding((MainTabView) rootView, clickToReadPage, homePage, owner,
          radio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
