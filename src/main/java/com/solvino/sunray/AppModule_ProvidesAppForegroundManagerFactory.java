/*
 * Turns one AppModule into a Factory for AppForegroundManager. The module is fixed when
 * constructed, and each get() calls its method again with nothing cached.
 */
package com.solvino.sunray;

import com.solvino.sunray.utils.AppForegroundManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the AppForegroundManager binding. get() and the static
 * providesAppForegroundManager both call AppModule.providesAppForegroundManager.
 */
public final class AppModule_ProvidesAppForegroundManagerFactory implements Factory<AppForegroundManager> {
  private final AppModule module;

  public AppModule_ProvidesAppForegroundManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppForegroundManager get() {
    return providesAppForegroundManager(module);
  }

  /**
   * Equivalent to the constructor and keeps the given module as is.
   */
  public static AppModule_ProvidesAppForegroundManagerFactory create(AppModule module) {
    return new AppModule_ProvidesAppForegroundManagerFactory(module);
  }

  /**
   * Works without a factory instance. checkNotNullFromProvides throws NullPointerException if the
   * module hands back null.
   */
  public static AppForegroundManager providesAppForegroundManager(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesAppForegroundManager());
  }
}
