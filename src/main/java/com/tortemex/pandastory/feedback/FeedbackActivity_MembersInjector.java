/*
 * Implements Dagger's member injection for FeedbackActivity, setting three of its fields from
 * providers supplied through the constructor or the static create factory. injectMembers pulls one
 * value from each provider and hands it to a public static setter, and those setters can also be
 * called on their own. Each provider's get runs on every injection, so scoping is left to whatever
 * builds the providers.
 */
package com.tortemex.pandastory.feedback;

import com.tortemex.pandastory.aistory.infrastructure.network.StoryService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Named;
import javax.inject.Provider;

@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedbackActivity_MembersInjector implements MembersInjector<FeedbackActivity> {
  // Supplies the StoryService bound under the name "staticAPI", as the @Named on injectStoryApi
  // records.
  private final Provider<StoryService> storyApiProvider;

  private final Provider<FeedbackViewModel> viewModelProvider;

  private final Provider<DispatchingAndroidInjector<Object>> dispatchingInjectorProvider;

  public FeedbackActivity_MembersInjector(Provider<StoryService> storyApiProvider,
      Provider<FeedbackViewModel> viewModelProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingInjectorProvider) {
    this.storyApiProvider = storyApiProvider;
    this.viewModelProvider = viewModelProvider;
    this.dispatchingInjectorProvider = dispatchingInjectorProvider;
  }

  public static MembersInjector<FeedbackActivity> create(
      Provider<StoryService> storyApiProvider,
      Provider<FeedbackViewModel> viewModelProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingInjectorProvider) {
    return new FeedbackActivity_MembersInjector(storyApiProvider, viewModelProvider, dispatchingInjectorProvider);}

  @Override
  public void injectMembers(FeedbackActivity instance) {
    // Each provider's get is called during this injection and the result is stored straight away,
    // in a fixed order: story service, view model, then the dispatching injector.
    injectStoryApi(instance, storyApiProvider.get());
    injectFeedbackViewModel(instance, viewModelProvider.get());
    injectActivityDispatchingAndroidInjector(instance, dispatchingInjectorProvider.get());
  }

  // The qualifier states which StoryService binding fills this field, since more than one can
  // exist under different names.
  @Named("staticAPI")
  @InjectedFieldSignature("com.tortemex.pandastory.feedback.FeedbackActivity.storyApi")
  public static void injectStoryApi(FeedbackActivity instance, StoryService storyApi) {
    instance.storyApi = storyApi;
  }

  @InjectedFieldSignature("com.tortemex.pandastory.feedback.FeedbackActivity.feedbackViewModel")
  public static void injectFeedbackViewModel(FeedbackActivity instance,
      FeedbackViewModel feedbackViewModel) {
    instance.feedbackViewModel = feedbackViewModel;
  }

  @InjectedFieldSignature("com.tortemex.pandastory.feedback.FeedbackActivity.activityDispatchingAndroidInjector")
  public static void injectActivityDispatchingAndroidInjector(FeedbackActivity instance,
      DispatchingAndroidInjector<Object> activityDispatchingAndroidInjector) {
    // The value is written to the activity's androidInjector field, which is the field this setter
    // assigns.
    instance.androidInjector = activityDispatchingAndroidInjector;
  }
}
