/*
 * Gives the graph a PairingInfoCache from CacheModule; no cache object is stored here, so every
 * get() calls provideModulePairingInfoCache again and sharing one cache is decided elsewhere.
 */
package com.solvino.sunray;

import com.solvino.sunray.data.cache.PairingInfoCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the PairingInfoCache binding. get() and the static
 * provideModulePairingInfoCache both call CacheModule.provideModulePairingInfoCache.
 */
public final class CacheModule_ProvideModulePairingInfoCacheFactory implements Factory<PairingInfoCache> {
  private final CacheModule module;

  public CacheModule_ProvideModulePairingInfoCacheFactory(CacheModule module) {
    this.module = module;
  }

  @Override
  public PairingInfoCache get() {
    return provideModulePairingInfoCache(module);
  }

  public static CacheModule_ProvideModulePairingInfoCacheFactory create(CacheModule module) {
    return new CacheModule_ProvideModulePairingInfoCacheFactory(module);
  }

  /**
   * Static so it can be called without a factory; checkNotNullFromProvides throws a
   * NullPointerException if the module returns null.
   */
  public static PairingInfoCache provideModulePairingInfoCache(CacheModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideModulePairingInfoCache());
  }
}
