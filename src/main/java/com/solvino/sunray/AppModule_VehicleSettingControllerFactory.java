/*
 * Supplies a VehicleSettingController from the AppModule passed in; every get() goes back to the
 * module because no result is retained.
 */
package com.solvino.sunray;

import com.solvino.sunray.settings.VehicleSettingController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the VehicleSettingController binding. get() and the static
 * vehicleSettingController both call AppModule.vehicleSettingController.
 */
public final class AppModule_VehicleSettingControllerFactory implements Factory<VehicleSettingController> {
  private final AppModule module;

  public AppModule_VehicleSettingControllerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public VehicleSettingController get() {
    return vehicleSettingController(module);
  }

  public static AppModule_VehicleSettingControllerFactory create(AppModule module) {
    return new AppModule_VehicleSettingControllerFactory(module);
  }

  /**
   * Carries the module method's name, without a provides prefix; a null controller from the module
   * raises a NullPointerException here.
   */
  public static VehicleSettingController vehicleSettingController(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.vehicleSettingController());
  }
}
