/*
 * Adapts one AppModule into a Factory for ScooterMaintenanceHandler. The factory holds only the
 * module, so every get() calls the module method once more.
 */
package com.solvino.sunray;

import com.solvino.sunray.scooter.handler.ScooterMaintenanceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the ScooterMaintenanceHandler binding. get() and the static
 * provideScooterMaintenanceHandler both call AppModule.provideScooterMaintenanceHandler.
 */
public final class AppModule_ProvideScooterMaintenanceHandlerFactory implements Factory<ScooterMaintenanceHandler> {
  private final AppModule module;

  public AppModule_ProvideScooterMaintenanceHandlerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ScooterMaintenanceHandler get() {
    return provideScooterMaintenanceHandler(module);
  }

  /**
   * Equivalent to calling the constructor; the module reference is stored as given.
   */
  public static AppModule_ProvideScooterMaintenanceHandlerFactory create(AppModule module) {
    return new AppModule_ProvideScooterMaintenanceHandlerFactory(module);
  }

  /**
   * Needs no factory instance. A null handler from the module produces a NullPointerException
   * instead of a null result.
   */
  public static ScooterMaintenanceHandler provideScooterMaintenanceHandler(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideScooterMaintenanceHandler());
  }
}
