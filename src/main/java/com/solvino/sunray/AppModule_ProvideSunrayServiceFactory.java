/*
 * Wraps one AppModule as a Factory<SunrayService>. The factory caches nothing, so repeated get()
 * calls each reach the module.
 */
package com.solvino.sunray;

import com.solvino.sunray.service.services.SunrayService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the SunrayService binding. get() and the static provideSunrayService both call
 * AppModule.provideSunrayService.
 */
public final class AppModule_ProvideSunrayServiceFactory implements Factory<SunrayService> {
  private final AppModule module;

  public AppModule_ProvideSunrayServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SunrayService get() {
    return provideSunrayService(module);
  }

  public static AppModule_ProvideSunrayServiceFactory create(AppModule module) {
    return new AppModule_ProvideSunrayServiceFactory(module);
  }

  /**
   * Runs without a factory instance. A null SunrayService from the module is turned into a
   * NullPointerException by checkNotNullFromProvides.
   */
  public static SunrayService provideSunrayService(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSunrayService());
  }
}
