/*
 * Builds WeeklyChannelRepo instances for Dagger from a StoryService and an Integer, each read from
 * its own provider. get() reads storyApiProvider first and numberProvider second on every call and
 * passes both to newInstance, so each call returns a new repository. Although the scope metadata
 * names Singleton, this class keeps no cached instance itself.
 */
package com.tortemex.pandastory.aistory.top.home.channels.data;

import com.tortemex.pandastory.aistory.infrastructure.network.StoryService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata("javax.inject.Singleton")
public final class ChannelRepositoryFactory implements Factory<WeeklyChannelRepo> {
  private final Provider<StoryService> storyApiProvider;

  private final Provider<Integer> numberProvider;

  public ChannelRepositoryFactory(Provider<StoryService> storyApiProvider,
      Provider<Integer> numberProvider) {
    this.storyApiProvider = storyApiProvider;
    this.numberProvider = numberProvider;
  }

  @Override
  public WeeklyChannelRepo get() {
    // numberProvider yields an Integer that is unboxed into the int parameter of newInstance, so a
    // null from that provider throws NullPointerException here.
    return newInstance(storyApiProvider.get(), numberProvider.get());
  }

  public static ChannelRepositoryFactory create(Provider<StoryService> storyApiProvider,
      Provider<Integer> numberProvider) {
    return new ChannelRepositoryFactory(storyApiProvider, numberProvider);
  }

  public static WeeklyChannelRepo newInstance(StoryService storyApi, int number) {
    return new WeeklyChannelRepo(storyApi, number);
  }
}
