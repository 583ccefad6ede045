/*
 * Provides an IntentExtraCache by delegating to the CacheModule it holds; as the factory caches
 * nothing, each get() yields whatever the module returns at that moment.
 */
package com.solvino.sunray;

import com.solvino.sunray.data.cache.IntentExtraCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the IntentExtraCache binding. get() and the static
 * provideIntentExtraCache both call CacheModule.provideIntentExtraCache.
 */
public final class CacheModule_ProvideIntentExtraCacheFactory implements Factory<IntentExtraCache> {
  private final CacheModule module;

  public CacheModule_ProvideIntentExtraCacheFactory(CacheModule module) {
    this.module = module;
  }

  @Override
  public IntentExtraCache get() {
    return provideIntentExtraCache(module);
  }

  public static CacheModule_ProvideIntentExtraCacheFactory create(CacheModule module) {
    return new CacheModule_ProvideIntentExtraCacheFactory(module);
  }

  /**
   * Rejects a null cache from the module with a NullPointerException, since the binding is not
   * declared nullable.
   */
  public static IntentExtraCache provideIntentExtraCache(CacheModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideIntentExtraCache());
  }
}
