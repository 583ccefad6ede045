/*
 * Dagger members injector that fills the appSettings field of a MapSdkMigrationWorker from a
 * provider. injectMembers asks the provider for a value on each call and passes it to the static
 * injectAppSettings, which writes the field directly, so that field must be visible within this
 * package.
 */
package com.solvino.sunray.utils.worker;

import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapSdkMigrationWorker_MembersInjector implements MembersInjector<MapSdkMigrationWorker> {
  private final Provider<AppSettings> appSettingsProvider;

  public MapSdkMigrationWorker_MembersInjector(Provider<AppSettings> appSettingsProvider) {
    this.appSettingsProvider = appSettingsProvider;
  }

  public static MembersInjector<MapSdkMigrationWorker> create(
      Provider<AppSettings> appSettingsProvider) {
    return new MapSdkMigrationWorker_MembersInjector(appSettingsProvider);
  }

  @Override
  public void injectMembers(MapSdkMigrationWorker instance) {
    injectAppSettings(instance, appSettingsProvider.get());
  }

  public static void injectAppSettings(MapSdkMigrationWorker instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
