package com.tortemex.pandastory.aistory.top.home.channels.latest;

import com.tortemex.pandastory.aistory.top.home.channels.data.NewestChannelRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import f0.a_2;

/**
 * Unscoped, so each get() pulls a repository and wraps it in a new LatestChannelViewModelFactory.
 * Whether the repository is shared depends on that repository's own binding.
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class LatestChannelViewModelFactoryProvider implements Factory<LatestChannelViewModelFactory> {
  private final a_2<NewestChannelRepo> repositoryProvider;

  public LatestChannelViewModelFactoryProvider(a_2<NewestChannelRepo> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LatestChannelViewModelFactory get() {
    return newInstance(repositoryProvider.get());
  }

  public static LatestChannelViewModelFactoryProvider create(
      a_2<NewestChannelRepo> repositoryProvider) {
    return new LatestChannelViewModelFactoryProvider(repositoryProvider);
  }

  public static LatestChannelViewModelFactory newInstance(NewestChannelRepo repository) {
    return new LatestChannelViewModelFactory(repository);
  }
}
