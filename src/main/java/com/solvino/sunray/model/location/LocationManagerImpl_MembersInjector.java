/*
 * Fills LocationManagerImpl's appSettings field after construction. create() wraps a
 * Provider<AppSettings>, and injectMembers fetches one instance from it on each call. That
 * instance is assigned through the static injectAppSettings, which callers can also use directly
 * with a ready value.
 */
package com.solvino.sunray.model.location;

import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocationManagerImpl_MembersInjector implements MembersInjector<LocationManagerImpl> {
  private final Provider<AppSettings> appSettingsProvider;

  public LocationManagerImpl_MembersInjector(Provider<AppSettings> appSettingsProvider) {
    this.appSettingsProvider = appSettingsProvider;
  }

  public static MembersInjector<LocationManagerImpl> create(
      Provider<AppSettings> appSettingsProvider) {
    return new LocationManagerImpl_MembersInjector(appSettingsProvider);
  }

  @Override
  public void injectMembers(LocationManagerImpl instance) {
    injectAppSettings(instance, appSettingsProvider.get());
  }

  public static void injectAppSettings(LocationManagerImpl instance, AppSettings appSettings) {
    // Assigns the field directly, so appSettings must stay non-private and visible within this
    // package.
    instance.appSettings = appSettings;
  }
}
