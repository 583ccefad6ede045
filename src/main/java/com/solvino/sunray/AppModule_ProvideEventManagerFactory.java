/*
 * Forwards get() to AppModule.provideEventManager so a component can request the EventManager
 * through a Factory.
 */
package com.solvino.sunray;

import com.solvino.sunray.model.EventManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideEventManagerFactory implements Factory<EventManager> {
  private final AppModule module;

  public AppModule_ProvideEventManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EventManager get() {
    return provideEventManager(module);
  }

  public static AppModule_ProvideEventManagerFactory create(AppModule module) {
    return new AppModule_ProvideEventManagerFactory(module);
  }

  /**
   * The module returns EventManager.getInstance(), so repeated calls share one instance; a null
   * result throws NullPointerException.
   */
  public static EventManager provideEventManager(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventManager());
  }
}
