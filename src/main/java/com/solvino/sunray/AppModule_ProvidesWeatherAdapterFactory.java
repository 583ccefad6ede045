/*
 * Turns AppModule.providesWeatherAdapter into a Factory; get() forwards to the static method and
 * stores nothing, so each request reaches the module.
 */
package com.solvino.sunray;

import com.solvino.sunray.service.adapter.weather.WeatherAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the WeatherAdapter binding. get() and the static providesWeatherAdapter both
 * call AppModule.providesWeatherAdapter.
 */
public final class AppModule_ProvidesWeatherAdapterFactory implements Factory<WeatherAdapter> {
  private final AppModule module;

  public AppModule_ProvidesWeatherAdapterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public WeatherAdapter get() {
    return providesWeatherAdapter(module);
  }

  public static AppModule_ProvidesWeatherAdapterFactory create(AppModule module) {
    return new AppModule_ProvidesWeatherAdapterFactory(module);
  }

  /**
   * Fails with a NullPointerException if the module hands back null, so a missing adapter surfaces
   * here rather than at first use.
   */
  public static WeatherAdapter providesWeatherAdapter(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesWeatherAdapter());
  }
}
