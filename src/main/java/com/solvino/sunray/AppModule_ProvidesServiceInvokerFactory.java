/*
 * Produces a ServiceInvoker from the AppModule it holds, with no caching of its own: repeated
 * get() calls each go back to the module.
 */
package com.solvino.sunray;

import com.solvino.sunray.service.ServiceInvoker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the ServiceInvoker binding. get() and the static providesServiceInvoker both
 * call AppModule.providesServiceInvoker.
 */
public final class AppModule_ProvidesServiceInvokerFactory implements Factory<ServiceInvoker> {
  private final AppModule module;

  public AppModule_ProvidesServiceInvokerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ServiceInvoker get() {
    return providesServiceInvoker(module);
  }

  public static AppModule_ProvidesServiceInvokerFactory create(AppModule module) {
    return new AppModule_ProvidesServiceInvokerFactory(module);
  }

  /**
   * Being static, it works without a factory instance; a null result from the module fails fast
   * with a NullPointerException.
   */
  public static ServiceInvoker providesServiceInvoker(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesServiceInvoker());
  }
}
