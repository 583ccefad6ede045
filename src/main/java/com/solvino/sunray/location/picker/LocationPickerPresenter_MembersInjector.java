/*
 * Dagger MembersInjector for LocationPickerPresenter. It copies an AppSettings and a
 * LocationManager from their providers into the presenter's injectable fields. injectMembers
 * fetches from both providers on every call, setting appSettings first and then locationManager.
 * The static inject methods let a component set a single field directly.
 */
package com.solvino.sunray.location.picker;

import com.solvino.sunray.model.location.LocationManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationPickerPresenter_MembersInjector implements MembersInjector<LocationPickerPresenter> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public LocationPickerPresenter_MembersInjector(Provider<AppSettings> appSettingsProvider, Provider<LocationManager> locationManagerProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<LocationPickerPresenter> create(Provider<AppSettings> appSettingsProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new LocationPickerPresenter_MembersInjector(appSettingsProvider, locationManagerProvider);
  }

  @Override public void injectMembers(LocationPickerPresenter instance) {
    injectAppSettings(instance, appSettingsProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  public static void injectAppSettings(LocationPickerPresenter instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectLocationManager(LocationPickerPresenter instance, LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
