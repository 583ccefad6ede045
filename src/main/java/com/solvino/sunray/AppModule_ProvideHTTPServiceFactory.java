/*
 * Supplies HTTPService to Dagger by asking the module anew on every get(); whether that yields one
 * shared object is up to AppModule.
 */
package com.solvino.sunray;

import com.solvino.sunray.service.services.HTTPService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the HTTPService binding. get() and the static provideHTTPService both call
 * AppModule.provideHTTPService.
 */
public final class AppModule_ProvideHTTPServiceFactory implements Factory<HTTPService> {
  private final AppModule module;

  /**
   * The module is not null-checked here; a null one fails only when get() runs.
   */
  public AppModule_ProvideHTTPServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public HTTPService get() {
    return provideHTTPService(module);
  }

  public static AppModule_ProvideHTTPServiceFactory create(AppModule module) {
    return new AppModule_ProvideHTTPServiceFactory(module);
  }

  public static HTTPService provideHTTPService(AppModule instance) {
    // A null from provideHTTPService fails here with NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideHTTPService());
  }
}
