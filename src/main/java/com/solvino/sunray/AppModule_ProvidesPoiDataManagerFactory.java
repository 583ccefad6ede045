/*
 * Hands the Dagger graph a PoiDataManager made by the AppModule it was built with. No result is
 * kept, so every get() calls the module again, and whether callers share one instance is decided
 * outside this class.
 */
package com.solvino.sunray;

import com.solvino.sunray.service.manager.PoiDataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the PoiDataManager binding. get() and the static providesPoiDataManager both
 * call AppModule.providesPoiDataManager.
 */
public final class AppModule_ProvidesPoiDataManagerFactory implements Factory<PoiDataManager> {
  private final AppModule module;

  public AppModule_ProvidesPoiDataManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PoiDataManager get() {
    return providesPoiDataManager(module);
  }

  public static AppModule_ProvidesPoiDataManagerFactory create(AppModule module) {
    return new AppModule_ProvidesPoiDataManagerFactory(module);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException when the module returns null, as the
   * binding is not declared nullable.
   */
  public static PoiDataManager providesPoiDataManager(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesPoiDataManager());
  }
}
