/*
 * Dagger members injector that fills the homeViewModel field of an AIHomePageFragment.
 * injectMembers asks the provider for a HomeViewModel on every call and hands it to the static
 * setter. The setter writes the field directly, so that field must be visible to this package.
 */
package com.tortemex.pandastory.aistory.aiHomepage;

import com.tortemex.pandastory.aistory.top.home.HomeViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class AIHomePageFragment_MembersInjector implements dagger.MembersInjector<AIHomePageFragment> {
  private final Provider<HomeViewModel> homeViewModelProvider;

  public AIHomePageFragment_MembersInjector(Provider<HomeViewModel> homeViewModelProvider) {
    this.homeViewModelProvider = homeViewModelProvider;
  }

  public static dagger.MembersInjector<AIHomePageFragment> create(
      Provider<HomeViewModel> homeViewModelProvider) {
    return new AIHomePageFragment_MembersInjector(homeViewModelProvider);
  }

  @Override
  public void injectMembers(AIHomePageFragment instance) {
    injectHomeViewModel(instance, homeViewModelProvider.get());
  }

  @InjectedFieldSignature("com.tortemex.pandastory.aistory.aiHomepage.AIHomePageFragment.homeViewModel")
  public static void injectHomeViewModel(AIHomePageFragment instance,
      HomeViewModel homeViewModel) {
    instance.homeViewModel = homeViewModel;
  }
}
