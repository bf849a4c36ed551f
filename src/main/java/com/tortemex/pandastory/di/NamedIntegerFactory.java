/*
 * Supplies the page size integer, qualified with Named, from AppModule. get defers to the static
 * provideInt, which calls provideDefaultPageSize on each request.
 */
package com.tortemex.pandastory.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NamedIntegerFactory implements Factory<Integer> {
  private final AppModule module;

  public NamedIntegerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    return provideInt(module);
  }

  public static NamedIntegerFactory create(AppModule module) {
    return new NamedIntegerFactory(module);
  }

  // Returns a primitive int; get autoboxes it into an Integer.
  public static int provideInt(AppModule instance) {
    return instance.provideDefaultPageSize();
  }
}
