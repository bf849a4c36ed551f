/*
 * Fills two fields of an existing LatestChannelFragment: its LatestChannelViewModelFactory and its
 * StoryService. injectMembers reads each provider once and writes the values through the static
 * inject methods. Those methods assign instance.factory and instance.storyApi directly, so both
 * fields need package or wider visibility rather than private. The fragment is modified in place,
 * and repeated injection simply overwrites both fields.
 */
package com.tortemex.pandastory.aistory.top.home.channels.latest;

import com.tortemex.pandastory.aistory.infrastructure.network.StoryService;

import dagger.MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import javax.inject.Named;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
public final class LatestChannelFragmentMembersInjector implements MembersInjector<LatestChannelFragment> {
  private final Provider<LatestChannelViewModelFactory> factoryProvider;

  private final Provider<StoryService> storyApiProvider;

  public LatestChannelFragmentMembersInjector(
      Provider<LatestChannelViewModelFactory> factoryProvider,
      Provider<StoryService> storyApiProvider) {
    this.factoryProvider = factoryProvider;
    this.storyApiProvider = storyApiProvider;
  }

  public static MembersInjector<LatestChannelFragment> create(
      Provider<LatestChannelViewModelFactory> factoryProvider,
      Provider<StoryService> storyApiProvider) {
    return new LatestChannelFragmentMembersInjector(factoryProvider, storyApiProvider);
  }

  @Override
  public void injectMembers(LatestChannelFragment instance) {
    // The order is fixed: the factory is injected first, then the service. A provider that throws
    // on get() leaves any field not yet reached unchanged.
    injectFactory(instance, factoryProvider.get());
    injectStoryApi(instance, storyApiProvider.get());
  }

  @InjectedFieldSignature("com.tortemex.pandastory.aistory.top.home.channels.latest.LatestChannelFragment.factory")
  public static void injectFactory(LatestChannelFragment instance,
      LatestChannelViewModelFactory factory) {
    instance.factory = factory;
  }

  /**
   * The Named qualifier staticAPI marks which StoryService binding is expected for storyApi; the
   * method itself only performs a plain field assignment.
   */
  @InjectedFieldSignature("com.tortemex.pandastory.aistory.top.home.channels.latest.LatestChannelFragment.storyApi")
  @Named("staticAPI")
  public static void injectStoryApi(LatestChannelFragment instance, StoryService storyApi) {
    instance.storyApi = storyApi;
  }
}
