/*
 * Binds the compact playback layout R.layout.notification_play_samll_layout, rooted at a
 * RelativeLayout, to its container, image, title and tip texts, and the exit, next, pause and play
 * buttons. Both inflate overloads produce the view tree and pass it to bind, which resolves the
 * eight children by ID and builds the binding only once every one is found. Unlike the expanded
 * layout's binding there is no pre button, so code shared between the two cannot reach for one
 * here.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortemex.pandastory.R;

/**
 * Construction goes only through bind, so a binding never exists with a missing child; fields are
 * final and fixed at creation.
 */
public final class NotificationPlaySamllLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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
  public final TextView tip;

  @NonNull
  public final TextView title;

  private NotificationPlaySamllLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageButton exit, @NonNull ImageView image,
      @NonNull ImageButton next, @NonNull ImageButton pause, @NonNull ImageButton play,
      @NonNull TextView tip, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.exit = exit;
    this.image = image;
    this.next = next;
    this.pause = pause;
    this.play = play;
    this.tip = tip;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationPlaySamllLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationPlaySamllLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's root rather than the parent,
    // which is what bind expects; attaching is done next if asked.
    View root = inflater.inflate(R.layout.notification_play_samll_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationPlaySamllLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookup order follows the ID names alphabetically; with exit and title both missing, exit is
    // reported because the block exits at the first null.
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

      // The root is cast to RelativeLayout; a root of another type throws ClassCastException even
      // though all children were found.
      return new NotificationPlaySamllLayoutBinding((RelativeLayout) rootView, container, exit,
          image, next, pause, play, tip, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
