/*
 * Exposes AppModule's ShareAccountService method to the dependency graph as a Factory. No value is
 * stored, so each get() runs the module method again.
 */
package com.solvino.sunray;

import com.gartatro.share_account_service.ShareAccountService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the ShareAccountService binding. get() and the static
 * provideShareAccountService both call AppModule.provideShareAccountService.
 */
public final class AppModule_ProvideShareAccountServiceFactory implements Factory<ShareAccountService> {
  private final AppModule module;

  public AppModule_ProvideShareAccountServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ShareAccountService get() {
    return provideShareAccountService(module);
  }

  public static AppModule_ProvideShareAccountServiceFactory create(AppModule module) {
    return new AppModule_ProvideShareAccountServiceFactory(module);
  }

  /**
   * Shared path for get() and direct callers. checkNotNullFromProvides throws NullPointerException
   * when the module returns null and otherwise hands back its result.
   */
  public static ShareAccountService provideShareAccountService(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideShareAccountService());
  }
}
