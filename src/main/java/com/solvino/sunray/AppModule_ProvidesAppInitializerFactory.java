/*
 * Wraps one AppModule so AppInitializer can be obtained through a Factory. Each get() calls the
 * module again, since nothing is kept here.
 */
package com.solvino.sunray;

import com.solvino.sunray.main.AppInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the AppInitializer binding. get() and the static providesAppInitializer both
 * call AppModule.providesAppInitializer.
 */
public final class AppModule_ProvidesAppInitializerFactory implements Factory<AppInitializer> {
  private final AppModule module;

  public AppModule_ProvidesAppInitializerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppInitializer get() {
    return providesAppInitializer(module);
  }

  public static AppModule_ProvidesAppInitializerFactory create(AppModule module) {
    return new AppModule_ProvidesAppInitializerFactory(module);
  }

  /**
   * Callable without a factory. checkNotNullFromProvides throws NullPointerException when the
   * module returns null and otherwise returns the module's object unchanged.
   */
  public static AppInitializer providesAppInitializer(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesAppInitializer());
  }
}
