/*
 * Implements Dagger's MembersInjector for BtStandbyTimePresenter by holding one Provider per
 * injected field. injectMembers asks each provider for a value and writes it straight into the
 * presenter's package-visible fields, in the order appSettings, bleManager, shareAccountService.
 * The static inject methods set a single field without needing an injector instance.
 */
package com.solvino.sunray.settings.device;

import com.gartatro.share_account_service.ShareAccountService;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BtStandbyTimePresenter_MembersInjector implements MembersInjector<BtStandbyTimePresenter> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<BleManager> bleManagerProvider;

  private final Provider<ShareAccountService> shareAccountServiceProvider;

  /**
   * Only keeps the providers; no value is fetched until injectMembers runs, so each injection call
   * gets whatever the provider returns at that moment.
   */
  public BtStandbyTimePresenter_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<BleManager> bleManagerProvider,
      Provider<ShareAccountService> shareAccountServiceProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.bleManagerProvider = bleManagerProvider;
    this.shareAccountServiceProvider = shareAccountServiceProvider;
  }

  public static MembersInjector<BtStandbyTimePresenter> create(
      Provider<AppSettings> appSettingsProvider, Provider<BleManager> bleManagerProvider,
      Provider<ShareAccountService> shareAccountServiceProvider) {
    // Static factory equivalent to the constructor.
    return new BtStandbyTimePresenter_MembersInjector(appSettingsProvider, bleManagerProvider, shareAccountServiceProvider);
  }

  @Override
  public void injectMembers(BtStandbyTimePresenter instance) {
    // One get() per provider per call, so whether instances are shared depends on the provider's
    // scope.
    injectAppSettings(instance, appSettingsProvider.get());
    injectBleManager(instance, bleManagerProvider.get());
    injectShareAccountService(instance, shareAccountServiceProvider.get());
  }

  /**
   * Direct field writes only work because the presenter's fields are package-private and this
   * class is in the same package.
   */
  public static void injectAppSettings(BtStandbyTimePresenter instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectBleManager(BtStandbyTimePresenter instance, BleManager bleManager) {
    instance.bleManager = bleManager;
  }

  public static void injectShareAccountService(BtStandbyTimePresenter instance,
      ShareAccountService shareAccountService) {
    instance.shareAccountService = shareAccountService;
  }
}
