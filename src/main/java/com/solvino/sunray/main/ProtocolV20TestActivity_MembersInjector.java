/*
 * Gives a ProtocolV20TestActivity its BLE manager and app settings. injectMembers takes one value
 * from each provider and writes it through the static setters into the activity's package-visible
 * fields.
 */
package com.solvino.sunray.main;

import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector for ProtocolV20TestActivity: the BLE manager and the app settings.
 */
public final class ProtocolV20TestActivity_MembersInjector implements MembersInjector<ProtocolV20TestActivity> {
  private final Provider<BleManager> bleManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  public ProtocolV20TestActivity_MembersInjector(Provider<BleManager> bleManagerProvider,
      Provider<AppSettings> appSettingsProvider) {
    this.bleManagerProvider = bleManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  public static MembersInjector<ProtocolV20TestActivity> create(
      Provider<BleManager> bleManagerProvider, Provider<AppSettings> appSettingsProvider) {
    return new ProtocolV20TestActivity_MembersInjector(bleManagerProvider, appSettingsProvider);
  }

  @Override
  public void injectMembers(ProtocolV20TestActivity instance) {
    // The BLE manager is assigned before the settings. Each provider's get() runs once per
    // injectMembers call.
    injectBleManager(instance, bleManagerProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
  }

  /**
   * Static, so a caller can set this field alone. It overwrites whatever the field held before.
   */
  public static void injectBleManager(ProtocolV20TestActivity instance, BleManager bleManager) {
    instance.bleManager = bleManager;
  }

  public static void injectAppSettings(ProtocolV20TestActivity instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
