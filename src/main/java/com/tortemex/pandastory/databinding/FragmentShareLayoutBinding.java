/*
 * Holds references to the five text views of a layout under a LinearLayout root. inflate always
 * inflates unattached, optionally adds the root to the parent, and delegates to bind. bind finds
 * each view by ID in order and throws a NullPointerException naming the first missing one.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortemex.pandastory.R;

/**
 * Immutable; built only by bind, so every public field refers to a non-null view.
 */
public final class FragmentShareLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shareQq;

  @NonNull
  public final TextView shareQzone;

  @NonNull
  public final TextView shareSina;

  @NonNull
  public final TextView shareWechat;

  @NonNull
  public final TextView shareWechatFriends;

  private FragmentShareLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView shareQq,
      @NonNull TextView shareQzone, @NonNull TextView shareSina, @NonNull TextView shareWechat,
      @NonNull TextView shareWechatFriends) {
    this.rootView = rootView;
    this.shareQq = shareQq;
    this.shareQzone = shareQzone;
    this.shareSina = shareSina;
    this.shareWechat = shareWechat;
    this.shareWechatFriends = shareWechatFriends;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, root layout parameters from the XML are not resolved against a container.
   */
  @NonNull
  public static FragmentShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, as addView is called on it.
   */
  @NonNull
  public static FragmentShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout containing all five IDs; the cast at the end runs only after
   * every lookup succeeds.
   */
  @NonNull
  public static FragmentShareLayoutBinding bind(@NonNull View rootView) {
    // Looks up each child view in order; the first missing one is reported by its resource name.
    int id;
    // A null lookup breaks out with id holding the failed ID; if only the third lookup fails, the
    // first two pass and the message names the third ID.
    missingId: {
      id = R.id.share_qq;
      TextView shareQq = ViewBindings.findChildViewById(rootView, id);
      if (shareQq == null) {
        break missingId;
      }

      id = R.id.share_qzone;
      TextView shareQzone = ViewBindings.findChildViewById(rootView, id);
      if (shareQzone == null) {
        break missingId;
      }

      id = R.id.share_sina;
      TextView shareSina = ViewBindings.findChildViewById(rootView, id);
      if (shareSina == null) {
        break missingId;
      }

      id = R.id.share_wechat;
      TextView shareWechat = ViewBindings.findChildViewById(rootView, id);
      if (shareWechat == null) {
        break missingId;
      }

      id = R.id.share_wechat_friends;
      TextView shareWechatFriends = ViewBindings.findChildViewById(rootView, id);
      if (shareWechatFriends == null) {
        break missingId;
      }

      return new FragmentShareLayoutBinding((LinearLayout) rootView, shareQq, shareQzone, shareSina,
          shareWechat, shareWechatFriends);
    }
    // Converts the ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
