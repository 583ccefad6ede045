/*
 * Holds one AppModule and turns it into a Factory<PoiAdapter>. The factory stores no result, so
 * every get() runs the module method again.
 */
package com.solvino.sunray;

import com.solvino.sunray.service.adapter.poi.PoiAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the PoiAdapter binding. get() and the static providePoiAdapter both call
 * AppModule.providePoiAdapter.
 */
public final class AppModule_ProvidePoiAdapterFactory implements Factory<PoiAdapter> {
  private final AppModule module;

  public AppModule_ProvidePoiAdapterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PoiAdapter get() {
    return providePoiAdapter(module);
  }

  public static AppModule_ProvidePoiAdapterFactory create(AppModule module) {
    return new AppModule_ProvidePoiAdapterFactory(module);
  }

  /**
   * This static entry point needs no factory instance. If the module returns null,
   * checkNotNullFromProvides throws NullPointerException rather than handing null on.
   */
  public static PoiAdapter providePoiAdapter(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePoiAdapter());
  }
}
