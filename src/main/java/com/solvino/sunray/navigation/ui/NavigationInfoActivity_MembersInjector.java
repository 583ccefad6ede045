/*
 * Supplies a NavigationInfoActivity with its four dependencies by writing them straight into the
 * activity's fields. create or the constructor stores one Provider per dependency. injectMembers
 * calls each provider's get once per injection and passes the result to the matching static inject
 * method. The static methods can also be called on their own to set a single field.
 */
package com.solvino.sunray.navigation.ui;

import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.MapPurchaseBroker;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NavigationInfoActivity_MembersInjector implements MembersInjector<NavigationInfoActivity> {
  // Held rather than resolved at construction, so each injectMembers call asks the provider again;
  // whether that yields a new instance depends on the provider.
  private final Provider<EventManager> eventManagerProvider;

  private final Provider<MapManager> mapManagerProvider;

  private final Provider<DashboardManager> dashboardManagerProvider;

  private final Provider<MapPurchaseBroker> mapPurchaseBrokerProvider;

  public NavigationInfoActivity_MembersInjector(Provider<EventManager> eventManagerProvider,
      Provider<MapManager> mapManagerProvider, Provider<DashboardManager> dashboardManagerProvider,
      Provider<MapPurchaseBroker> mapPurchaseBrokerProvider) {
    this.eventManagerProvider = eventManagerProvider;
    this.mapManagerProvider = mapManagerProvider;
    this.dashboardManagerProvider = dashboardManagerProvider;
    this.mapPurchaseBrokerProvider = mapPurchaseBrokerProvider;
  }

  public static MembersInjector<NavigationInfoActivity> create(
      Provider<EventManager> eventManagerProvider, Provider<MapManager> mapManagerProvider,
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<MapPurchaseBroker> mapPurchaseBrokerProvider) {
    return new NavigationInfoActivity_MembersInjector(eventManagerProvider, mapManagerProvider, dashboardManagerProvider, mapPurchaseBrokerProvider);
  }

  @Override
  public void injectMembers(NavigationInfoActivity instance) {
    // Fields are assigned in a fixed order: event manager, map manager, dashboard manager, then
    // purchase broker, and every provider is asked before the method returns.
    injectEventManager(instance, eventManagerProvider.get());
    injectMapManager(instance, mapManagerProvider.get());
    injectDashboardManager(instance, dashboardManagerProvider.get());
    injectMapPurchaseBroker(instance, mapPurchaseBrokerProvider.get());
  }

  public static void injectEventManager(NavigationInfoActivity instance,
      EventManager eventManager) {
    // Writes the field directly, so it must be visible from this package; the value is stored as
    // given, null included.
    instance.eventManager = eventManager;
  }

  public static void injectMapManager(NavigationInfoActivity instance, MapManager mapManager) {
    instance.mapManager = mapManager;
  }

  public static void injectDashboardManager(NavigationInfoActivity instance,
      DashboardManager dashboardManager) {
    instance.dashboardManager = dashboardManager;
  }

  public static void injectMapPurchaseBroker(NavigationInfoActivity instance,
      MapPurchaseBroker mapPurchaseBroker) {
    instance.mapPurchaseBroker = mapPurchaseBroker;
  }
}
