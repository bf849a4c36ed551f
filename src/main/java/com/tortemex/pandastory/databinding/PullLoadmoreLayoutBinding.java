/*
 * Binds R.layout.pull_loadmore_layout, whose root is a CustomSwipeRefreshLayout holding a
 * RecyclerView and an included footer. bind finds the footer view and wraps it in a nested
 * FooterLayoutBinding, finds the RecyclerView, and reuses the root itself as the refresh layout,
 * so getRoot and refreshLayout return the same object.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.widget.CustomSwipeRefreshLayout;

public final class PullLoadmoreLayoutBinding implements ViewBinding {
  @NonNull
  private final CustomSwipeRefreshLayout rootView;

  /**
   * A nested binding rather than a plain view, because the footer comes from an included layout
   * with its own children.
   */
  @NonNull
  public final FooterLayoutBinding footer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  private PullLoadmoreLayoutBinding(@NonNull CustomSwipeRefreshLayout rootView,
      @NonNull FooterLayoutBinding footer, @NonNull RecyclerView recyclerView,
      @NonNull CustomSwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.footer = footer;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public CustomSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PullLoadmoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PullLoadmoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pull_loadmore_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PullLoadmoreLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.footerView;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      // The footer is bound right after its lookup; any exception FooterLayoutBinding.bind raises
      // passes out of this method unchanged, before the RecyclerView is checked.
      FooterLayoutBinding footer = FooterLayoutBinding.bind(footerView);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup is needed for the refresh layout: the root is that view, so it cannot be
      // missing.
      CustomSwipeRefreshLayout refreshLayout = (CustomSwipeRefreshLayout) rootView;

      return new PullLoadmoreLayoutBinding((CustomSwipeRefreshLayout) rootView, footer,
          recyclerView, refreshLayout);
    }
    // Only the footer and RecyclerView lookups can lead here, so the message names one of those
    // two IDs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
