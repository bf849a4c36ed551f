/*
 * Dagger factory that builds GlobalGetUserInfoViewModelFactory objects from a StoryService. Each
 * get() call asks the stored provider for a StoryService and passes it to a new factory object, so
 * no instance is cached here.
 */
package com.tortemex.pandastory.aistory;

import com.tortemex.pandastory.aistory.infrastructure.network.StoryService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class GlobalGetUserInfoViewModelFactory_Factory implements Factory<GlobalGetUserInfoViewModelFactory> {
  private final javax.inject.Provider<StoryService> provider;

  public GlobalGetUserInfoViewModelFactory_Factory(javax.inject.Provider<StoryService> provider) {
    this.provider = provider;
  }

  @Override
  public GlobalGetUserInfoViewModelFactory get() {
    return newInstance(provider.get());
  }

  /**
   * Wraps the provider without calling it; the StoryService is only requested later, in get().
   */
  public static GlobalGetUserInfoViewModelFactory_Factory create(
      javax.inject.Provider<StoryService> provider) {
    return new GlobalGetUserInfoViewModelFactory_Factory(provider);
  }

  /**
   * Calls the constructor directly, for callers that already hold a StoryService.
   */
  public static GlobalGetUserInfoViewModelFactory newInstance(StoryService api) {
    return new GlobalGetUserInfoViewModelFactory(api);
  }
}
