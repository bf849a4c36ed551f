/*
 * Builds FeedbackViewModel instances for Dagger, passing in a StoryService taken from a provider.
 * Each get call makes a new view model with no caching, and newInstance lets callers build one
 * from a service they already hold.
 */
package com.tortemex.pandastory.feedback;

import com.tortemex.pandastory.aistory.infrastructure.network.StoryService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedbackViewModel_Factory implements Factory<FeedbackViewModel> {
  private final Provider<StoryService> storyApiProvider;

  public FeedbackViewModel_Factory(Provider<StoryService> storyApiProvider) {
    this.storyApiProvider = storyApiProvider;
  }

  @Override
  public FeedbackViewModel get() {
    // A fresh StoryService is requested from the provider on every call, and a new
    // FeedbackViewModel is built around it.
    return newInstance(storyApiProvider.get());
  }

  public static FeedbackViewModel_Factory create(Provider<StoryService> storyApiProvider) {
    return new FeedbackViewModel_Factory(storyApiProvider);
  }

  public static FeedbackViewModel newInstance(StoryService storyApi) {
    return new FeedbackViewModel(storyApi);
  }
}
