/*
 * Gives the graph the VehicleDatabase that AppModule returns, calling the module on every get()
 * because the factory holds no database of its own.
 */
package com.solvino.sunray;

import com.solvino.sunray.data.VehicleDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the VehicleDatabase binding. get() and the static providesVehicleDatabase both
 * call AppModule.providesVehicleDatabase.
 */
public final class AppModule_ProvidesVehicleDatabaseFactory implements Factory<VehicleDatabase> {
  private final AppModule module;

  public AppModule_ProvidesVehicleDatabaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public VehicleDatabase get() {
    return providesVehicleDatabase(module);
  }

  public static AppModule_ProvidesVehicleDatabaseFactory create(AppModule module) {
    return new AppModule_ProvidesVehicleDatabaseFactory(module);
  }

  /**
   * The only place the module is called; checkNotNullFromProvides throws a NullPointerException on
   * a null database, so callers never receive null from here.
   */
  public static VehicleDatabase providesVehicleDatabase(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesVehicleDatabase());
  }
}
