/*
 * Wraps a single AppModule so RouteInfoSource can be requested through a Factory. No result is
 * kept, and each get() calls the module method anew.
 */
package com.solvino.sunray;

import com.solvino.navigation.demo.RouteInfoSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the RouteInfoSource binding. get() and the static provideRouteInfoSource both
 * call AppModule.provideRouteInfoSource.
 */
public final class AppModule_ProvideRouteInfoSourceFactory implements Factory<RouteInfoSource> {
  private final AppModule module;

  public AppModule_ProvideRouteInfoSourceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RouteInfoSource get() {
    return provideRouteInfoSource(module);
  }

  public static AppModule_ProvideRouteInfoSourceFactory create(AppModule module) {
    return new AppModule_ProvideRouteInfoSourceFactory(module);
  }

  /**
   * Also usable directly with any AppModule. checkNotNullFromProvides throws NullPointerException
   * if the module yields null; otherwise it returns the same object.
   */
  public static RouteInfoSource provideRouteInfoSource(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRouteInfoSource());
  }
}
