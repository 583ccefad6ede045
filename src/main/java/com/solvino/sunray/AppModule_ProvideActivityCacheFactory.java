/*
 * Exposes AppModule.provideActivityCache as a Dagger Factory: get() and the static helper both
 * call the module method on the held module.
 */
package com.solvino.sunray;

import com.solvino.sunray.model.ActivityCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideActivityCacheFactory implements Factory<ActivityCache> {
  private final AppModule module;

  public AppModule_ProvideActivityCacheFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ActivityCache get() {
    return provideActivityCache(module);
  }

  public static AppModule_ProvideActivityCacheFactory create(AppModule module) {
    return new AppModule_ProvideActivityCacheFactory(module);
  }

  /**
   * The module returns ActivityCache.getInstance(), so repeated calls yield one cache; a null
   * result throws NullPointerException here.
   */
  public static ActivityCache provideActivityCache(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideActivityCache());
  }
}
