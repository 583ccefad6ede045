/*
 * Wraps one AppModule as a Factory<PersistentSettings>. The factory keeps nothing, so every get()
 * calls the module method anew.
 */
package com.solvino.sunray;

import com.solvino.sunray.preference.PersistentSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the PersistentSettings binding. get() and the static
 * providesPersistentSettings both call AppModule.providesPersistentSettings.
 */
public final class AppModule_ProvidesPersistentSettingsFactory implements Factory<PersistentSettings> {
  private final AppModule module;

  public AppModule_ProvidesPersistentSettingsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PersistentSettings get() {
    return providesPersistentSettings(module);
  }

  /**
   * Same as the constructor; the module is not called here.
   */
  public static AppModule_ProvidesPersistentSettingsFactory create(AppModule module) {
    return new AppModule_ProvidesPersistentSettingsFactory(module);
  }

  /**
   * Callable without a factory. A null PersistentSettings from the module ends in
   * NullPointerException from checkNotNullFromProvides.
   */
  public static PersistentSettings providesPersistentSettings(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesPersistentSettings());
  }
}
