/*
 * Adapts a single AppModule into a Factory<AccountManager> whose get() calls the module's method
 * each time, keeping no stored value.
 */
package com.solvino.sunray;

import com.solvino.sunray.model.AccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the AccountManager binding. get() and the static providesAccountManager both
 * call AppModule.providesAccountManager.
 */
public final class AppModule_ProvidesAccountManagerFactory implements Factory<AccountManager> {
  private final AppModule module;

  public AppModule_ProvidesAccountManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AccountManager get() {
    return providesAccountManager(module);
  }

  /**
   * Same as the constructor; nothing is resolved until get() is called.
   */
  public static AppModule_ProvidesAccountManagerFactory create(AppModule module) {
    return new AppModule_ProvidesAccountManagerFactory(module);
  }

  /**
   * Usable directly with any AppModule. A null from the module ends in NullPointerException from
   * checkNotNullFromProvides.
   */
  public static AccountManager providesAccountManager(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesAccountManager());
  }
}
