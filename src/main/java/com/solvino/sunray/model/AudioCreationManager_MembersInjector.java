/*
 * Sets the one injected AppSettings field of an AudioCreationManager from its Provider, either
 * through injectMembers or through the static injectAppSettings directly.
 */
package com.solvino.sunray.model;

import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioCreationManager_MembersInjector implements MembersInjector<AudioCreationManager> {
  private final Provider<AppSettings> appSettingsProvider;

  public AudioCreationManager_MembersInjector(Provider<AppSettings> appSettingsProvider) {
    this.appSettingsProvider = appSettingsProvider;
  }

  public static MembersInjector<AudioCreationManager> create(
      Provider<AppSettings> appSettingsProvider) {
    return new AudioCreationManager_MembersInjector(appSettingsProvider);
  }

  @Override
  public void injectMembers(AudioCreationManager instance) {
    injectAppSettings(instance, appSettingsProvider.get());
  }

  /**
   * Writes the field directly, so that field must not be private and both classes share a package.
   */
  public static void injectAppSettings(AudioCreationManager instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
