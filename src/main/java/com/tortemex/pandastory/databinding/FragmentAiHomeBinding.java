/*
 * Gives typed access to the channel tab strip and the pager of the AI home layout. inflate always
 * inflates detached and then adds the root itself when asked. bind looks up each required child by
 * id in turn and throws with the resource name of the first one that is missing.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.tortemex.pandastory.R;

/**
 * Typed views of fragment_ai_home (AIHomePageFragment): the channel tabs over the channel pager.
 */
public final class FragmentAiHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabChannels;

  @NonNull
  public final ViewPager2 channelPager;

  private FragmentAiHomeBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabChannels,
      @NonNull ViewPager2 channelPager) {
    this.rootView = rootView;
    this.tabChannels = tabChannels;
    this.channelPager = channelPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the root returned is the layout itself rather than the
    // parent; it is added by hand below. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_ai_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiHomeBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so the exception after the checks names the view that
    // was not found, for example vp_channels when only the pager is missing.
    int id = R.id.tab_channels;
    TabLayout tabChannels = ViewBindings.findChildViewById(rootView, id);
    if (tabChannels != null) {
      id = R.id.vp_channels;
      ViewPager2 channelPager = ViewBindings.findChildViewById(rootView, id);
      if (channelPager != null) {
        // The cast requires the layout's root to be a LinearLayout; a root of any other type
        // throws ClassCastException.
        return new FragmentAiHomeBinding((LinearLayout) rootView, tabChannels, channelPager);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
