/*
 * Sets the appSettings and bleManager fields of an OTAManager from two Providers. injectMembers
 * asks each Provider for a value on every call and assigns appSettings before bleManager. The
 * static inject methods assign one field directly, so both fields must be visible within the
 * package.
 */
package com.solvino.sunray.ota;

import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OTAManager_MembersInjector implements MembersInjector<OTAManager> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<BleManager> bleManagerProvider;

  public OTAManager_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<BleManager> bleManagerProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.bleManagerProvider = bleManagerProvider;
  }

  public static MembersInjector<OTAManager> create(Provider<AppSettings> appSettingsProvider,
      Provider<BleManager> bleManagerProvider) {
    return new OTAManager_MembersInjector(appSettingsProvider, bleManagerProvider);
  }

  @Override
  public void injectMembers(OTAManager instance) {
    injectAppSettings(instance, appSettingsProvider.get());
    injectBleManager(instance, bleManagerProvider.get());
  }

  public static void injectAppSettings(OTAManager instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectBleManager(OTAManager instance, BleManager bleManager) {
    instance.bleManager = bleManager;
  }
}
