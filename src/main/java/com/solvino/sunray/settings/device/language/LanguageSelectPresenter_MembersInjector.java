/*
 * Copies three dependencies into LanguageSelectPresenter's package-visible fields, with one
 * Provider per field. injectMembers calls get on each provider in the order BleManager,
 * AppSettings, ShareAccountService and assigns each result to its field. The static inject methods
 * set one field each and can be called without an instance of this class. create is a static
 * factory that builds the same injector as the constructor.
 */
package com.solvino.sunray.settings.device.language;

import com.gartatro.share_account_service.ShareAccountService;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LanguageSelectPresenter_MembersInjector implements MembersInjector<LanguageSelectPresenter> {
  private final Provider<BleManager> bleManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<ShareAccountService> shareAccountServiceProvider;

  public LanguageSelectPresenter_MembersInjector(Provider<BleManager> bleManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<ShareAccountService> shareAccountServiceProvider) {
    this.bleManagerProvider = bleManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.shareAccountServiceProvider = shareAccountServiceProvider;
  }

  public static MembersInjector<LanguageSelectPresenter> create(
      Provider<BleManager> bleManagerProvider, Provider<AppSettings> appSettingsProvider,
      Provider<ShareAccountService> shareAccountServiceProvider) {
    return new LanguageSelectPresenter_MembersInjector(bleManagerProvider, appSettingsProvider, shareAccountServiceProvider);
  }

  @Override
  public void injectMembers(LanguageSelectPresenter instance) {
    // Each call asks the providers again, so whether presenters share instances depends on how the
    // providers are scoped.
    injectBleManager(instance, bleManagerProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectShareAccountService(instance, shareAccountServiceProvider.get());
  }

  public static void injectBleManager(LanguageSelectPresenter instance, BleManager bleManager) {
    instance.bleManager = bleManager;
  }

  public static void injectAppSettings(LanguageSelectPresenter instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectShareAccountService(LanguageSelectPresenter instance,
      ShareAccountService shareAccountService) {
    instance.shareAccountService = shareAccountService;
  }
}
