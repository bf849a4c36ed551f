/*
 * Collects typed references to the story screen's views, two nested bindings for included loading
 * layouts, and a ViewStub for a guide. bind walks the ids in a fixed order inside a labeled block,
 * so the first missing view ends the walk and its resource name goes into the thrown exception.
 * The private constructor runs only when all lookups succeed. Included layouts are found as plain
 * Views and then wrapped by their own bind methods. The stub must still be in the tree when bind
 * runs.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.widget.PullLoadMoreRecyclerView;

public final class ActivityStoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionBarLayout;

  @NonNull
  public final Button actionBarBack;

  @NonNull
  public final Button actionBarMenu;

  @NonNull
  public final Button actionBarShare;

  @NonNull
  public final TextView actionBarTitle;

  @NonNull
  public final ImageView actionStoryClickIcon;

  @NonNull
  public final RelativeLayout actionStoryClickParent;

  @NonNull
  public final TextView actionStoryClickText;

  @NonNull
  public final PullLoadMoreRecyclerView actionStoryRecyclerView;

  @NonNull
  public final RelativeLayout activityStoryLayout;

  @NonNull
  public final Button activityStoryActionBarPattern;

  @NonNull
  public final ImageView activityStoryBg;

  @NonNull
  public final ProgressBar activityStoryProgress;

  /**
   * Holds the nested binding, not the view; the included root is reached through that binding's
   * getRoot.
   */
  @NonNull
  public final LoadingErrorLayoutBinding loadingErrorView;

  @NonNull
  public final LoadingLayoutBinding loadingView;

  /**
   * A ViewStub removes itself from its parent when inflated, so this field keeps the stub object,
   * not the guide view it produces.
   */
  @NonNull
  public final ViewStub storyGuideStub;

  private ActivityStoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionBarLayout, @NonNull Button actionBarBack,
      @NonNull Button actionBarMenu, @NonNull Button actionBarShare,
      @NonNull TextView actionBarTitle, @NonNull ImageView actionStoryClickIcon,
      @NonNull RelativeLayout actionStoryClickParent, @NonNull TextView actionStoryClickText,
      @NonNull PullLoadMoreRecyclerView actionStoryRecyclerView,
      @NonNull RelativeLayout activityStoryLayout, @NonNull Button activityStoryActionBarPattern,
      @NonNull ImageView activityStoryBg, @NonNull ProgressBar activityStoryProgress,
      @NonNull LoadingErrorLayoutBinding loadingErrorView, @NonNull LoadingLayoutBinding loadingView,
      @NonNull ViewStub storyGuideStub) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.actionBarBack = actionBarBack;
    this.actionBarMenu = actionBarMenu;
    this.actionBarShare = actionBarShare;
    this.actionBarTitle = actionBarTitle;
    this.actionStoryClickIcon = actionStoryClickIcon;
    this.actionStoryClickParent = actionStoryClickParent;
    this.actionStoryClickText = actionStoryClickText;
    this.actionStoryRecyclerView = actionStoryRecyclerView;
    this.activityStoryLayout = activityStoryLayout;
    this.activityStoryActionBarPattern = activityStoryActionBarPattern;
    this.activityStoryBg = activityStoryBg;
    this.activityStoryProgress = activityStoryProgress;
    this.loadingErrorView = loadingErrorView;
    this.loadingView = loadingView;
    this.storyGuideStub = storyGuideStub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The action_bar id is stored in actionBarLayout; field names and ids do not always match,
      // so check the id when tracing a view.
      id = R.id.action_bar;
      RelativeLayout actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.action_bar_back;
      Button actionBarBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBarBack == null) {
        break missingId;
      }

      id = R.id.action_bar_menu;
      Button actionBarMenu = ViewBindings.findChildViewById(rootView, id);
      if (actionBarMenu == null) {
        break missingId;
      }

      id = R.id.action_bar_share;
      Button actionBarShare = ViewBindings.findChildViewById(rootView, id);
      if (actionBarShare == null) {
        break missingId;
      }

      id = R.id.action_bar_title;
      TextView actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }

      id = R.id.action_story_click_icon;
      ImageView actionStoryClickIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionStoryClickIcon == null) {
        break missingId;
      }

      id = R.id.action_story_click_parent;
      RelativeLayout actionStoryClickParent = ViewBindings.findChildViewById(rootView, id);
      if (actionStoryClickParent == null) {
        break missingId;
      }

      id = R.id.action_story_click_text;
      TextView actionStoryClickText = ViewBindings.findChildViewById(rootView, id);
      if (actionStoryClickText == null) {
        break missingId;
      }

      id = R.id.action_story_recyclerView;
      PullLoadMoreRecyclerView actionStoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (actionStoryRecyclerView == null) {
        break missingId;
      }

      // The root is cast only after nine lookups. If one of those fails, the missing-view
      // exception is thrown without the root's type ever being checked. A root that is not a
      // RelativeLayout, but has all earlier views, fails here with ClassCastException.
      RelativeLayout activityStoryLayout = (RelativeLayout) rootView;

      id = R.id.activity_story_action_bar_pattern;
      Button activityStoryActionBarPattern = ViewBindings.findChildViewById(rootView, id);
      if (activityStoryActionBarPattern == null) {
        break missingId;
      }

      id = R.id.activity_story_bg;
      ImageView activityStoryBg = ViewBindings.findChildViewById(rootView, id);
      if (activityStoryBg == null) {
        break missingId;
      }

      id = R.id.activity_story_progress;
      ProgressBar activityStoryProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityStoryProgress == null) {
        break missingId;
      }

      id = R.id.loading_error_view;
      // Found as a plain View, because its typed access goes through the included layout's own
      // binding class.
      View loadingErrorView = ViewBindings.findChildViewById(rootView, id);
      if (loadingErrorView == null) {
        break missingId;
      }
      // The nested bind runs at once, before the remaining lookups, so anything it throws
      // propagates directly and does not go through the missing-id path below.
      LoadingErrorLayoutBinding binding_loadingErrorView = LoadingErrorLayoutBinding.bind(loadingErrorView);

      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      LoadingLayoutBinding binding_loadingView = LoadingLayoutBinding.bind(loadingView);

      id = R.id.story_guide_stub;
      // The stub is found only while it has not yet been inflated. Calling bind on this root after
      // the guide was inflated would break out here.
      ViewStub storyGuideStub = ViewBindings.findChildViewById(rootView, id);
      if (storyGuideStub == null) {
        break missingId;
      }

      // The root is cast again for rootView and is also passed as activityStoryLayout, so both
      // fields name the same view.
      return new ActivityStoryBinding((RelativeLayout) rootView, actionBarLayout, actionBarBack,
          actionBarMenu, actionBarShare, actionBarTitle, actionStoryClickIcon,
          actionStoryClickParent, actionStoryClickText, actionStoryRecyclerView,
          activityStoryLayout, activityStoryActionBarPattern, activityStoryBg, activityStoryProgress,
          binding_loadingErrorView, binding_loadingView, storyGuideStub);
    }
    // Reached only through a break; id holds the failing resource id, which is turned into its
    // full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
