/*
 * Binds the downloaded-list layout's root RelativeLayout and three child views into typed fields,
 * so callers reach them without repeated lookups. Callers either use an inflate overload, which
 * always ends in bind, or pass an already inflated root straight to bind. Bind looks up each child
 * by id and builds the instance only when all three are found.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortemex.pandastory.R;

public final class FragmentDownloadedLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout that getRoot returns; bind gets it by casting the view it was
   * given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView downloadedEmptyView;

  @NonNull
  public final RelativeLayout downloadedEmptyViewParent;

  @NonNull
  public final ListView downloadedListView;

  private FragmentDownloadedLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView downloadedEmptyView, @NonNull RelativeLayout downloadedEmptyViewParent,
      @NonNull ListView downloadedListView) {
    this.rootView = rootView;
    this.downloadedEmptyView = downloadedEmptyView;
    this.downloadedEmptyViewParent = downloadedEmptyViewParent;
    this.downloadedListView = downloadedListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params, but attaching is left to addView afterwards, so the
    // returned root is the inflated view itself and never the parent.
    View root = inflater.inflate(R.layout.fragment_downloaded_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadedLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup sets id before searching. If the list view is absent, for example, the break
    // leaves id at downloaded_listview and the exception names that view.
    missingId: {
      id = R.id.downloaded_empty_view;
      ImageView downloadedEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (downloadedEmptyView == null) {
        break missingId;
      }

      id = R.id.downloaded_empty_view_parent;
      RelativeLayout downloadedEmptyViewParent = ViewBindings.findChildViewById(rootView, id);
      if (downloadedEmptyViewParent == null) {
        break missingId;
      }

      id = R.id.downloaded_listview;
      ListView downloadedListView = ViewBindings.findChildViewById(rootView, id);
      if (downloadedListView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast requires the layout's root to be a
      // RelativeLayout.
      return new FragmentDownloadedLayoutBinding((RelativeLayout) rootView, downloadedEmptyView,
          downloadedEmptyViewParent, downloadedListView);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
