/*
 * Sets the presenter's package-private appSettings field from a Provider. injectMembers asks the
 * provider for a value on each call and assigns it through injectAppSettings. The static create
 * method just wraps the provider. It has to sit in the presenter's package to reach the field.
 */
package com.solvino.sunray.notification.settings;

import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsPresenter_MembersInjector implements MembersInjector<SettingsPresenter> {
  private final Provider<AppSettings> appSettingsProvider;

  public SettingsPresenter_MembersInjector(Provider<AppSettings> appSettingsProvider) {
    this.appSettingsProvider = appSettingsProvider;
  }

  public static MembersInjector<SettingsPresenter> create(Provider<AppSettings> appSettingsProvider) {
    return new SettingsPresenter_MembersInjector(appSettingsProvider);
  }

  @Override
  public void injectMembers(SettingsPresenter instance) {
    injectAppSettings(instance, appSettingsProvider.get());
  }

  public static void injectAppSettings(SettingsPresenter instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
