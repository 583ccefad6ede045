/*
 * Adapts a single AppModule into a Factory<PoiManager> that keeps no cached value, so each get()
 * asks the module afresh.
 */
package com.solvino.sunray;

import com.solvino.sunray.model.PoiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the PoiManager binding. get() and the static providePoiManager both call
 * AppModule.providePoiManager.
 */
public final class AppModule_ProvidePoiManagerFactory implements Factory<PoiManager> {
  private final AppModule module;

  public AppModule_ProvidePoiManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PoiManager get() {
    return providePoiManager(module);
  }

  public static AppModule_ProvidePoiManagerFactory create(AppModule module) {
    return new AppModule_ProvidePoiManagerFactory(module);
  }

  /**
   * Callable directly with any AppModule. A null from the module's method ends in a
   * NullPointerException from checkNotNullFromProvides, so callers never receive null.
   */
  public static PoiManager providePoiManager(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePoiManager());
  }
}
