/*
 * Supplies StoryService from AppModule, qualified with Named. get and the static
 * provideNetworkService both call provideStaticApi on every request, and neither caches the
 * result.
 */
package com.tortemex.pandastory.di;

import com.tortemex.pandastory.aistory.infrastructure.network.StoryService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkServiceFactory implements Factory<StoryService> {
  private final AppModule module;

  public NetworkServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public StoryService get() {
    return provideNetworkService(module);
  }

  public static NetworkServiceFactory create(AppModule module) {
    return new NetworkServiceFactory(module);
  }

  // Throws NullPointerException if provideStaticApi returns null, so callers never receive a null
  // service.
  public static StoryService provideNetworkService(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideStaticApi());
  }
}
