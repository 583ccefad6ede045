/*
 * Exposes AppModule's AppForegroundProducer method as a Factory. No result is memoized, so every
 * get() goes back to the module.
 */
package com.solvino.sunray;

import com.solvino.sunray.utils.AppForegroundProducer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the AppForegroundProducer binding. get() and the static
 * providesAppForegroundProducer both call AppModule.providesAppForegroundProducer.
 */
public final class AppModule_ProvidesAppForegroundProducerFactory implements Factory<AppForegroundProducer> {
  private final AppModule module;

  public AppModule_ProvidesAppForegroundProducerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppForegroundProducer get() {
    return providesAppForegroundProducer(module);
  }

  /**
   * Same as calling the constructor. The module is only stored, not called, until get().
   */
  public static AppModule_ProvidesAppForegroundProducerFactory create(AppModule module) {
    return new AppModule_ProvidesAppForegroundProducerFactory(module);
  }

  /**
   * Static path shared with get(). A null producer from the module is rejected with
   * NullPointerException.
   */
  public static AppForegroundProducer providesAppForegroundProducer(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesAppForegroundProducer());
  }
}
