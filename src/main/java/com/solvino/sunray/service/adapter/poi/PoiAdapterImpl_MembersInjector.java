/*
 * Dagger member injector for PoiAdapterImpl that takes one Provider each for AppSettings and
 * LocationManager and writes the results into the adapter's package-private fields.
 */
package com.solvino.sunray.service.adapter.poi;

import com.solvino.sunray.model.location.LocationManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PoiAdapterImpl_MembersInjector implements MembersInjector<PoiAdapterImpl> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public PoiAdapterImpl_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<PoiAdapterImpl> create(Provider<AppSettings> appSettingsProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new PoiAdapterImpl_MembersInjector(appSettingsProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(PoiAdapterImpl instance) {
    // Each call pulls one value from each provider, settings first, then the location manager.
    injectAppSettings(instance, appSettingsProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * These static setters let generated code inject a value without a provider; they assign
   * directly, so the fields must stay visible to this package.
   */
  public static void injectAppSettings(PoiAdapterImpl instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectLocationManager(PoiAdapterImpl instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
