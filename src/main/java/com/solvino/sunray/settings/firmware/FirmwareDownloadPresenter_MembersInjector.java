/*
 * Fills the two injected fields of FirmwareDownloadPresenter from Dagger providers. create builds
 * the injector from the providers, and injectMembers takes one instance from each provider and
 * writes it straight into the package-visible fields, so those fields cannot be private.
 */
package com.solvino.sunray.settings.firmware;

import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirmwareDownloadPresenter_MembersInjector implements MembersInjector<FirmwareDownloadPresenter> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<BleManager> bleManagerProvider;

  public FirmwareDownloadPresenter_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<BleManager> bleManagerProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.bleManagerProvider = bleManagerProvider;
  }

  public static MembersInjector<FirmwareDownloadPresenter> create(
      Provider<AppSettings> appSettingsProvider, Provider<BleManager> bleManagerProvider) {
    return new FirmwareDownloadPresenter_MembersInjector(appSettingsProvider, bleManagerProvider);
  }

  @Override
  public void injectMembers(FirmwareDownloadPresenter instance) {
    // The provider is asked on each call, so whether the presenter gets a shared or a fresh
    // instance depends on how that provider is bound.
    injectAppSettings(instance, appSettingsProvider.get());
    injectBleManager(instance, bleManagerProvider.get());
  }

  public static void injectAppSettings(
      FirmwareDownloadPresenter instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectBleManager(
      FirmwareDownloadPresenter instance, BleManager bleManager) {
    instance.bleManager = bleManager;
  }
}
