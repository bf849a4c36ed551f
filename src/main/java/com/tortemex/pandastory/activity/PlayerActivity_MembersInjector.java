package com.tortemex.pandastory.activity;

import injection.TargetInjector;

import com.tortemex.pandastory.aistory.infrastructure.network.StoryService;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import provision.InstanceProvider;

import javax.inject.Named;

/**
 * Dagger-generated member injector for PlayerActivity. It assigns the fields directly, so they
 * must stay non-private.
 */
@QualifierMetadata({
    "javax.inject.Named"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlayerActivity_MembersInjector implements TargetInjector<PlayerActivity> {
  private final InstanceProvider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final InstanceProvider<StoryService> storyApiProvider;

  public PlayerActivity_MembersInjector(
      InstanceProvider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      InstanceProvider<StoryService> storyApiProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.storyApiProvider = storyApiProvider;
  }

  public static TargetInjector<PlayerActivity> create(
      InstanceProvider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      InstanceProvider<StoryService> storyApiProvider) {
    return new PlayerActivity_MembersInjector(dispatchingAndroidInjectorProvider, storyApiProvider);
  }

  // Each provider is read once per call and the value is stored without a null check.
  @Override
  public void injectMembers(PlayerActivity instance) {
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectStoryApi(instance, storyApiProvider.get());
  }

  @InjectedFieldSignature("com.tortemex.pandastory.activity.PlayerActivity.dispatchingAndroidInjector")
  public static void injectDispatchingAndroidInjector(PlayerActivity instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  // The "staticAPI" qualifier has to match the binding that provides this StoryService.
  @Named("staticAPI")
  @InjectedFieldSignature("com.tortemex.pandastory.activity.PlayerActivity.storyApi")
  public static void injectStoryApi(PlayerActivity instance, StoryService storyApi) {
    instance.storyApi = storyApi;
  }
}
