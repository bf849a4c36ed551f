/*
 * Binds the expanded playback layout R.layout.notification_play_big_layout, rooted at a
 * LinearLayout, to its container, image, title and tip texts, and the exit, pre, next, pause and
 * play buttons. Either inflate overload produces the tree and hands it to bind, which resolves the
 * nine children by ID in a fixed order and builds the binding only when all are present. The
 * compact layout's binding in this package has no pre button and a RelativeLayout root.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortemex.pandastory.R;

/**
 * Instances come only from bind, since the constructor is private; the public view fields are
 * final and set once.
 */
public final class NotificationPlayBigLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageButton exit;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageButton next;

  @NonNull
  public final ImageButton pause;

  @NonNull
  public final ImageButton play;

  @NonNull
  public final ImageButton pre;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView title;

  private NotificationPlayBigLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageButton exit, @NonNull ImageView image,
      @NonNull ImageButton next, @NonNull ImageButton pause, @NonNull ImageButton play,
      @NonNull ImageButton pre, @NonNull TextView tip, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.exit = exit;
    this.image = image;
    this.next = next;
    this.pause = pause;
    this.play = play;
    this.pre = pre;
    this.tip = tip;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationPlayBigLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationPlayBigLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_play_big_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationPlayBigLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // IDs are checked in alphabetical order of their names; if pause and tip were both missing,
    // pause would be reported because it is looked up first and the block exits at the first
    // failure.
    missingId: {
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.exit;
      ImageButton exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.next;
      ImageButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageButton pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.play;
      ImageButton play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.pre;
      ImageButton pre = ViewBindings.findChildViewById(rootView, id);
      if (pre == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast assumes the root is a LinearLayout
      // and throws ClassCastException otherwise.
      return new NotificationPlayBigLayoutBinding((LinearLayout) rootView, container, exit, image,
          next, pause, play, pre, tip, title);
    }
    // id still holds the last ID tried, which is the one that failed, because each step overwrites
    // it before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
