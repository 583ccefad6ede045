/*
 * Supplies a RideTracker by calling the AppModule given at construction; the factory stores no
 * tracker, so each get() asks the module anew.
 */
package com.solvino.sunray;

import com.solvino.sunray.tracker.RideTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the RideTracker binding. get() and the static providesRideTracker both call
 * AppModule.providesRideTracker.
 */
public final class AppModule_ProvidesRideTrackerFactory implements Factory<RideTracker> {
  private final AppModule module;

  public AppModule_ProvidesRideTrackerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RideTracker get() {
    return providesRideTracker(module);
  }

  public static AppModule_ProvidesRideTrackerFactory create(AppModule module) {
    return new AppModule_ProvidesRideTrackerFactory(module);
  }

  /**
   * A null from the module is turned into a NullPointerException here instead of reaching the
   * object that asked for a RideTracker.
   */
  public static RideTracker providesRideTracker(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesRideTracker());
  }
}
