/*
 * Exposes AppModule's PairingStatusController method through a Factory. No result is stored, so
 * each get() reaches the module again.
 */
package com.solvino.sunray;

import com.solvino.sunray.service.PairingStatusController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the PairingStatusController binding. get() and the static
 * providesPairingStatusController both call AppModule.providesPairingStatusController.
 */
public final class AppModule_ProvidesPairingStatusControllerFactory implements Factory<PairingStatusController> {
  private final AppModule module;

  public AppModule_ProvidesPairingStatusControllerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PairingStatusController get() {
    return providesPairingStatusController(module);
  }

  /**
   * Equivalent to the constructor; the module is kept as given.
   */
  public static AppModule_ProvidesPairingStatusControllerFactory create(AppModule module) {
    return new AppModule_ProvidesPairingStatusControllerFactory(module);
  }

  /**
   * Needs no factory instance. checkNotNullFromProvides throws NullPointerException if the module
   * returns null, and otherwise returns the controller unchanged.
   */
  public static PairingStatusController providesPairingStatusController(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesPairingStatusController());
  }
}
