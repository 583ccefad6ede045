/*
 * Obtains a TrackingInfoCache from the CacheModule given at construction and retains nothing, so
 * each get() results in a fresh call to the module.
 */
package com.solvino.sunray;

import com.solvino.sunray.data.cache.TrackingInfoCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the TrackingInfoCache binding. get() and the static
 * provideModuleTrackingInfoCache both call CacheModule.provideModuleTrackingInfoCache.
 */
public final class CacheModule_ProvideModuleTrackingInfoCacheFactory implements Factory<TrackingInfoCache> {
  private final CacheModule module;

  public CacheModule_ProvideModuleTrackingInfoCacheFactory(CacheModule module) {
    this.module = module;
  }

  @Override
  public TrackingInfoCache get() {
    return provideModuleTrackingInfoCache(module);
  }

  public static CacheModule_ProvideModuleTrackingInfoCacheFactory create(CacheModule module) {
    return new CacheModule_ProvideModuleTrackingInfoCacheFactory(module);
  }

  /**
   * Both get() and direct callers end here; a null TrackingInfoCache is rejected with a
   * NullPointerException.
   */
  public static TrackingInfoCache provideModuleTrackingInfoCache(CacheModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideModuleTrackingInfoCache());
  }
}
