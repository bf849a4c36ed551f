package com.tortemex.pandastory.aistory.top.home.channels.latest;

import com.tortemex.pandastory.aistory.infrastructure.network.StoryService;

import c0.b_2;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import f0.a_2;

import javax.inject.Named;

/**
 * Assigns the fragment's factory and storyApi fields directly. Both must stay non-private and keep
 * the names given in InjectedFieldSignature.
 */
@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
public final class LatestChannelFragmentMembersInjector implements b_2<LatestChannelFragment> {
  private final a_2<LatestChannelViewModelFactory> factoryProvider;

  private final a_2<StoryService> storyApiProvider;

  public LatestChannelFragmentMembersInjector(
      a_2<LatestChannelViewModelFactory> factoryProvider,
      a_2<StoryService> storyApiProvider) {
    this.factoryProvider = factoryProvider;
    this.storyApiProvider = storyApiProvider;
  }

  public static b_2<LatestChannelFragment> create(
      a_2<LatestChannelViewModelFactory> factoryProvider,
      a_2<StoryService> storyApiProvider) {
    return new LatestChannelFragmentMembersInjector(factoryProvider, storyApiProvider);
  }

  @Override
  public void injectMembers(LatestChannelFragment instance) {
    // The factory is set before storyApi, and each provider's get() runs once per injectMembers
    // call.
    injectFactory(instance, factoryProvider.get());
    injectStoryApi(instance, storyApiProvider.get());
  }

  @InjectedFieldSignature("com.tortemex.pandastory.aistory.top.home.channels.latest.LatestChannelFragment.factory")
  public static void injectFactory(LatestChannelFragment instance,
      LatestChannelViewModelFactory factory) {
    instance.factory = factory;
  }

  /**
   * The fragment receives the StoryService bound under the name "staticAPI", not an unqualified
   * one.
   */
  @InjectedFieldSignature("com.tortemex.pandastory.aistory.top.home.channels.latest.LatestChannelFragment.storyApi")
  @Named("staticAPI")
  public static void injectStoryApi(LatestChannelFragment instance, StoryService storyApi) {
    instance.storyApi = storyApi;
  }
}
