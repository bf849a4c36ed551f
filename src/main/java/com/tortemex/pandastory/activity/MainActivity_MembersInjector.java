/*
 * Copies three dependencies into a MainActivity's fields: an Android injector, a view-model
 * factory and a StoryService qualified as "staticAPI". The constructor or the static create
 * factory stores one Provider per field. injectMembers then calls get() on each provider in a
 * fixed order (injector, factory, storyApi) and hands each result to a static setter. The static
 * setters can also be called directly to fill one field on its own.
 */
package com.tortemex.pandastory.activity;

import dagger.MembersInjector;

import com.tortemex.pandastory.aistory.GlobalGetUserInfoViewModelFactory;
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
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  // Supplies the value for MainActivity.dispatchingAndroidInjector on each injectMembers call.
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  // Supplies the value for MainActivity.factory.
  private final Provider<GlobalGetUserInfoViewModelFactory> factoryProvider;

  // Supplies the StoryService bound under the name "staticAPI".
  private final Provider<StoryService> storyApiProvider;

  public MainActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<GlobalGetUserInfoViewModelFactory> factoryProvider,
      Provider<StoryService> storyApiProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.factoryProvider = factoryProvider;
    this.storyApiProvider = storyApiProvider;
  }

  // Static factory that does the same as the constructor and returns the result as the
  // MembersInjector interface.
  public static MembersInjector<MainActivity> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<GlobalGetUserInfoViewModelFactory> factoryProvider,
      Provider<StoryService> storyApiProvider) {
    return new MainActivity_MembersInjector(dispatchingAndroidInjectorProvider, factoryProvider, storyApiProvider);
  }

  // get() is called anew on every injection, so whether two activities share an instance depends
  // on how each binding is scoped.
  @Override
  public void injectMembers(MainActivity instance) {
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectFactory(instance, factoryProvider.get());
    injectStoryApi(instance, storyApiProvider.get());
  }

  @InjectedFieldSignature("com.tortemex.pandastory.activity.MainActivity.dispatchingAndroidInjector")
  public static void injectDispatchingAndroidInjector(MainActivity instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    // Plain field assignment, so the target field must be visible from this package, which means
    // it cannot be private.
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  @InjectedFieldSignature("com.tortemex.pandastory.activity.MainActivity.factory")
  public static void injectFactory(MainActivity instance, GlobalGetUserInfoViewModelFactory factory) {
    instance.factory = factory;
  }

  // The qualifier marks which of several StoryService bindings this setter expects.
  @Named("staticAPI")
  @InjectedFieldSignature("com.tortemex.pandastory.activity.MainActivity.storyApi")
  public static void injectStoryApi(MainActivity instance, StoryService storyApi) {
    instance.storyApi = storyApi;
  }
}
