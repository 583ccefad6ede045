/*
 * Wraps a single AppModule as a Factory for BleManager. Nothing is stored, so every get() runs the
 * module method once more.
 */
package com.solvino.sunray;

import com.solvino.sunray.communication.ble.BleManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the BleManager binding. get() and the static providesBleManager both call
 * AppModule.providesBleManager.
 */
public final class AppModule_ProvidesBleManagerFactory implements Factory<BleManager> {
  private final AppModule module;

  public AppModule_ProvidesBleManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BleManager get() {
    return providesBleManager(module);
  }

  public static AppModule_ProvidesBleManagerFactory create(AppModule module) {
    return new AppModule_ProvidesBleManagerFactory(module);
  }

  /**
   * Static path used alike by get() and direct callers. A null BleManager from the module causes
   * NullPointerException rather than a null result.
   */
  public static BleManager providesBleManager(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesBleManager());
  }
}
