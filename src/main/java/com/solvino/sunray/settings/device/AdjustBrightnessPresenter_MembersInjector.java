/*
 * Fills the three injected fields of an AdjustBrightnessPresenter through Dagger's
 * MembersInjector. Each injectMembers call asks every provider once, in the order app settings,
 * BLE manager, share-account service, and assigns the results directly, so those presenter fields
 * cannot be private.
 */
package com.solvino.sunray.settings.device;

import com.gartatro.share_account_service.ShareAccountService;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdjustBrightnessPresenter_MembersInjector implements MembersInjector<AdjustBrightnessPresenter> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<BleManager> bleManagerProvider;

  private final Provider<ShareAccountService> shareAccountServiceProvider;

  public AdjustBrightnessPresenter_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<BleManager> bleManagerProvider,
      Provider<ShareAccountService> shareAccountServiceProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.bleManagerProvider = bleManagerProvider;
    this.shareAccountServiceProvider = shareAccountServiceProvider;
  }

  public static MembersInjector<AdjustBrightnessPresenter> create(
      Provider<AppSettings> appSettingsProvider, Provider<BleManager> bleManagerProvider,
      Provider<ShareAccountService> shareAccountServiceProvider) {
    return new AdjustBrightnessPresenter_MembersInjector(appSettingsProvider, bleManagerProvider, shareAccountServiceProvider);
  }

  @Override
  public void injectMembers(AdjustBrightnessPresenter instance) {
    // If a provider throws, the fields assigned before it keep their values and the later ones
    // stay unassigned.
    injectAppSettings(instance, appSettingsProvider.get());
    injectBleManager(instance, bleManagerProvider.get());
    injectShareAccountService(instance, shareAccountServiceProvider.get());
  }

  /**
   * Each static setter makes one plain assignment with no null check, so it can set a single field
   * on its own.
   */
  public static void injectAppSettings(AdjustBrightnessPresenter instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectBleManager(AdjustBrightnessPresenter instance, BleManager bleManager) {
    instance.bleManager = bleManager;
  }

  public static void injectShareAccountService(AdjustBrightnessPresenter instance,
      ShareAccountService shareAccountService) {
    instance.shareAccountService = shareAccountService;
  }
}
