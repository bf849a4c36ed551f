/*
 * Binds the activity_follow_we_chat layout to a holder with a field for each named child: a
 * TitleBar, five TextViews and one ImageView. The root RelativeLayout is exposed both through
 * getRoot() and as rootContainer. inflateViewAttached inflates the layout, optionally adds it to a
 * parent, and passes the root to bindView, which looks up the seven children by id in a fixed
 * order. The first id that cannot be found aborts binding with a NullPointerException naming that
 * resource, so the private constructor only ever receives non-null views.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.widget.TitleBar;

public final class ActivityFollowWeChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final TextView followWeChatCopy;

  @NonNull
  public final TextView followWeChatLink;

  @NonNull
  public final TextView followWeChatLinkTag;

  @NonNull
  public final ImageView followWeChatLogo;

  @NonNull
  public final TextView followWeChatLogoTag;

  @NonNull
  public final TextView moreInfo;

  @NonNull
  public final TitleBar titleBar;

  private ActivityFollowWeChatBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootContainer, @NonNull TextView followWeChatCopy,
      @NonNull TextView followWeChatLink, @NonNull TextView followWeChatLinkTag,
      @NonNull ImageView followWeChatLogo, @NonNull TextView followWeChatLogoTag,
      @NonNull TextView moreInfo, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.followWeChatCopy = followWeChatCopy;
    this.followWeChatLink = followWeChatLink;
    this.followWeChatLinkTag = followWeChatLinkTag;
    this.followWeChatLogo = followWeChatLogo;
    this.followWeChatLogoTag = followWeChatLogoTag;
    this.moreInfo = moreInfo;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFollowWeChatBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewAttached(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowWeChatBinding inflateViewAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false while still passing parent lets the inflater build layout
    // params from the parent, and the view is then added by hand only when asked. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_follow_we_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bindView(root);
  }

  @NonNull
  public static ActivityFollowWeChatBinding bindView(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id holding the first missing view, which the
    // code after the block turns into the error message.
    missingId: {
      // The root itself serves as rootContainer. This cast runs before any lookup, so a root that
      // is not a RelativeLayout fails with ClassCastException rather than the missing-id error.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.follow_we_chat_copy;
      // findChildViewById returns null when no child has the id. Its generic result is cast to the
      // declared type, so a view of another class throws ClassCastException.
      TextView followWeChatCopy = ViewBindings.findChildViewById(rootView, id);
      if (followWeChatCopy == null) {
        break missingId;
      }

      id = R.id.follow_we_chat_link;
      TextView followWeChatLink = ViewBindings.findChildViewById(rootView, id);
      if (followWeChatLink == null) {
        break missingId;
      }

      id = R.id.follow_we_chat_link_tag;
      TextView followWeChatLinkTag = ViewBindings.findChildViewById(rootView, id);
      if (followWeChatLinkTag == null) {
        break missingId;
      }

      id = R.id.follow_we_chat_logo;
      ImageView followWeChatLogo = ViewBindings.findChildViewById(rootView, id);
      if (followWeChatLogo == null) {
        break missingId;
      }

      id = R.id.follow_we_chat_logo_tag;
      TextView followWeChatLogoTag = ViewBindings.findChildViewById(rootView, id);
      if (followWeChatLogoTag == null) {
        break missingId;
      }

      id = R.id.more_info;
      TextView moreInfo = ViewBindings.findChildViewById(rootView, id);
      if (moreInfo == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new ActivityFollowWeChatBinding((RelativeLayout) rootView, rootContainer,
          followWeChatCopy, followWeChatLink, followWeChatLinkTag, followWeChatLogo,
          followWeChatLogoTag, moreInfo, titleBar);
    }
    // getResourceName turns the int id into its full resource name, in the form
    // package:id/more_info, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
