/*
 * Binds the activity_mine_message_layout layout, a LinearLayout root holding a RecyclerView and a
 * TitleBar. bindView finds the list by rv_mien_msg and then the title bar by title_bar_msg. The
 * holder is built only if both exist; otherwise a NullPointerException names the first missing id.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.widget.TitleBar;

public final class ActivityMineMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final TitleBar titleBarMsg;

  private ActivityMineMessageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView messageList, @NonNull TitleBar titleBarMsg) {
    this.rootView = rootView;
    this.messageList = messageList;
    this.titleBarMsg = titleBarMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineMessageLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewAttached(inflater, null, false);
  }

  @NonNull
  public static ActivityMineMessageLayoutBinding inflateViewAttached(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, with parent given only for layout params. attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_mine_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bindView(root);
  }

  @NonNull
  public static ActivityMineMessageLayoutBinding bindView(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup uses the id exactly as the layout resource spells it, rv_mien_msg, while the
      // field is messageList.
      id = R.id.rv_mien_msg;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.title_bar_msg;
      TitleBar titleBarMsg = ViewBindings.findChildViewById(rootView, id);
      if (titleBarMsg == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed.
      return new ActivityMineMessageLayoutBinding((LinearLayout) rootView, messageList,
          titleBarMsg);
    }
    // id still holds the failed lookup's id, which getResourceName expands for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
