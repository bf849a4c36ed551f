package com.tortemex.pandastory.aistory.top.home.channels.data;

import com.tortemex.pandastory.aistory.infrastructure.network.StoryService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import f0.a_2;

/**
 * Marked Singleton, yet get() builds a fresh PopularChannelRepo on each call. Any reuse depends on
 * whoever holds this factory.
 */
@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata("javax.inject.Singleton")
public final class HotChannelRepositoryFactory implements Factory<PopularChannelRepo> {
  private final a_2<StoryService> storyApiProvider;

  private final a_2<Integer> numberProvider;

  public HotChannelRepositoryFactory(a_2<StoryService> storyApiProvider,
      a_2<Integer> numberProvider) {
    this.storyApiProvider = storyApiProvider;
    this.numberProvider = numberProvider;
  }

  @Override
  public PopularChannelRepo get() {
    // The Integer is unboxed to int here, so a null from numberProvider throws
    // NullPointerException.
    return newInstance(storyApiProvider.get(), numberProvider.get());
  }

  public static HotChannelRepositoryFactory create(a_2<StoryService> storyApiProvider,
      a_2<Integer> numberProvider) {
    return new HotChannelRepositoryFactory(storyApiProvider, numberProvider);
  }

  public static PopularChannelRepo newInstance(StoryService storyApi, int number) {
    return new PopularChannelRepo(storyApi, number);
  }
}
