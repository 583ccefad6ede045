/*
 * Dagger-style injector that fills AccountManager's eight injected fields from providers. The
 * constructor and create only store the providers. injectMembers calls get on each provider, once
 * per field on every call, and passes the result to a static setter that writes the field
 * directly. Those direct writes need the fields to be non-private and in the same package.
 */
package com.solvino.sunray.model;

import com.gartatro.share_account_service.ShareAccountService;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.service.services.SolvinoService;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountManager_MembersInjector implements MembersInjector<AccountManager> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<CreationCache> creationCacheProvider;

  private final Provider<DashboardManager> dashboardManagerProvider;

  private final Provider<MapManager> mapManagerProvider;

  private final Provider<Bus> eventBusProvider;

  private final Provider<ShareAccountService> shareAccountServiceProvider;

  private final Provider<SolvinoService> solvinoServiceProvider;

  /**
   * Stores the providers without resolving them, so no dependency is created until injectMembers
   * runs.
   */
  public AccountManager_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<AppSettings> appSettingsProvider, Provider<CreationCache> creationCacheProvider,
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<MapManager> mapManagerProvider, Provider<Bus> eventBusProvider,
      Provider<ShareAccountService> shareAccountServiceProvider,
      Provider<SolvinoService> solvinoServiceProvider) {
    this.userManagerProvider = userManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.creationCacheProvider = creationCacheProvider;
    this.dashboardManagerProvider = dashboardManagerProvider;
    this.mapManagerProvider = mapManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.shareAccountServiceProvider = shareAccountServiceProvider;
    this.solvinoServiceProvider = solvinoServiceProvider;
  }

  /**
   * Static factory that gives the same result as calling the constructor with the same eight
   * providers.
   */
  public static MembersInjector<AccountManager> create(
      Provider<UserManager> userManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<CreationCache> creationCacheProvider,
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<MapManager> mapManagerProvider,
      Provider<Bus> eventBusProvider,
      Provider<ShareAccountService> shareAccountServiceProvider,
      Provider<SolvinoService> solvinoServiceProvider) {
    return new AccountManager_MembersInjector(
        userManagerProvider,
        appSettingsProvider,
        creationCacheProvider,
        dashboardManagerProvider,
        mapManagerProvider,
        eventBusProvider,
        shareAccountServiceProvider,
        solvinoServiceProvider);
  }

  /**
   * Assigns the fields in a fixed order, calling get on each provider once per call. Whether that
   * gives a fresh or shared object depends on the provider's scope.
   */
  @Override
  public void injectMembers(AccountManager instance) {
    injectUserManager(instance, userManagerProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectCreationCache(instance, creationCacheProvider.get());
    injectDashboardManager(instance, dashboardManagerProvider.get());
    injectMapManager(instance, mapManagerProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectShareAccountService(instance, shareAccountServiceProvider.get());
    injectSolvinoService(instance, solvinoServiceProvider.get());
  }

  /**
   * Each static setter assigns one field on its own, so code that already holds the dependency can
   * set just that field without going through a provider.
   */
  public static void injectUserManager(AccountManager instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectAppSettings(AccountManager instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectCreationCache(AccountManager instance, CreationCache creationCache) {
    instance.creationCache = creationCache;
  }

  public static void injectDashboardManager(AccountManager instance,
      DashboardManager dashboardManager) {
    instance.dashboardManager = dashboardManager;
  }

  public static void injectMapManager(AccountManager instance, MapManager mapManager) {
    instance.mapManager = mapManager;
  }

  public static void injectEventBus(AccountManager instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectShareAccountService(AccountManager instance,
      ShareAccountService shareAccountService) {
    instance.shareAccountService = shareAccountService;
  }

  public static void injectSolvinoService(AccountManager instance,
      SolvinoService solvinoService) {
    instance.solvinoService = solvinoService;
  }
}
