/*
 * Fills five fields of NavigationProductPresenter from Dagger Providers: app settings, event
 * manager, map manager, location manager and purchase broker. The providers are given once,
 * through the constructor or the static create factory, and reused for every injection.
 * injectMembers asks each provider in a fixed order and passes the result to a static inject
 * method that writes one field directly. Those fields must therefore be reachable from this
 * package.
 */
package com.solvino.sunray.navigation.ui;

import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.MapPurchaseBroker;
import com.solvino.sunray.model.location.LocationManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationProductPresenter_MembersInjector implements MembersInjector<NavigationProductPresenter> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<MapManager> mapManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<MapPurchaseBroker> mapPurchaseBrokerProvider;

  /**
   * Only stores the providers; none is asked for a value until injectMembers runs.
   */
  public NavigationProductPresenter_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<EventManager> eventManagerProvider, Provider<MapManager> mapManagerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<MapPurchaseBroker> mapPurchaseBrokerProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.mapManagerProvider = mapManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.mapPurchaseBrokerProvider = mapPurchaseBrokerProvider;
  }

  public static MembersInjector<NavigationProductPresenter> create(
      Provider<AppSettings> appSettingsProvider, Provider<EventManager> eventManagerProvider,
      Provider<MapManager> mapManagerProvider, Provider<LocationManager> locationManagerProvider,
      Provider<MapPurchaseBroker> mapPurchaseBrokerProvider) {
    return new NavigationProductPresenter_MembersInjector(appSettingsProvider, eventManagerProvider, mapManagerProvider, locationManagerProvider, mapPurchaseBrokerProvider);
  }

  /**
   * Values are fetched at injection time, so the presenter gets what each provider supplies at
   * that moment, one get() per provider per call.
   */
  @Override
  public void injectMembers(NavigationProductPresenter instance) {
    injectAppSettings(instance, appSettingsProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectMapManager(instance, mapManagerProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectMapPurchaseBroker(instance, mapPurchaseBrokerProvider.get());
  }

  /**
   * Each static inject method can also be used alone to set or replace a single field on an
   * existing presenter.
   */
  public static void injectAppSettings(NavigationProductPresenter instance,
      AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectEventManager(NavigationProductPresenter instance,
      EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectMapManager(NavigationProductPresenter instance, MapManager mapManager) {
    instance.mapManager = mapManager;
  }

  public static void injectLocationManager(NavigationProductPresenter instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectMapPurchaseBroker(NavigationProductPresenter instance,
      MapPurchaseBroker mapPurchaseBroker) {
    instance.mapPurchaseBroker = mapPurchaseBroker;
  }
}
