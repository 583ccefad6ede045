/*
 * Adapts one AppModule into a Factory<NavigationScheduler>. The module is fixed at construction,
 * and every get() calls its method again, caching nothing.
 */
package com.solvino.sunray;

import com.solvino.sunray.navigation.NavigationScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the NavigationScheduler binding. get() and the static
 * providesNavigationScheduler both call AppModule.providesNavigationScheduler.
 */
public final class AppModule_ProvidesNavigationSchedulerFactory implements Factory<NavigationScheduler> {
  private final AppModule module;

  public AppModule_ProvidesNavigationSchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NavigationScheduler get() {
    return providesNavigationScheduler(module);
  }

  /**
   * Equivalent to the constructor; nothing is created until get().
   */
  public static AppModule_ProvidesNavigationSchedulerFactory create(AppModule module) {
    return new AppModule_ProvidesNavigationSchedulerFactory(module);
  }

  /**
   * Usable directly. A null scheduler from the module raises NullPointerException.
   */
  public static NavigationScheduler providesNavigationScheduler(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesNavigationScheduler());
  }
}
