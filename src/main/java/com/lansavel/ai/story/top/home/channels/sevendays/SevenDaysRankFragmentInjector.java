/*
 * Sets SevenDaysRankFragment's two injected fields: each static method writes one value straight
 * onto the given fragment, so both must run before the fragment reads factory or storyApi, and a
 * second call simply replaces the earlier value.
 */
package com.lansavel.ai.story.top.home.channels.sevendays;

import com.tortemex.pandastory.aistory.infrastructure.network.StoryService;
import com.tortemex.pandastory.aistory.top.home.channels.sevendays.SevenDaysChaneViewModelFactory;

/**
 * Sets SevenDaysRankFragment's injected fields (DaggerAppComponent calls these, as it does
 * HotChannelFragmentMembersInjector's).
 */
public final class SevenDaysRankFragmentInjector {
  private SevenDaysRankFragmentInjector() {
  }

  public static void injectFactory(SevenDaysRankFragment instance, SevenDaysChaneViewModelFactory factory) {
    instance.factory = factory;
  }

  public static void injectStoryApi(SevenDaysRankFragment instance, StoryService storyApi) {
    instance.storyApi = storyApi;
  }
}
