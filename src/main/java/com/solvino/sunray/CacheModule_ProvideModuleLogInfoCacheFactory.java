/*
 * Builds a LogInfoCache from CacheModule and a Context: get() reads the Context first, then hands
 * both to the static method that calls the module and checks the result for null.
 */
package com.solvino.sunray;

import android.content.Context;

import com.solvino.sunray.data.cache.LogInfoCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for CacheModule.provideModuleLogInfoCache. Each get() reads the Context from its
 * provider and calls the module again; nothing is cached here.
 */
public final class CacheModule_ProvideModuleLogInfoCacheFactory implements Factory<LogInfoCache> {
  private final CacheModule module;

  /**
   * Consulted on each get(), so the Context passed to the module is whatever this provider returns
   * at that time.
   */
  private final Provider<Context> contextProvider;

  public CacheModule_ProvideModuleLogInfoCacheFactory(CacheModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LogInfoCache get() {
    return provideModuleLogInfoCache(module, contextProvider.get());
  }

  public static CacheModule_ProvideModuleLogInfoCacheFactory create(CacheModule module,
      Provider<Context> contextProvider) {
    return new CacheModule_ProvideModuleLogInfoCacheFactory(module, contextProvider);
  }

  /**
   * A null LogInfoCache from the module becomes a NullPointerException here.
   */
  public static LogInfoCache provideModuleLogInfoCache(CacheModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideModuleLogInfoCache(context));
  }
}
