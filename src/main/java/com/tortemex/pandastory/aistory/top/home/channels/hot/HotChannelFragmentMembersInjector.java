/*
 * Fills two fields of an existing HotChannelFragment: the view-model factory and the StoryService.
 * injectMembers takes one value from each provider and writes it through the static inject
 * methods. Those methods assign the fragment's fields directly, so both fields must be visible
 * from this package rather than private. The fragment is changed in place and nothing is returned.
 */
package com.tortemex.pandastory.aistory.top.home.channels.hot;

import dagger.MembersInjector;

import com.tortemex.pandastory.aistory.infrastructure.network.StoryService;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import javax.inject.Named;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
public final class HotChannelFragmentMembersInjector implements MembersInjector<HotChannelFragment> {
  private final Provider<HotChannelViewModelFactory> factoryProvider;

  private final Provider<StoryService> storyApiProvider;

  public HotChannelFragmentMembersInjector(
      Provider<HotChannelViewModelFactory> factoryProvider,
      Provider<StoryService> storyApiProvider) {
    this.factoryProvider = factoryProvider;
    this.storyApiProvider = storyApiProvider;
  }

  public static MembersInjector<HotChannelFragment> create(
      Provider<HotChannelViewModelFactory> factoryProvider,
      Provider<StoryService> storyApiProvider) {
    return new HotChannelFragmentMembersInjector(factoryProvider, storyApiProvider);
  }

  @Override
  public void injectMembers(HotChannelFragment instance) {
    // The factory field is written before the service field. Each injectMembers call fetches fresh
    // values from both providers and overwrites whatever the fields held before.
    injectFactory(instance, factoryProvider.get());
    injectStoryApi(instance, storyApiProvider.get());
  }

  @InjectedFieldSignature("com.tortemex.pandastory.aistory.top.home.channels.hot.HotChannelFragment.factory")
  public static void injectFactory(HotChannelFragment instance,
      HotChannelViewModelFactory factory) {
    instance.factory = factory;
  }

  /**
   * The Named qualifier staticAPI on this method records which StoryService binding supplies the
   * storyApi field.
   */
  @InjectedFieldSignature("com.tortemex.pandastory.aistory.top.home.channels.hot.HotChannelFragment.storyApi")
  @Named("staticAPI")
  public static void injectStoryApi(HotChannelFragment instance, StoryService storyApi) {
    instance.storyApi = storyApi;
  }
}
