/*
 * Builds AppSettings from a PersistentSettings value by passing it to one AppModule method.
 */
package com.solvino.sunray;

import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.preference.PersistentSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for AppModule.providesAppSettings. Each get() reads the PersistentSettings from
 * its provider and calls the module again; nothing is cached here.
 */
public final class AppModule_ProvidesAppSettingsFactory implements Factory<AppSettings> {
  private final AppModule module;

  /**
   * Stored without being called. Whatever scoping this provider has decides whether successive
   * AppSettings are built from the same PersistentSettings object.
   */
  private final Provider<PersistentSettings> persistentSettingsProvider;

  public AppModule_ProvidesAppSettingsFactory(AppModule module,
      Provider<PersistentSettings> persistentSettingsProvider) {
    this.module = module;
    this.persistentSettingsProvider = persistentSettingsProvider;
  }

  @Override
  public AppSettings get() {
    return providesAppSettings(module, persistentSettingsProvider.get());
  }

  /**
   * Equivalent to the constructor; no PersistentSettings is resolved until get() runs.
   */
  public static AppModule_ProvidesAppSettingsFactory create(AppModule module,
      Provider<PersistentSettings> persistentSettingsProvider) {
    return new AppModule_ProvidesAppSettingsFactory(module, persistentSettingsProvider);
  }

  /**
   * Direct entry for callers that already hold a PersistentSettings. A null AppSettings from the
   * module fails with NullPointerException.
   */
  public static AppSettings providesAppSettings(AppModule instance,
      PersistentSettings persistentSettings) {
    return Preconditions.checkNotNullFromProvides(instance.providesAppSettings(persistentSettings));
  }
}
