/*
 * Fills RideTracker's settings, location manager and event bus fields from Dagger providers.
 * injectMembers asks each provider for an instance on every call and assigns the fields in that
 * order. Each static inject method sets one field and can also be called on its own.
 */
package com.solvino.sunray.tracker;

import com.solvino.sunray.model.location.LocationManager;
import com.solvino.sunray.preference.AppSettings;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RideTracker_MembersInjector implements MembersInjector<RideTracker> {
  // Providers are held instead of instances, so each injection gets whatever the provider returns
  // at that time.
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Bus> eventBusProvider;

  public RideTracker_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Bus> eventBusProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<RideTracker> create(Provider<AppSettings> appSettingsProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Bus> eventBusProvider) {
    // create only wraps the three providers; nothing is fetched until injectMembers runs.
    return new RideTracker_MembersInjector(appSettingsProvider, locationManagerProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(RideTracker instance) {
    injectAppSettings(instance, appSettingsProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectAppSettings(RideTracker instance, AppSettings appSettings) {
    // Assigns the field directly, so RideTracker must keep it non-private and visible within this
    // package.
    instance.appSettings = appSettings;
  }

  public static void injectLocationManager(RideTracker instance, LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectEventBus(RideTracker instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }
}
