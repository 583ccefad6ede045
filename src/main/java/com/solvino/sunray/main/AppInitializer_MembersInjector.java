/*
 * Dagger members injector that fills eight fields of an AppInitializer from eight providers held
 * since construction. A caller builds it through create or the constructor, then calls
 * injectMembers on an existing instance. injectMembers calls get() on each provider once per call
 * and passes the value to the matching public static setter, which assigns it straight into the
 * instance's field. Whether two calls receive the same object depends on each provider's scope,
 * not on this class.
 */
package com.solvino.sunray.main;

import com.gartatro.share_account_service.ShareAccountService;
import com.solvino.map.SolvinoMapSdk;
import com.solvino.sunray.model.AccountManager;
import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppInitializer_MembersInjector implements MembersInjector<AppInitializer> {
  /**
   * Providers are stored rather than values, so no dependency is obtained until injectMembers
   * runs.
   */
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ShareAccountService> shareAccountServiceProvider;

  private final Provider<ActivityManager> activityManagerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<SolvinoMapSdk> solvinoMapSdkProvider;

  private final Provider<MapManager> mapManagerProvider;

  private final Provider<DashboardManager> dashboardManagerProvider;

  /**
   * Each argument is stored unchanged, with no null check; a null provider only fails later,
   * inside injectMembers, with a NullPointerException.
   */
  public AppInitializer_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ShareAccountService> shareAccountServiceProvider,
      Provider<ActivityManager> activityManagerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<SolvinoMapSdk> solvinoMapSdkProvider, Provider<MapManager> mapManagerProvider,
      Provider<DashboardManager> dashboardManagerProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.userManagerProvider = userManagerProvider;
    this.shareAccountServiceProvider = shareAccountServiceProvider;
    this.activityManagerProvider = activityManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.solvinoMapSdkProvider = solvinoMapSdkProvider;
    this.mapManagerProvider = mapManagerProvider;
    this.dashboardManagerProvider = dashboardManagerProvider;
  }

  /**
   * Static factory that does the same as the constructor; arguments must stay in this order, since
   * several share the Provider type and only position tells them apart.
   */
  public static MembersInjector<AppInitializer> create(
      Provider<AppSettings> appSettingsProvider, Provider<UserManager> userManagerProvider,
      Provider<ShareAccountService> shareAccountServiceProvider,
      Provider<ActivityManager> activityManagerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<SolvinoMapSdk> solvinoMapSdkProvider, Provider<MapManager> mapManagerProvider,
      Provider<DashboardManager> dashboardManagerProvider) {
    return new AppInitializer_MembersInjector(appSettingsProvider, userManagerProvider, shareAccountServiceProvider, activityManagerProvider, accountManagerProvider, solvinoMapSdkProvider, mapManagerProvider, dashboardManagerProvider);
  }

  @Override
  public void injectMembers(AppInitializer instance) {
    // Fields are set strictly in this order, one provider at a time; if a get() throws, the fields
    // before it are already set and the rest keep their previous values.
    injectAppSettings(instance, appSettingsProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectShareAccountService(instance, shareAccountServiceProvider.get());
    injectActivityManager(instance, activityManagerProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectSolvinoMapSdk(instance, solvinoMapSdkProvider.get());
    injectMapManager(instance, mapManagerProvider.get());
    injectDashboardManager(instance, dashboardManagerProvider.get());
  }

  /**
   * Each static setter does one plain assignment with no check, so a null argument leaves the
   * field null; a single field can also be set this way without building the whole injector.
   */
  public static void injectAppSettings(AppInitializer instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectUserManager(AppInitializer instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectShareAccountService(AppInitializer instance,
      ShareAccountService shareAccountService) {
    instance.shareAccountService = shareAccountService;
  }

  public static void injectActivityManager(AppInitializer instance,
      ActivityManager activityManager) {
    instance.activityManager = activityManager;
  }

  public static void injectAccountManager(AppInitializer instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectSolvinoMapSdk(AppInitializer instance, SolvinoMapSdk solvinoMapSdk) {
    instance.solvinoMapSdk = solvinoMapSdk;
  }

  public static void injectMapManager(AppInitializer instance, MapManager mapManager) {
    // Same single-assignment pattern as the other setters; the order in which injectMembers calls
    // these setters is what fixes the field order.
    instance.mapManager = mapManager;
  }

  public static void injectDashboardManager(AppInitializer instance,
      DashboardManager dashboardManager) {
    instance.dashboardManager = dashboardManager;
  }
}
