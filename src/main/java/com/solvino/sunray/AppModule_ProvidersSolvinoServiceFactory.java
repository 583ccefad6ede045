/*
 * Binds SolvinoService to the providersSolvinoService method of one AppModule. No result is kept,
 * so every get() asks the module again.
 */
package com.solvino.sunray;

import com.solvino.sunray.service.services.SolvinoService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the SolvinoService binding. get() and the static providersSolvinoService both
 * call AppModule.providersSolvinoService.
 */
public final class AppModule_ProvidersSolvinoServiceFactory implements Factory<SolvinoService> {
  private final AppModule module;

  public AppModule_ProvidersSolvinoServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SolvinoService get() {
    return providersSolvinoService(module);
  }

  public static AppModule_ProvidersSolvinoServiceFactory create(AppModule module) {
    return new AppModule_ProvidersSolvinoServiceFactory(module);
  }

  /**
   * Static so it needs no factory. If the module returns null, checkNotNullFromProvides throws
   * NullPointerException rather than passing null along.
   */
  public static SolvinoService providersSolvinoService(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providersSolvinoService());
  }
}
