/*
 * Fills in BikePairPresenter's settings and BLE manager fields from providers held since
 * construction. injectMembers reads both providers on every call, settings first, and passes the
 * values to static setters that assign the fields directly. Those setters can also be called alone
 * without any provider.
 */
package com.solvino.sunray.landings.pair;

import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BikePairPresenter_MembersInjector implements MembersInjector<BikePairPresenter> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<BleManager> bleManagerProvider;

  public BikePairPresenter_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<BleManager> bleManagerProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.bleManagerProvider = bleManagerProvider;
  }

  public static MembersInjector<BikePairPresenter> create(
      Provider<AppSettings> appSettingsProvider, Provider<BleManager> bleManagerProvider) {
    return new BikePairPresenter_MembersInjector(appSettingsProvider, bleManagerProvider);
  }

  @Override
  public void injectMembers(BikePairPresenter instance) {
    injectAppSettings(instance, appSettingsProvider.get());
    injectBleManager(instance, bleManagerProvider.get());
  }

  // Plain assignment with no null check, which works because the field is not private and both
  // classes share a package.
  public static void injectAppSettings(BikePairPresenter instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectBleManager(BikePairPresenter instance, BleManager bleManager) {
    instance.bleManager = bleManager;
  }
}
