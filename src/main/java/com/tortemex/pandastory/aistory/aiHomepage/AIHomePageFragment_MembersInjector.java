package com.tortemex.pandastory.aistory.aiHomepage;

import com.tortemex.pandastory.aistory.top.home.HomeViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import f0.a_2;

/**
 * Sets AIHomePageFragment.homeViewModel by direct assignment. That field must stay non-private so
 * this class can write it from the same package.
 */
@QualifierMetadata
@DaggerGenerated
public final class AIHomePageFragment_MembersInjector implements c0.b_2<AIHomePageFragment> {
  private final a_2<HomeViewModel> homeViewModelProvider;

  public AIHomePageFragment_MembersInjector(a_2<HomeViewModel> homeViewModelProvider) {
    this.homeViewModelProvider = homeViewModelProvider;
  }

  public static c0.b_2<AIHomePageFragment> create(
      a_2<HomeViewModel> homeViewModelProvider) {
    return new AIHomePageFragment_MembersInjector(homeViewModelProvider);
  }

  @Override
  public void injectMembers(AIHomePageFragment instance) {
    // The provider is asked once per injection, so each fragment gets whatever instance it returns
    // at that moment.
    injectHomeViewModel(instance, homeViewModelProvider.get());
  }

  @InjectedFieldSignature("com.tortemex.pandastory.aistory.aiHomepage.AIHomePageFragment.homeViewModel")
  public static void injectHomeViewModel(AIHomePageFragment instance,
      HomeViewModel homeViewModel) {
    instance.homeViewModel = homeViewModel;
  }
}
