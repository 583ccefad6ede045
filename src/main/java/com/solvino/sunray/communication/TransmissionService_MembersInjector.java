/*
 * Dagger MembersInjector for TransmissionService. It keeps one Provider each for AppSettings,
 * BleManager and DashboardManager. injectMembers pulls an instance from each provider and assigns
 * it straight to the service's package-private @Inject fields. That direct assignment only works
 * because this class is in the same package.
 */
package com.solvino.sunray.communication;

import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransmissionService_MembersInjector implements MembersInjector<TransmissionService> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<BleManager> bleManagerProvider;

  private final Provider<DashboardManager> dashboardManagerProvider;

  public TransmissionService_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<BleManager> bleManagerProvider, Provider<DashboardManager> dashboardManagerProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.bleManagerProvider = bleManagerProvider;
    this.dashboardManagerProvider = dashboardManagerProvider;
  }

  /**
   * Factory used in place of the constructor; it only forwards the three providers.
   */
  public static MembersInjector<TransmissionService> create(
      Provider<AppSettings> appSettingsProvider, Provider<BleManager> bleManagerProvider,
      Provider<DashboardManager> dashboardManagerProvider) {
    return new TransmissionService_MembersInjector(appSettingsProvider, bleManagerProvider,
        dashboardManagerProvider);
  }

  /**
   * Calls get on each provider once per injection, in the order appSettings, bleManager,
   * dashboardManager.
   */
  @Override
  public void injectMembers(TransmissionService instance) {
    injectAppSettings(instance, appSettingsProvider.get());
    injectBleManager(instance, bleManagerProvider.get());
    injectDashboardManager(instance, dashboardManagerProvider.get());
  }

  /**
   * The static setters let each field be assigned on its own without a provider.
   */
  public static void injectAppSettings(TransmissionService instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectBleManager(TransmissionService instance, BleManager bleManager) {
    instance.bleManager = bleManager;
  }

  public static void injectDashboardManager(TransmissionService instance,
      DashboardManager dashboardManager) {
    instance.dashboardManager = dashboardManager;
  }
}
