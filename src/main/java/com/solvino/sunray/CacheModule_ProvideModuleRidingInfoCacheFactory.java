/*
 * Supplies a RidingInfoCache by calling CacheModule on each get(); sharing a single cache between
 * callers is left to code outside this factory.
 */
package com.solvino.sunray;

import com.solvino.sunray.data.cache.RidingInfoCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the RidingInfoCache binding. get() and the static provideModuleRidingInfoCache
 * both call CacheModule.provideModuleRidingInfoCache.
 */
public final class CacheModule_ProvideModuleRidingInfoCacheFactory implements Factory<RidingInfoCache> {
  private final CacheModule module;

  public CacheModule_ProvideModuleRidingInfoCacheFactory(CacheModule module) {
    this.module = module;
  }

  @Override
  public RidingInfoCache get() {
    return provideModuleRidingInfoCache(module);
  }

  public static CacheModule_ProvideModuleRidingInfoCacheFactory create(CacheModule module) {
    return new CacheModule_ProvideModuleRidingInfoCacheFactory(module);
  }

  /**
   * Throws a NullPointerException when the module yields null, so a null RidingInfoCache never
   * leaves this method.
   */
  public static RidingInfoCache provideModuleRidingInfoCache(CacheModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideModuleRidingInfoCache());
  }
}
