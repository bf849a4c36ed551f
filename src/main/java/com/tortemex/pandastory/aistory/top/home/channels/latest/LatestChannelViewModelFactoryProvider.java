/*
 * Builds LatestChannelViewModelFactory instances for Dagger around a NewestChannelRepo. Each get()
 * call asks repositoryProvider for a repository and passes it to newInstance, which constructs a
 * new view-model factory. No instance is kept here. The empty scope and qualifier metadata mean
 * that no scope name or qualifier is recorded for this binding.
 */
package com.tortemex.pandastory.aistory.top.home.channels.latest;

import com.tortemex.pandastory.aistory.top.home.channels.data.NewestChannelRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class LatestChannelViewModelFactoryProvider implements Factory<LatestChannelViewModelFactory> {
  private final Provider<NewestChannelRepo> repositoryProvider;

  public LatestChannelViewModelFactoryProvider(Provider<NewestChannelRepo> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LatestChannelViewModelFactory get() {
    return newInstance(repositoryProvider.get());
  }

  public static LatestChannelViewModelFactoryProvider create(
      Provider<NewestChannelRepo> repositoryProvider) {
    return new LatestChannelViewModelFactoryProvider(repositoryProvider);
  }

  public static LatestChannelViewModelFactory newInstance(NewestChannelRepo repository) {
    return new LatestChannelViewModelFactory(repository);
  }
}
