/*
 * Wraps the activity_binding_phone layout: a RelativeLayout root holding a RelativeLayout bar, two
 * ImageViews, two EditTexts, two Buttons, three TextViews and a LinearLayout, each exposed as a
 * final field. Both inflate overloads delegate to bind. bind resolves eleven children by id in a
 * fixed order and builds the binding only if every one is found. Otherwise it throws
 * NullPointerException naming the first missing id. rootLayout is the root itself, not a child
 * looked up by id.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortemex.pandastory.R;

public final class ActivityBindingPhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * actionBar is a child RelativeLayout found by id and is a different object from rootLayout,
   * even though both have the same type.
   */
  @NonNull
  public final RelativeLayout actionBar;

  @NonNull
  public final ImageView actionBarBack;

  /**
   * rootLayout refers to the same object as rootView, because bind assigns it from the cast root
   * instead of from a lookup.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final TextView childrenPolicyText;

  @NonNull
  public final TextView serviceText;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Button verifyCodeButton;

  /**
   * verifyCodeEdit and verifyCodeParent are looked up independently from the root, so the binding
   * does not depend on where the edit field sits in the tree.
   */
  @NonNull
  public final EditText verifyCodeEdit;

  @NonNull
  public final LinearLayout verifyCodeParent;

  private ActivityBindingPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionBar, @NonNull ImageView actionBarBack,
      @NonNull RelativeLayout rootLayout, @NonNull TextView agreeText,
      @NonNull TextView childrenPolicyText, @NonNull TextView serviceText,
      @NonNull ImageView avatar, @NonNull EditText phoneInput, @NonNull Button submitButton,
      @NonNull Button verifyCodeButton, @NonNull EditText verifyCodeEdit,
      @NonNull LinearLayout verifyCodeParent) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarBack = actionBarBack;
    this.rootLayout = rootLayout;
    this.agreeText = agreeText;
    this.childrenPolicyText = childrenPolicyText;
    this.serviceText = serviceText;
    this.avatar = avatar;
    this.phoneInput = phoneInput;
    this.submitButton = submitButton;
    this.verifyCodeButton = verifyCodeButton;
    this.verifyCodeEdit = verifyCodeEdit;
    this.verifyCodeParent = verifyCodeParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindingPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent here means no layout params can be derived from a parent, and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindingPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes root the layout's top view rather than parent.
    // Parent only supplies layout params, and attachment is done separately below.
    View root = inflater.inflate(R.layout.activity_binding_phone, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindingPhoneBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception below can name the missing view.
    int id;
    // Every lookup stores its id before searching. For example, if binding_phone_input is absent,
    // id holds R.id.binding_phone_input when the break runs, and the exception names that id even
    // if later views are also missing.
    missingId: {
      id = R.id.action_bar;
      RelativeLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.action_bar_back;
      ImageView actionBarBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBarBack == null) {
        break missingId;
      }

      // The root is cast between lookups. A root that is not a RelativeLayout therefore throws
      // ClassCastException only after action_bar and action_bar_back were found. If either of
      // those is missing, that missing view is reported first.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.activity_binding_phone_agree;
      TextView agreeText = ViewBindings.findChildViewById(rootView, id);
      if (agreeText == null) {
        break missingId;
      }

      id = R.id.activity_binding_phone_children_policy_text;
      TextView childrenPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (childrenPolicyText == null) {
        break missingId;
      }

      id = R.id.activity_binding_phone_service_text;
      TextView serviceText = ViewBindings.findChildViewById(rootView, id);
      if (serviceText == null) {
        break missingId;
      }

      id = R.id.binding_phone_avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.binding_phone_input;
      // findChildViewById is generic, so the cast to EditText happens at this assignment. A view
      // of another class under this id throws ClassCastException instead of returning null.
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.binding_phone_submit_btn;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.binding_phone_verify_code_btn;
      Button verifyCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeButton == null) {
        break missingId;
      }

      id = R.id.binding_phone_verify_code_edit;
      EditText verifyCodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeEdit == null) {
        break missingId;
      }

      id = R.id.binding_phone_verify_code_parent;
      LinearLayout verifyCodeParent = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeParent == null) {
        break missingId;
      }

      // rootView is cast again here for the rootView field. It holds the same object as
      // rootLayout, so getRoot() and rootLayout are interchangeable.
      return new ActivityBindingPhoneBinding((RelativeLayout) rootView, actionBar, actionBarBack,
          rootLayout, agreeText, childrenPolicyText, serviceText, avatar, phoneInput, submitButton,
          verifyCodeButton, verifyCodeEdit, verifyCodeParent);
    }
    // The numeric id is turned into its package:type/entry resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
