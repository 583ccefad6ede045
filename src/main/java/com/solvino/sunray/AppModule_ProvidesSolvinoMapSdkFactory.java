/*
 * Yields the SolvinoMapSdk that AppModule returns; since get() keeps nothing, sharing one SDK
 * object across callers depends on code outside this class.
 */
package com.solvino.sunray;

import com.solvino.map.SolvinoMapSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the SolvinoMapSdk binding. get() and the static providesSolvinoMapSdk both
 * call AppModule.providesSolvinoMapSdk.
 */
public final class AppModule_ProvidesSolvinoMapSdkFactory implements Factory<SolvinoMapSdk> {
  /**
   * Must be non-null before get() runs, otherwise the call to the module throws a
   * NullPointerException.
   */
  private final AppModule module;

  public AppModule_ProvidesSolvinoMapSdkFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SolvinoMapSdk get() {
    return providesSolvinoMapSdk(module);
  }

  public static AppModule_ProvidesSolvinoMapSdkFactory create(AppModule module) {
    return new AppModule_ProvidesSolvinoMapSdkFactory(module);
  }

  public static SolvinoMapSdk providesSolvinoMapSdk(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesSolvinoMapSdk());
  }
}
