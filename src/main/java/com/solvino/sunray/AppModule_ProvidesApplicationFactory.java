/*
 * Adapts one AppModule into a Factory<Application>. The factory caches nothing, so each get() asks
 * the module's method again.
 */
package com.solvino.sunray;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the Application binding. get() and the static providesApplication both call
 * AppModule.providesApplication.
 */
public final class AppModule_ProvidesApplicationFactory implements Factory<Application> {
  private final AppModule module;

  public AppModule_ProvidesApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return providesApplication(module);
  }

  public static AppModule_ProvidesApplicationFactory create(AppModule module) {
    return new AppModule_ProvidesApplicationFactory(module);
  }

  /**
   * Needs no factory instance. A null Application from the module is turned into
   * NullPointerException by checkNotNullFromProvides before it reaches any caller.
   */
  public static Application providesApplication(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesApplication());
  }
}
