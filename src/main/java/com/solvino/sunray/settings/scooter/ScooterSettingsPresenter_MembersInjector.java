/*
 * Sets the AppSettings field of a ScooterSettingsPresenter from a Dagger provider, taking one
 * value each time injectMembers is called. The static injectAppSettings writes the package-visible
 * field directly and can also be called on its own.
 */
package com.solvino.sunray.settings.scooter;

import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScooterSettingsPresenter_MembersInjector implements MembersInjector<ScooterSettingsPresenter> {
  private final Provider<AppSettings> appSettingsProvider;

  public ScooterSettingsPresenter_MembersInjector(Provider<AppSettings> appSettingsProvider) {
    this.appSettingsProvider = appSettingsProvider;
  }

  public static MembersInjector<ScooterSettingsPresenter> create(
      Provider<AppSettings> appSettingsProvider) {
    return new ScooterSettingsPresenter_MembersInjector(appSettingsProvider);
  }

  @Override
  public void injectMembers(ScooterSettingsPresenter instance) {
    injectAppSettings(instance, appSettingsProvider.get());
  }

  public static void injectAppSettings(
      ScooterSettingsPresenter instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
