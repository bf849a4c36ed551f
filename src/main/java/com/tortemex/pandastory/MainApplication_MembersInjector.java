package com.tortemex.pandastory;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Member injector for MainApplication's one injected field, in the form Dagger generates it;
 * DaggerAppComponent.injectMainApplication calls it.
 */
@DaggerGenerated
public final class MainApplication_MembersInjector {
  private MainApplication_MembersInjector() {
  }

  @InjectedFieldSignature("com.tortemex.pandastory.MainApplication.activityInjector")
  public static void injectActivityInjector(MainApplication instance,
      DispatchingAndroidInjector<Object> activityInjector) {
    instance.activityInjector = activityInjector;
  }
}
