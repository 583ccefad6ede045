/*
 * Sets the appSettings field of an existing IntroActivity from a stored provider, taking a value
 * from that provider on each injectMembers call.
 */
package com.solvino.sunray.intro;

import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntroActivity_MembersInjector implements MembersInjector<IntroActivity> {
  private final Provider<AppSettings> appSettingsProvider;

  public IntroActivity_MembersInjector(Provider<AppSettings> appSettingsProvider) {
    this.appSettingsProvider = appSettingsProvider;
  }

  public static MembersInjector<IntroActivity> create(
      Provider<AppSettings> appSettingsProvider) {
    return new IntroActivity_MembersInjector(appSettingsProvider);
  }

  @Override
  public void injectMembers(IntroActivity instance) {
    injectAppSettings(instance, appSettingsProvider.get());
  }

  /**
   * Assigns the field directly, so IntroActivity.appSettings must be non-private and reachable
   * from this package.
   */
  public static void injectAppSettings(IntroActivity instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
