/*
 * Fills a PlayerActivity's injector field and its "staticAPI" StoryService field from two
 * Providers. The constructor or create stores the providers. injectMembers calls get() on each
 * one, injector first, and passes the value to a static setter that assigns the field directly.
 * Unlike the MainActivity injector, there is no factory field here.
 */
package com.tortemex.pandastory.activity;

import dagger.MembersInjector;

import com.tortemex.pandastory.aistory.infrastructure.network.StoryService;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import javax.inject.Named;

@QualifierMetadata({
    "javax.inject.Named"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlayerActivity_MembersInjector implements MembersInjector<PlayerActivity> {
  // Provides the value for PlayerActivity.dispatchingAndroidInjector.
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  // Provides the StoryService qualified as "staticAPI".
  private final Provider<StoryService> storyApiProvider;

  public PlayerActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<StoryService> storyApiProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.storyApiProvider = storyApiProvider;
  }

  // Static factory that does the same as the constructor.
  public static MembersInjector<PlayerActivity> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<StoryService> storyApiProvider) {
    return new PlayerActivity_MembersInjector(dispatchingAndroidInjectorProvider, storyApiProvider);
  }

  // Each call pulls fresh values from both providers in field order.
  @Override
  public void injectMembers(PlayerActivity instance) {
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectStoryApi(instance, storyApiProvider.get());
  }

  @InjectedFieldSignature("com.tortemex.pandastory.activity.PlayerActivity.dispatchingAndroidInjector")
  public static void injectDispatchingAndroidInjector(PlayerActivity instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    // Direct assignment, which needs a field that is not private.
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  // The named qualifier picks the StoryService binding this field receives.
  @Named("staticAPI")
  @InjectedFieldSignature("com.tortemex.pandastory.activity.PlayerActivity.storyApi")
  public static void injectStoryApi(PlayerActivity instance, StoryService storyApi) {
    instance.storyApi = storyApi;
  }
}
