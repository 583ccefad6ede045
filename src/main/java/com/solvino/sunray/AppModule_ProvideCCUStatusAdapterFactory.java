/*
 * Turns AppModule.provideCCUStatusAdapter into a Factory. create() and the constructor only store
 * the module; get() calls the module and receives a new CCUStatusAdapter each time.
 */
package com.solvino.sunray;

import com.solvino.sunray.ccu.CCUStatusAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideCCUStatusAdapterFactory implements Factory<CCUStatusAdapter> {
  private final AppModule module;

  public AppModule_ProvideCCUStatusAdapterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CCUStatusAdapter get() {
    return provideCCUStatusAdapter(module);
  }

  public static AppModule_ProvideCCUStatusAdapterFactory create(AppModule module) {
    return new AppModule_ProvideCCUStatusAdapterFactory(module);
  }

  /**
   * A null result from the module throws NullPointerException.
   */
  public static CCUStatusAdapter provideCCUStatusAdapter(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCCUStatusAdapter());
  }
}
