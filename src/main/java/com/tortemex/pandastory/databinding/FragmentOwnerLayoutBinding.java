/*
 * Wraps one inflated layout in a holder whose final fields point straight at its views, so callers
 * reach them without repeated lookups. Either inflate overload inflates the layout without
 * attaching it, optionally adds it to the given parent, and hands the root to bind. bind looks up
 * every required descendant by ID in a fixed order. It stops at the first one that is absent and
 * reports it by resource name in a NullPointerException. Only when all lookups succeed does it
 * call the private constructor, so each public field of a returned binding refers to a non-null
 * view for as long as that binding lives.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.view.RoundedImageView;

/**
 * Immutable once built: every field is final and set exactly once in the constructor, and
 * instances come only from bind.
 */
public final class FragmentOwnerLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the top-level ScrollView that bind
   * received.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout agreementArea;

  @NonNull
  public final CheckBox allowTerms;

  @NonNull
  public final TextView changeNameForHuawei;

  @NonNull
  public final RelativeLayout ownerAccountCancel;

  @NonNull
  public final RelativeLayout ownerAgreement;

  @NonNull
  public final RelativeLayout ownerAiStoryIconParent;

  @NonNull
  public final RelativeLayout ownerChildrenPrivacyPolicy;

  @NonNull
  public final RelativeLayout ownerCollectIconParent;

  @NonNull
  public final RelativeLayout ownerContact;

  @NonNull
  public final RelativeLayout ownerDownloadIconParent;

  @NonNull
  public final RelativeLayout ownerFeedbackIconParent;

  @NonNull
  public final RelativeLayout ownerFollowIconParent;

  @NonNull
  public final RoundedImageView ownerLoginAvatar;

  @NonNull
  public final Button ownerLoginByWechat;

  @NonNull
  public final ConstraintLayout ownerLoginParent;

  @NonNull
  public final TextView ownerLoginUserName;

  @NonNull
  public final TextView ownerLogout;

  @NonNull
  public final RelativeLayout ownerMessageIconParent;

  @NonNull
  public final RelativeLayout ownerPrivacyPolicy;

  @NonNull
  public final RelativeLayout ownerProductionIconParent;

  @NonNull
  public final RelativeLayout ownerRight;

  @NonNull
  public final RelativeLayout ownerSafeAccount;

  @NonNull
  public final RelativeLayout ownerShareIconParent;

  @NonNull
  public final TextView tvOwnerMsgNum;

  @NonNull
  public final TextView txtAgreement;

  /**
   * Only reachable through bind, which passes views it has already checked for null, so no
   * argument is checked here; the parameter order must match the argument list in bind.
   */
  private FragmentOwnerLayoutBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout agreementArea, @NonNull CheckBox allowTerms,
      @NonNull TextView changeNameForHuawei, @NonNull RelativeLayout ownerAccountCancel,
      @NonNull RelativeLayout ownerAgreement, @NonNull RelativeLayout ownerAiStoryIconParent,
      @NonNull RelativeLayout ownerChildrenPrivacyPolicy,
      @NonNull RelativeLayout ownerCollectIconParent, @NonNull RelativeLayout ownerContact,
      @NonNull RelativeLayout ownerDownloadIconParent,
      @NonNull RelativeLayout ownerFeedbackIconParent,
      @NonNull RelativeLayout ownerFollowIconParent, @NonNull RoundedImageView ownerLoginAvatar,
      @NonNull Button ownerLoginByWechat, @NonNull ConstraintLayout ownerLoginParent,
      @NonNull TextView ownerLoginUserName, @NonNull TextView ownerLogout,
      @NonNull RelativeLayout ownerMessageIconParent,
      @NonNull RelativeLayout ownerPrivacyPolicy,
      @NonNull RelativeLayout ownerProductionIconParent, @NonNull RelativeLayout ownerRight,
      @NonNull RelativeLayout ownerSafeAccount,
      @NonNull RelativeLayout ownerShareIconParent, @NonNull TextView tvOwnerMsgNum,
      @NonNull TextView txtAgreement) {
    this.rootView = rootView;
    this.agreementArea = agreementArea;
    this.allowTerms = allowTerms;
    this.changeNameForHuawei = changeNameForHuawei;
    this.ownerAccountCancel = ownerAccountCancel;
    this.ownerAgreement = ownerAgreement;
    this.ownerAiStoryIconParent = ownerAiStoryIconParent;
    this.ownerChildrenPrivacyPolicy = ownerChildrenPrivacyPolicy;
    this.ownerCollectIconParent = ownerCollectIconParent;
    this.ownerContact = ownerContact;
    this.ownerDownloadIconParent = ownerDownloadIconParent;
    this.ownerFeedbackIconParent = ownerFeedbackIconParent;
    this.ownerFollowIconParent = ownerFollowIconParent;
    this.ownerLoginAvatar = ownerLoginAvatar;
    this.ownerLoginByWechat = ownerLoginByWechat;
    this.ownerLoginParent = ownerLoginParent;
    this.ownerLoginUserName = ownerLoginUserName;
    this.ownerLogout = ownerLogout;
    this.ownerMessageIconParent = ownerMessageIconParent;
    this.ownerPrivacyPolicy = ownerPrivacyPolicy;
    this.ownerProductionIconParent = ownerProductionIconParent;
    this.ownerRight = ownerRight;
    this.ownerSafeAccount = ownerSafeAccount;
    this.ownerShareIconParent = ownerShareIconParent;
    this.tvOwnerMsgNum = tvOwnerMsgNum;
    this.txtAgreement = txtAgreement;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers need no cast to use scrolling
   * methods.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the XML are not resolved against
   * any container; use the three-argument form when a parent is known.
   */
  @NonNull
  public static FragmentOwnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, even when the root is not attached to it, is what lets the inflater build layout
   * parameters for the root. When attachToParent is true the parent must be non-null, since
   * addView is called on it directly.
   */
  @NonNull
  public static FragmentOwnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned root is the layout's own top view rather than the
    // parent, which bind needs as its starting point.
    View root = inflater.inflate(R.layout.fragment_owner_layout, parent, false);
    if (attachToParent) {
      // Adding afterwards gives the same end result as attaching during inflation while keeping
      // root pointed at the inflated view.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated tree of this layout, not only one from inflate; rootView must be a
   * ScrollView and must contain every required ID below it.
   */
  @NonNull
  public static FragmentOwnerLayoutBinding bind(@NonNull View rootView) {
    // Looks up each child view in order; the first missing one is reported by its resource name.
    int id;
    // Labelled block: each failed lookup breaks out of it, skipping the return so control falls to
    // the throw, with id still holding the ID that failed. For example, if agreement_area is found
    // but allow_terms is not, id equals R.id.allow_terms at the break and the message names that
    // entry.
    missingId: {
      id = R.id.agreement_area;
      // findChildViewById searches below rootView and returns null when nothing matches; its
      // generic result is cast to the local's type, so a view of the wrong class under this ID
      // raises ClassCastException instead of the missing-view error.
      LinearLayout agreementArea = ViewBindings.findChildViewById(rootView, id);
      if (agreementArea == null) {
        break missingId;
      }

      id = R.id.allow_terms;
      CheckBox allowTerms = ViewBindings.findChildViewById(rootView, id);
      if (allowTerms == null) {
        break missingId;
      }

      id = R.id.change_name_for_huawei;
      TextView changeNameForHuawei = ViewBindings.findChildViewById(rootView, id);
      if (changeNameForHuawei == null) {
        break missingId;
      }

      id = R.id.owner_account_cancel;
      RelativeLayout ownerAccountCancel = ViewBindings.findChildViewById(rootView, id);
      if (ownerAccountCancel == null) {
        break missingId;
      }

      id = R.id.owner_agreement;
      RelativeLayout ownerAgreement = ViewBindings.findChildViewById(rootView, id);
      if (ownerAgreement == null) {
        break missingId;
      }

      id = R.id.owner_ai_story_icon_parent;
      RelativeLayout ownerAiStoryIconParent = ViewBindings.findChildViewById(rootView, id);
      if (ownerAiStoryIconParent == null) {
        break missingId;
      }

      id = R.id.owner_children_privacy_policy;
      RelativeLayout ownerChildrenPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (ownerChildrenPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.owner_collect_icon_parent;
      RelativeLayout ownerCollectIconParent = ViewBindings.findChildViewById(rootView, id);
      if (ownerCollectIconParent == null) {
        break missingId;
      }

      id = R.id.owner_contact;
      RelativeLayout ownerContact = ViewBindings.findChildViewById(rootView, id);
      if (ownerContact == null) {
        break missingId;
      }

      id = R.id.owner_download_icon_parent;
      RelativeLayout ownerDownloadIconParent = ViewBindings.findChildViewById(rootView, id);
      if (ownerDownloadIconParent == null) {
        break missingId;
      }

      id = R.id.owner_feedback_icon_parent;
      RelativeLayout ownerFeedbackIconParent = ViewBindings.findChildViewById(rootView, id);
      if (ownerFeedbackIconParent == null) {
        break missingId;
      }

      id = R.id.owner_follow_icon_parent;
      RelativeLayout ownerFollowIconParent = ViewBindings.findChildViewById(rootView, id);
      if (ownerFollowIconParent == null) {
        break missingId;
      }

      // RoundedImageView is an app view class; a view of any other class carrying this ID would
      // fail the implicit cast on assignment.
      id = R.id.owner_login_avatar;
      RoundedImageView ownerLoginAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ownerLoginAvatar == null) {
        break missingId;
      }

      id = R.id.owner_login_by_wechat;
      Button ownerLoginByWechat = ViewBindings.findChildViewById(rootView, id);
      if (ownerLoginByWechat == null) {
        break missingId;
      }

      id = R.id.owner_login_parent;
      ConstraintLayout ownerLoginParent = ViewBindings.findChildViewById(rootView, id);
      if (ownerLoginParent == null) {
        break missingId;
      }

      id = R.id.owner_login_userName;
      TextView ownerLoginUserName = ViewBindings.findChildViewById(rootView, id);
      if (ownerLoginUserName == null) {
        break missingId;
      }

      id = R.id.owner_logout;
      TextView ownerLogout = ViewBindings.findChildViewById(rootView, id);
      if (ownerLogout == null) {
        break missingId;
      }

      id = R.id.owner_message_icon_parent;
      RelativeLayout ownerMessageIconParent = ViewBindings.findChildViewById(rootView, id);
      if (ownerMessageIconParent == null) {
        break missingId;
      }

      id = R.id.owner_privacy_policy;
      RelativeLayout ownerPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (ownerPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.owner_production_icon_parent;
      RelativeLayout ownerProductionIconParent = ViewBindings.findChildViewById(rootView, id);
      if (ownerProductionIconParent == null) {
        break missingId;
      }

      id = R.id.owner_right;
      RelativeLayout ownerRight = ViewBindings.findChildViewById(rootView, id);
      if (ownerRight == null) {
        break missingId;
      }

      id = R.id.owner_safe_account;
      RelativeLayout ownerSafeAccount = ViewBindings.findChildViewById(rootView, id);
      if (ownerSafeAccount == null) {
        break missingId;
      }

      id = R.id.owner_share_icon_parent;
      RelativeLayout ownerShareIconParent = ViewBindings.findChildViewById(rootView, id);
      if (ownerShareIconParent == null) {
        break missingId;
      }

      id = R.id.tv_owner_msg_num;
      TextView tvOwnerMsgNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerMsgNum == null) {
        break missingId;
      }

      id = R.id.txt_agreement;
      TextView txtAgreement = ViewBindings.findChildViewById(rootView, id);
      if (txtAgreement == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups succeed; the cast to ScrollView is the last
      // check, so a root of another type throws ClassCastException even when every child exists.
      return new FragmentOwnerLayoutBinding((ScrollView) rootView, agreementArea, allowTerms,
          changeNameForHuawei, ownerAccountCancel, ownerAgreement, ownerAiStoryIconParent,
          ownerChildrenPrivacyPolicy, ownerCollectIconParent, ownerContact, ownerDownloadIconParent,
          ownerFeedbackIconParent, ownerFollowIconParent, ownerLoginAvatar, ownerLoginByWechat,
          ownerLoginParent, ownerLoginUserName, ownerLogout, ownerMessageIconParent,
          ownerPrivacyPolicy, ownerProductionIconParent, ownerRight, ownerSafeAccount,
          ownerShareIconParent, tvOwnerMsgNum, txtAgreement);
    }
    // getResourceName returns the full package:type/entry form, so the message names the exact
    // missing entry, for example one ending in id/owner_logout when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so a layout that lacks a required view fails at bind time,
    // before any caller can touch a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
