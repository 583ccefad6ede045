/*
 * Delegates get() to AppModule.provideCreationCache through a static helper that can also be
 * called directly with a module.
 */
package com.solvino.sunray;

import com.solvino.sunray.model.CreationCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideCreationCacheFactory implements Factory<CreationCache> {
  private final AppModule module;

  public AppModule_ProvideCreationCacheFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CreationCache get() {
    return provideCreationCache(module);
  }

  public static AppModule_ProvideCreationCacheFactory create(AppModule module) {
    return new AppModule_ProvideCreationCacheFactory(module);
  }

  /**
   * The module returns CreationCache.getInstance(), so every call yields that shared instance; a
   * null result raises NullPointerException.
   */
  public static CreationCache provideCreationCache(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCreationCache());
  }
}
