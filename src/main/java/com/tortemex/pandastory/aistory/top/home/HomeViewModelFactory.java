/*
 * Builds HomeViewModel instances for Dagger from a StoryService taken from storyApiProvider. get()
 * asks that provider for a service on each call and hands it to newInstance, which calls the
 * constructor directly. The static create and newInstance let other code build either the factory
 * or a view model without holding a factory instance.
 */
package com.tortemex.pandastory.aistory.top.home;

import com.tortemex.pandastory.aistory.infrastructure.network.StoryService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
public final class HomeViewModelFactory implements Factory<HomeViewModel> {
  private final Provider<StoryService> storyApiProvider;

  public HomeViewModelFactory(Provider<StoryService> storyApiProvider) {
    this.storyApiProvider = storyApiProvider;
  }

  @Override
  public HomeViewModel get() {
    return newInstance(storyApiProvider.get());
  }

  public static HomeViewModelFactory create(Provider<StoryService> storyApiProvider) {
    return new HomeViewModelFactory(storyApiProvider);
  }

  public static HomeViewModel newInstance(StoryService storyApi) {
    return new HomeViewModel(storyApi);
  }
}
