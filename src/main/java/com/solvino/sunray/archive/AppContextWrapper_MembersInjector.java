/*
 * Fills AppContextWrapper's appSettings field from an AppSettings provider. Because it writes the
 * field directly, that field has to be visible within the package rather than private.
 */
package com.solvino.sunray.archive;

import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppContextWrapper_MembersInjector implements MembersInjector<AppContextWrapper> {
  private final Provider<AppSettings> appSettingsProvider;

  public AppContextWrapper_MembersInjector(Provider<AppSettings> appSettingsProvider) {
    this.appSettingsProvider = appSettingsProvider;
  }

  public static MembersInjector<AppContextWrapper> create(Provider<AppSettings> appSettingsProvider) {
    return new AppContextWrapper_MembersInjector(appSettingsProvider);
  }

  @Override
  public void injectMembers(AppContextWrapper instance) {
    // Reads the provider on each injection, so every wrapper gets whatever AppSettings the
    // provider returns at that moment.
    injectAppSettings(instance, appSettingsProvider.get());
  }

  public static void injectAppSettings(AppContextWrapper instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
