/*
 * Sets the four dependency fields of a TravelRecordingManager from Providers. The create method
 * wraps the four providers in an injector. Each injectMembers call then pulls one value from each
 * provider and passes it to a static setter, which writes it straight into the instance's field.
 * The static inject methods can also be called on their own to set a single field without going
 * through the providers.
 */
package com.solvino.sunray.service.manager;

import com.solvino.sunray.data.api.model.MileageManager;
import com.solvino.sunray.model.location.LocationManager;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.ui.ridinginfo.RidingInfoDashboardSource;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds only the four providers. Each injectMembers call asks every provider again, so whether the
 * same object is shared between managers depends on how each provider is scoped.
 */
public final class TravelRecordingManager_MembersInjector implements MembersInjector<TravelRecordingManager> {
  private final Provider<RidingInfoDashboardSource> ridingInfoDashboardSourceProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<MileageManager> mileageManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  public TravelRecordingManager_MembersInjector(
      Provider<RidingInfoDashboardSource> ridingInfoDashboardSourceProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<MileageManager> mileageManagerProvider,
      Provider<AppSettings> appSettingsProvider) {
    this.ridingInfoDashboardSourceProvider = ridingInfoDashboardSourceProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.mileageManagerProvider = mileageManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  public static MembersInjector<TravelRecordingManager> create(
      Provider<RidingInfoDashboardSource> ridingInfoDashboardSourceProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<MileageManager> mileageManagerProvider,
      Provider<AppSettings> appSettingsProvider) {
    return new TravelRecordingManager_MembersInjector(ridingInfoDashboardSourceProvider, locationManagerProvider, mileageManagerProvider, appSettingsProvider);
  }

  @Override
  public void injectMembers(TravelRecordingManager instance) {
    // Fields are assigned one at a time in this fixed order. If a provider's get throws, the
    // fields before it are already set and the ones after it keep their previous values.
    injectRidingInfoDashboardSource(instance, ridingInfoDashboardSourceProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectMileageManager(instance, mileageManagerProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
  }

  /**
   * Assigns the field directly, so TravelRecordingManager must keep these fields visible within
   * its package. No null check is made, so a null value is stored as given.
   */
  public static void injectRidingInfoDashboardSource(TravelRecordingManager instance,
      RidingInfoDashboardSource ridingInfoDashboardSource) {
    instance.ridingInfoDashboardSource = ridingInfoDashboardSource;
  }

  public static void injectLocationManager(TravelRecordingManager instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectMileageManager(TravelRecordingManager instance,
      MileageManager mileageManager) {
    instance.mileageManager = mileageManager;
  }

  public static void injectAppSettings(TravelRecordingManager instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
