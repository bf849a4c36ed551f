/*
 * Builds HotChannelViewModelFactory instances for Dagger, each wrapping a PopularChannelRepo.
 * get() fetches a repository from repositoryProvider on each call and passes it to newInstance,
 * which constructs a new view-model factory around it. The empty scope and qualifier metadata
 * record no scope name and no qualifier for this binding.
 */
package com.tortemex.pandastory.aistory.top.home.channels.hot;

import com.tortemex.pandastory.aistory.top.home.channels.data.PopularChannelRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class HotChannelViewModelFactoryProvider implements Factory<HotChannelViewModelFactory> {
  private final Provider<PopularChannelRepo> repositoryProvider;

  public HotChannelViewModelFactoryProvider(Provider<PopularChannelRepo> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HotChannelViewModelFactory get() {
    return newInstance(repositoryProvider.get());
  }

  public static HotChannelViewModelFactoryProvider create(
      Provider<PopularChannelRepo> repositoryProvider) {
    return new HotChannelViewModelFactoryProvider(repositoryProvider);
  }

  public static HotChannelViewModelFactory newInstance(PopularChannelRepo repository) {
    return new HotChannelViewModelFactory(repository);
  }
}
