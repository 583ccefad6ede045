/*
 * Wraps AppModule.provideBluetoothManagerV20 in a Dagger Factory. The factory stores no instance,
 * so each get() calls the module method and builds a new BluetoothManagerV20Imp.
 */
package com.solvino.sunray;

import com.solvino.sunray.communication.bt.BluetoothManagerV20;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideBluetoothManagerV20Factory implements Factory<BluetoothManagerV20> {
  private final AppModule module;

  public AppModule_ProvideBluetoothManagerV20Factory(AppModule module) {
    this.module = module;
  }

  @Override
  public BluetoothManagerV20 get() {
    return provideBluetoothManagerV20(module);
  }

  public static AppModule_ProvideBluetoothManagerV20Factory create(AppModule module) {
    return new AppModule_ProvideBluetoothManagerV20Factory(module);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException when the module method returns null.
   */
  public static BluetoothManagerV20 provideBluetoothManagerV20(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideBluetoothManagerV20());
  }
}
