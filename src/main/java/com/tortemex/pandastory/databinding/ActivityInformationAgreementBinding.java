/*
 * Binds the activity_information_agreement layout, whose root is a LinearLayout, to a holder
 * exposing a TitleBar, a NestedScrollView and a TextView. inflateViewAttached inflates and
 * optionally attaches the layout, then bindView resolves the three children by id. If any child is
 * absent, the method throws a NullPointerException naming the missing resource instead of
 * returning a partly filled holder.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.widget.TitleBar;

public final class ActivityInformationAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar agreementTitleBar;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final TextView agreementContent;

  private ActivityInformationAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBar agreementTitleBar, @NonNull NestedScrollView contentScrollView,
      @NonNull TextView agreementContent) {
    this.rootView = rootView;
    this.agreementTitleBar = agreementTitleBar;
    this.contentScrollView = contentScrollView;
    this.agreementContent = agreementContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInformationAgreementBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewAttached(inflater, null, false);
  }

  @NonNull
  public static ActivityInformationAgreementBinding inflateViewAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so that layout params can be generated. Attaching is done below, so
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_information_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bindView(root);
  }

  @NonNull
  public static ActivityInformationAgreementBinding bindView(@NonNull View rootView) {
    int id;
    // Lookups run title bar, then scroll view, then content text. id always holds the latest
    // attempt's id, so a break reports the first one that failed.
    missingId: {
      id = R.id.agreement_title_bar;
      TitleBar agreementTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (agreementTitleBar == null) {
        break missingId;
      }

      id = R.id.ns_content;
      // Field and resource names differ here: the scroll view has id ns_content and the text view
      // has id tv_agreement_content.
      NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.tv_agreement_content;
      TextView agreementContent = ViewBindings.findChildViewById(rootView, id);
      if (agreementContent == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a root of another class fails
      // with ClassCastException at this point.
      return new ActivityInformationAgreementBinding((LinearLayout) rootView, agreementTitleBar,
          contentScrollView, agreementContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
