/*
 * Fills four dependency fields of a CcuSettingsHandler: app settings, the settings controller, the
 * status manager and the smart lock controller. Each comes from its own Provider supplied at
 * construction or through create. The static inject methods write the handler's fields directly,
 * so those fields must be visible from this package.
 */
package com.solvino.sunray.settings;

import com.solvino.ccu.control.status.StatusManager;
import com.solvino.ccu.settings.CcuSettingsController;
import com.solvino.ccu.smartlock.SmartLockController;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CcuSettingsHandler_MembersInjector implements MembersInjector<CcuSettingsHandler> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<CcuSettingsController> ccuSettingsControllerProvider;

  private final Provider<StatusManager> ccuStatusManagerProvider;

  private final Provider<SmartLockController> ccuSmartStartControllerProvider;

  public CcuSettingsHandler_MembersInjector(
      Provider<AppSettings> appSettingsProvider,
      Provider<CcuSettingsController> ccuSettingsControllerProvider,
      Provider<StatusManager> ccuStatusManagerProvider,
      Provider<SmartLockController> ccuSmartStartControllerProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.ccuSettingsControllerProvider = ccuSettingsControllerProvider;
    this.ccuStatusManagerProvider = ccuStatusManagerProvider;
    this.ccuSmartStartControllerProvider = ccuSmartStartControllerProvider;
  }

  public static MembersInjector<CcuSettingsHandler> create(
      Provider<AppSettings> appSettingsProvider,
      Provider<CcuSettingsController> ccuSettingsControllerProvider,
      Provider<StatusManager> ccuStatusManagerProvider,
      Provider<SmartLockController> ccuSmartStartControllerProvider) {
    return new CcuSettingsHandler_MembersInjector(
        appSettingsProvider,
        ccuSettingsControllerProvider,
        ccuStatusManagerProvider,
        ccuSmartStartControllerProvider);
  }

  /**
   * Calls get() on each provider once per call, in a fixed order: settings, controller, status
   * manager, smart lock. A scoped provider may hand back the same instance each time, while an
   * unscoped one may create a new object on every injection.
   */
  @Override
  public void injectMembers(CcuSettingsHandler instance) {
    injectAppSettings(instance, appSettingsProvider.get());
    injectCcuSettingsController(instance, ccuSettingsControllerProvider.get());
    injectCcuStatusManager(instance, ccuStatusManagerProvider.get());
    injectCcuSmartStartController(instance, ccuSmartStartControllerProvider.get());
  }

  /**
   * These static setters can also be used one at a time to set a single field, for example with a
   * test double.
   */
  public static void injectAppSettings(CcuSettingsHandler instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectCcuSettingsController(CcuSettingsHandler instance,
      CcuSettingsController ccuSettingsController) {
    instance.ccuSettingsController = ccuSettingsController;
  }

  public static void injectCcuStatusManager(CcuSettingsHandler instance,
      StatusManager ccuStatusManager) {
    instance.ccuStatusManager = ccuStatusManager;
  }

  public static void injectCcuSmartStartController(CcuSettingsHandler instance,
      SmartLockController ccuSmartStartController) {
    instance.ccuSmartStartController = ccuSmartStartController;
  }
}
