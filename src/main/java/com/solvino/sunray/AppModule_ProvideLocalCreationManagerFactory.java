/*
 * Supplies LocalCreationManager to Dagger. Every get() calls the module again, so whether one
 * manager is shared depends only on AppModule.
 */
package com.solvino.sunray;

import com.solvino.sunray.model.LocalCreationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the LocalCreationManager binding. get() and the static
 * provideLocalCreationManager both call AppModule.provideLocalCreationManager.
 */
public final class AppModule_ProvideLocalCreationManagerFactory implements Factory<LocalCreationManager> {
  private final AppModule module;

  public AppModule_ProvideLocalCreationManagerFactory(AppModule module) {
    // A null module is accepted here and fails on the first get().
    this.module = module;
  }

  @Override
  public LocalCreationManager get() {
    return provideLocalCreationManager(module);
  }

  public static AppModule_ProvideLocalCreationManagerFactory create(AppModule module) {
    return new AppModule_ProvideLocalCreationManagerFactory(module);
  }

  public static LocalCreationManager provideLocalCreationManager(AppModule instance) {
    // Rejects a null from the module with NullPointerException, so injection sites never receive
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalCreationManager());
  }
}
