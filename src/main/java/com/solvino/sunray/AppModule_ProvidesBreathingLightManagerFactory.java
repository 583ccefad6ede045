/*
 * Exposes AppModule's BreathingLightManager method through a Factory. The module is fixed at
 * construction, and each get() calls its method afresh, keeping no result.
 */
package com.solvino.sunray;

import com.solvino.sunray.service.manager.BreathingLightManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the BreathingLightManager binding. get() and the static
 * providesBreathingLightManager both call AppModule.providesBreathingLightManager.
 */
public final class AppModule_ProvidesBreathingLightManagerFactory implements Factory<BreathingLightManager> {
  private final AppModule module;

  public AppModule_ProvidesBreathingLightManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BreathingLightManager get() {
    return providesBreathingLightManager(module);
  }

  /**
   * Equivalent to the constructor; the module is stored, not called.
   */
  public static AppModule_ProvidesBreathingLightManagerFactory create(AppModule module) {
    return new AppModule_ProvidesBreathingLightManagerFactory(module);
  }

  /**
   * Usable without a factory. checkNotNullFromProvides throws NullPointerException on a null
   * return from the module.
   */
  public static BreathingLightManager providesBreathingLightManager(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesBreathingLightManager());
  }
}
