/*
 * Turns one AppModule into a Factory<CcuSettingsHandler>. No value is memoized, so repeated get()
 * calls each reach the module's method.
 */
package com.solvino.sunray;

import com.solvino.sunray.settings.CcuSettingsHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the CcuSettingsHandler binding. get() and the static
 * providesCcuSettingsHandler both call AppModule.providesCcuSettingsHandler.
 */
public final class AppModule_ProvidesCcuSettingsHandlerFactory implements Factory<CcuSettingsHandler> {
  private final AppModule module;

  public AppModule_ProvidesCcuSettingsHandlerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CcuSettingsHandler get() {
    return providesCcuSettingsHandler(module);
  }

  public static AppModule_ProvidesCcuSettingsHandlerFactory create(AppModule module) {
    return new AppModule_ProvidesCcuSettingsHandlerFactory(module);
  }

  /**
   * Static entry shared with get(). If the module returns null, checkNotNullFromProvides throws
   * NullPointerException instead of letting null through to the caller.
   */
  public static CcuSettingsHandler providesCcuSettingsHandler(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesCcuSettingsHandler());
  }
}
