/*
 * Exposes AppModule's LowBatteryNavigation method as a Factory. Nothing is cached, so every get()
 * goes back to the module.
 */
package com.solvino.sunray;

import com.solvino.sunray.navigation.LowBatteryNavigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the LowBatteryNavigation binding. get() and the static
 * providesLowBatteryNavigation both call AppModule.providesLowBatteryNavigation.
 */
public final class AppModule_ProvidesLowBatteryNavigationFactory implements Factory<LowBatteryNavigation> {
  private final AppModule module;

  public AppModule_ProvidesLowBatteryNavigationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LowBatteryNavigation get() {
    return providesLowBatteryNavigation(module);
  }

  /**
   * Same as the constructor; the module is kept as given and not called yet.
   */
  public static AppModule_ProvidesLowBatteryNavigationFactory create(AppModule module) {
    return new AppModule_ProvidesLowBatteryNavigationFactory(module);
  }

  /**
   * Static path for get() and direct callers. A null LowBatteryNavigation from the module is
   * turned into NullPointerException.
   */
  public static LowBatteryNavigation providesLowBatteryNavigation(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesLowBatteryNavigation());
  }
}
