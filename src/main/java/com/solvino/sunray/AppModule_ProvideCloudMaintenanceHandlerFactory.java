/*
 * Lets a Dagger component obtain CloudMaintenanceHandler through the Factory interface. The held
 * module is called on each get(), and since that method uses new and this factory caches nothing,
 * each call yields a separate handler.
 */
package com.solvino.sunray;

import com.solvino.sunray.scooter.handler.CloudMaintenanceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideCloudMaintenanceHandlerFactory implements Factory<CloudMaintenanceHandler> {
  private final AppModule module;

  public AppModule_ProvideCloudMaintenanceHandlerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CloudMaintenanceHandler get() {
    return provideCloudMaintenanceHandler(module);
  }

  public static AppModule_ProvideCloudMaintenanceHandlerFactory create(AppModule module) {
    return new AppModule_ProvideCloudMaintenanceHandlerFactory(module);
  }

  /**
   * Rejects a null result from the module with NullPointerException.
   */
  public static CloudMaintenanceHandler provideCloudMaintenanceHandler(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCloudMaintenanceHandler());
  }
}
