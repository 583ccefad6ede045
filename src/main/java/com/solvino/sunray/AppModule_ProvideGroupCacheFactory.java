/*
 * Implements Dagger's Factory for GroupCache by keeping the module and calling its
 * provideGroupCache on each get().
 */
package com.solvino.sunray;

import com.solvino.sunray.model.GroupCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideGroupCacheFactory implements Factory<GroupCache> {
  private final AppModule module;

  public AppModule_ProvideGroupCacheFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public GroupCache get() {
    return provideGroupCache(module);
  }

  public static AppModule_ProvideGroupCacheFactory create(AppModule module) {
    return new AppModule_ProvideGroupCacheFactory(module);
  }

  /**
   * Yields the shared GroupCache.getInstance() object every time, or throws NullPointerException
   * if the module returns null.
   */
  public static GroupCache provideGroupCache(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGroupCache());
  }
}
