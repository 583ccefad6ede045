/*
 * Fills a NavigationInfoPresenter's eight dependency fields from eight Providers stored by the
 * constructor or by create. injectMembers resolves seven of them at once and hands over the map
 * SDK as a Lazy, then writes each one through its static inject method. Each static method assigns
 * one presenter field directly and can also be called on its own.
 */
package com.solvino.sunray.navigation.ui;

import com.solvino.map.SolvinoMapSdk;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.MapPurchaseBroker;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.service.services.SolvinoService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NavigationInfoPresenter_MembersInjector implements MembersInjector<NavigationInfoPresenter> {
  // One provider per field; none is asked for a value until injectMembers runs.
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<MapManager> mapManagerProvider;

  // Unlike the others, this provider is never called by injectMembers itself; it is only wrapped,
  // so its get runs later through the presenter's Lazy.
  private final Provider<SolvinoMapSdk> solvinoMapSdkProvider;

  private final Provider<DashboardManager> dashboardManagerProvider;

  private final Provider<SolvinoService> solvinoServiceProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<MapPurchaseBroker> mapPurchaseBrokerProvider;

  public NavigationInfoPresenter_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<EventManager> eventManagerProvider, Provider<MapManager> mapManagerProvider,
      Provider<SolvinoMapSdk> solvinoMapSdkProvider,
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<SolvinoService> solvinoServiceProvider, Provider<UserManager> userManagerProvider,
      Provider<MapPurchaseBroker> mapPurchaseBrokerProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.mapManagerProvider = mapManagerProvider;
    this.solvinoMapSdkProvider = solvinoMapSdkProvider;
    this.dashboardManagerProvider = dashboardManagerProvider;
    this.solvinoServiceProvider = solvinoServiceProvider;
    this.userManagerProvider = userManagerProvider;
    this.mapPurchaseBrokerProvider = mapPurchaseBrokerProvider;
  }

  public static MembersInjector<NavigationInfoPresenter> create(
      Provider<AppSettings> appSettingsProvider, Provider<EventManager> eventManagerProvider,
      Provider<MapManager> mapManagerProvider, Provider<SolvinoMapSdk> solvinoMapSdkProvider,
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<SolvinoService> solvinoServiceProvider, Provider<UserManager> userManagerProvider,
      Provider<MapPurchaseBroker> mapPurchaseBrokerProvider) {
    // Arguments keep the constructor's order, which matches the field order.
    return new NavigationInfoPresenter_MembersInjector(appSettingsProvider, eventManagerProvider, mapManagerProvider, solvinoMapSdkProvider, dashboardManagerProvider, solvinoServiceProvider, userManagerProvider, mapPurchaseBrokerProvider);
  }

  @Override
  public void injectMembers(NavigationInfoPresenter instance) {
    // Every dependency except solvinoMapSdk is obtained right away, when the presenter is injected.
    injectAppSettings(instance, appSettingsProvider.get());
    // Each injectMembers call asks these providers again, so injecting the same presenter twice
    // replaces its fields with whatever the providers return at that time.
    injectEventManager(instance, eventManagerProvider.get());
    injectMapManager(instance, mapManagerProvider.get());
    // solvinoMapSdk is wrapped in DoubleCheck.lazy, so the SDK is not requested from its provider
    // until the presenter first calls get(). Later get() calls on that Lazy return the same
    // instance.
    injectSolvinoMapSdk(instance, DoubleCheck.lazy(solvinoMapSdkProvider));
    // The remaining fields are set after the SDK Lazy, in the order the fields are declared.
    injectDashboardManager(instance, dashboardManagerProvider.get());
    injectSolvinoService(instance, solvinoServiceProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectMapPurchaseBroker(instance, mapPurchaseBrokerProvider.get());
  }

  public static void injectAppSettings(NavigationInfoPresenter instance, AppSettings appSettings) {
    // Stores the value as given, null included; the field must be reachable from this package.
    instance.appSettings = appSettings;
  }

  public static void injectEventManager(NavigationInfoPresenter instance,
      EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectMapManager(NavigationInfoPresenter instance, MapManager mapManager) {
    instance.mapManager = mapManager;
  }

  // Takes a Lazy rather than the SDK itself, so the presenter field holds the wrapper and must
  // call get to reach the SDK.
  public static void injectSolvinoMapSdk(NavigationInfoPresenter instance,
      Lazy<SolvinoMapSdk> solvinoMapSdk) {
    instance.solvinoMapSdk = solvinoMapSdk;
  }

  public static void injectDashboardManager(NavigationInfoPresenter instance,
      DashboardManager dashboardManager) {
    instance.dashboardManager = dashboardManager;
  }

  public static void injectSolvinoService(NavigationInfoPresenter instance,
      SolvinoService solvinoService) {
    // Only assigns the reference; nothing here starts or binds the service.
    instance.solvinoService = solvinoService;
  }

  public static void injectUserManager(NavigationInfoPresenter instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectMapPurchaseBroker(NavigationInfoPresenter instance,
      MapPurchaseBroker mapPurchaseBroker) {
    instance.mapPurchaseBroker = mapPurchaseBroker;
  }
}
