/*
 * Supplies the module's Otto Bus through Dagger's Factory interface. Every get() calls provideBus
 * again, which constructs a new Bus with ThreadEnforcer.ANY.
 */
package com.solvino.sunray;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideBusFactory implements Factory<Bus> {
  private final AppModule module;

  public AppModule_ProvideBusFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Bus get() {
    return provideBus(module);
  }

  public static AppModule_ProvideBusFactory create(AppModule module) {
    return new AppModule_ProvideBusFactory(module);
  }

  /**
   * Fails with NullPointerException if the module returns null.
   */
  public static Bus provideBus(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideBus());
  }
}
