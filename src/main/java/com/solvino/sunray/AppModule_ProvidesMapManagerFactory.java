/*
 * Wraps a single AppModule as a Factory<MapManager>. No value is kept, so each get() runs the
 * module's method again.
 */
package com.solvino.sunray;

import com.solvino.sunray.model.MapManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the MapManager binding. get() and the static providesMapManager both call
 * AppModule.providesMapManager.
 */
public final class AppModule_ProvidesMapManagerFactory implements Factory<MapManager> {
  private final AppModule module;

  public AppModule_ProvidesMapManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MapManager get() {
    return providesMapManager(module);
  }

  public static AppModule_ProvidesMapManagerFactory create(AppModule module) {
    return new AppModule_ProvidesMapManagerFactory(module);
  }

  /**
   * Callable without a factory. A null MapManager from the module ends in NullPointerException
   * from checkNotNullFromProvides.
   */
  public static MapManager providesMapManager(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesMapManager());
  }
}
