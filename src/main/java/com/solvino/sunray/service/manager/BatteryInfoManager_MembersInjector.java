/*
 * Fills BatteryInfoManager's injected database, settings and event bus fields from Providers. It
 * works either on an existing instance through injectMembers or through static per-field setters
 * that BatteryInfoManager_Factory calls after construction. The setters assign the package-private
 * fields directly, which is why this class is in the same package.
 */
package com.solvino.sunray.service.manager;

import com.solvino.sunray.data.VehicleDatabase;
import com.solvino.sunray.preference.AppSettings;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BatteryInfoManager_MembersInjector
    implements MembersInjector<BatteryInfoManager> {
  private final Provider<VehicleDatabase> vehicleDatabaseProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<Bus> eventBusProvider;

  public BatteryInfoManager_MembersInjector(
      Provider<VehicleDatabase> vehicleDatabaseProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<Bus> eventBusProvider) {
    this.vehicleDatabaseProvider = vehicleDatabaseProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<BatteryInfoManager> create(
      Provider<VehicleDatabase> vehicleDatabaseProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<Bus> eventBusProvider) {
    return new BatteryInfoManager_MembersInjector(
        vehicleDatabaseProvider, appSettingsProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(BatteryInfoManager instance) {
    // Each Provider is read once per call, in the order database, settings, bus.
    injectVehicleDatabase(instance, vehicleDatabaseProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  /**
   * Assigns the field directly, replacing any value already there.
   */
  public static void injectVehicleDatabase(
      BatteryInfoManager instance, VehicleDatabase vehicleDatabase) {
    instance.vehicleDatabase = vehicleDatabase;
  }

  public static void injectAppSettings(BatteryInfoManager instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectEventBus(BatteryInfoManager instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }
}
