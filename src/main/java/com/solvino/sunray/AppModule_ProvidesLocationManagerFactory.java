/*
 * Adapts one AppModule into a Factory<LocationManager>. The factory holds no result, so each get()
 * calls the module method again.
 */
package com.solvino.sunray;

import com.solvino.sunray.model.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the LocationManager binding. get() and the static providesLocationManager both
 * call AppModule.providesLocationManager.
 */
public final class AppModule_ProvidesLocationManagerFactory implements Factory<LocationManager> {
  private final AppModule module;

  public AppModule_ProvidesLocationManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LocationManager get() {
    return providesLocationManager(module);
  }

  public static AppModule_ProvidesLocationManagerFactory create(AppModule module) {
    return new AppModule_ProvidesLocationManagerFactory(module);
  }

  /**
   * Needs no factory instance. checkNotNullFromProvides throws NullPointerException if the module
   * yields null, and otherwise returns that LocationManager.
   */
  public static LocationManager providesLocationManager(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesLocationManager());
  }
}
