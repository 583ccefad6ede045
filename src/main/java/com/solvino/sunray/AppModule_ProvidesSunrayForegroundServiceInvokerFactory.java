/*
 * Obtains a SunrayForegroundServiceController from AppModule through a method whose name says
 * Invoker; the factory keeps no instance, so each get() calls the module again.
 */
package com.solvino.sunray;

import com.solvino.sunray.service.SunrayForegroundServiceController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the SunrayForegroundServiceController binding. get() and the static
 * providesSunrayForegroundServiceInvoker both call
 * AppModule.providesSunrayForegroundServiceInvoker.
 */
public final class AppModule_ProvidesSunrayForegroundServiceInvokerFactory implements Factory<SunrayForegroundServiceController> {
  private final AppModule module;

  public AppModule_ProvidesSunrayForegroundServiceInvokerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SunrayForegroundServiceController get() {
    return providesSunrayForegroundServiceInvoker(module);
  }

  public static AppModule_ProvidesSunrayForegroundServiceInvokerFactory create(AppModule module) {
    return new AppModule_ProvidesSunrayForegroundServiceInvokerFactory(module);
  }

  /**
   * Callers must use this Invoker name to reach the controller; if the module returns null,
   * checkNotNullFromProvides throws a NullPointerException instead of passing it on.
   */
  public static SunrayForegroundServiceController providesSunrayForegroundServiceInvoker(
      AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesSunrayForegroundServiceInvoker());
  }
}
