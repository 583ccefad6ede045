/*
 * Exposes AppModule's ResourceUtil method as a Factory. The module is fixed at construction, and
 * each get() calls the method again with no stored result.
 */
package com.solvino.sunray;

import com.solvino.sunray.model.ResourceUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the ResourceUtil binding. get() and the static provideResourceUtil both call
 * AppModule.provideResourceUtil.
 */
public final class AppModule_ProvideResourceUtilFactory implements Factory<ResourceUtil> {
  private final AppModule module;

  public AppModule_ProvideResourceUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ResourceUtil get() {
    return provideResourceUtil(module);
  }

  public static AppModule_ProvideResourceUtilFactory create(AppModule module) {
    return new AppModule_ProvideResourceUtilFactory(module);
  }

  /**
   * Shared by get() and direct callers. A null return from the module triggers
   * NullPointerException in checkNotNullFromProvides instead of reaching the caller.
   */
  public static ResourceUtil provideResourceUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideResourceUtil());
  }
}
