/*
 * Fills the two dependency fields of a PairingStatusController from Dagger providers. create and
 * the constructor only store the providers. injectMembers then pulls one value from each and
 * writes it straight into the instance's fields, so those fields must be reachable from this
 * package. The static inject methods set a single field from a value the caller already holds,
 * without using any provider.
 */
package com.solvino.sunray.service;

import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PairingStatusController_MembersInjector implements MembersInjector<PairingStatusController> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<SunrayForegroundServiceController> sunrayForegroundServiceControllerProvider;

  public PairingStatusController_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<SunrayForegroundServiceController> sunrayForegroundServiceControllerProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.sunrayForegroundServiceControllerProvider = sunrayForegroundServiceControllerProvider;
  }

  public static MembersInjector<PairingStatusController> create(
      Provider<AppSettings> appSettingsProvider,
      Provider<SunrayForegroundServiceController> sunrayForegroundServiceControllerProvider) {
    return new PairingStatusController_MembersInjector(
        appSettingsProvider, sunrayForegroundServiceControllerProvider);
  }

  @Override
  public void injectMembers(PairingStatusController instance) {
    // Each call asks both providers again, so whether an instance gets a shared or a fresh object
    // depends on how the providers are scoped.
    instance.appSettings = appSettingsProvider.get();
    instance.sunrayForegroundServiceController = sunrayForegroundServiceControllerProvider.get();
  }

  public static void injectAppSettings(PairingStatusController instance,
      AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectSunrayForegroundServiceController(PairingStatusController instance,
      SunrayForegroundServiceController sunrayForegroundServiceController) {
    instance.sunrayForegroundServiceController = sunrayForegroundServiceController;
  }
}
