/*
 * Sets the appSettings field of a DebugHelperPresenter from a provider, as the presenter's
 * constructor asks for through the app component.
 */
package com.solvino.sunray.debug;

import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector for DebugHelperPresenter: the app settings it reads the debug switches from.
 */
public final class DebugHelperPresenter_MembersInjector implements MembersInjector<DebugHelperPresenter> {
  private final Provider<AppSettings> appSettingsProvider;

  public DebugHelperPresenter_MembersInjector(Provider<AppSettings> appSettingsProvider) {
    this.appSettingsProvider = appSettingsProvider;
  }

  public static MembersInjector<DebugHelperPresenter> create(
      Provider<AppSettings> appSettingsProvider) {
    return new DebugHelperPresenter_MembersInjector(appSettingsProvider);
  }

  @Override
  public void injectMembers(DebugHelperPresenter instance) {
    // Asks the provider for a value on each call, so each injected presenter gets whatever the
    // provider returns at that moment.
    injectAppSettings(instance, appSettingsProvider.get());
  }

  /**
   * Static so the field can be set without an injector instance; it writes the package-private
   * field directly.
   */
  public static void injectAppSettings(DebugHelperPresenter instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
