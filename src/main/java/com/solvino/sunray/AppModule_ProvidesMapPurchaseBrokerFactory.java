/*
 * Turns one AppModule into a Factory for MapPurchaseBroker. Each get() calls the module's method
 * afresh because the factory stores nothing.
 */
package com.solvino.sunray;

import com.solvino.sunray.model.MapPurchaseBroker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the MapPurchaseBroker binding. get() and the static providesMapPurchaseBroker
 * both call AppModule.providesMapPurchaseBroker.
 */
public final class AppModule_ProvidesMapPurchaseBrokerFactory implements Factory<MapPurchaseBroker> {
  private final AppModule module;

  public AppModule_ProvidesMapPurchaseBrokerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MapPurchaseBroker get() {
    return providesMapPurchaseBroker(module);
  }

  public static AppModule_ProvidesMapPurchaseBrokerFactory create(AppModule module) {
    return new AppModule_ProvidesMapPurchaseBrokerFactory(module);
  }

  /**
   * Static entry shared with get(). checkNotNullFromProvides throws NullPointerException when the
   * module returns null and otherwise passes the broker on.
   */
  public static MapPurchaseBroker providesMapPurchaseBroker(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesMapPurchaseBroker());
  }
}
