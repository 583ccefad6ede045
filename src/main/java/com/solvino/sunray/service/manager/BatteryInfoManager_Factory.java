/*
 * Builds BatteryInfoManager instances for dependency injection. Each get() constructs a new
 * manager with the provided Context, then fills its three injected fields through
 * BatteryInfoManager_MembersInjector's static setters, reading each Provider once per call.
 */
package com.solvino.sunray.service.manager;

import android.content.Context;

import com.solvino.sunray.data.VehicleDatabase;
import com.solvino.sunray.preference.AppSettings;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BatteryInfoManager_Factory implements Factory<BatteryInfoManager> {
  private final Provider<Context> contextProvider;
  private final Provider<VehicleDatabase> vehicleDatabaseProvider;
  private final Provider<AppSettings> appSettingsProvider;
  private final Provider<Bus> eventBusProvider;

  public BatteryInfoManager_Factory(
      Provider<Context> contextProvider,
      Provider<VehicleDatabase> vehicleDatabaseProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<Bus> eventBusProvider) {
    this.contextProvider = contextProvider;
    this.vehicleDatabaseProvider = vehicleDatabaseProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public BatteryInfoManager get() {
    // The constructor takes only the Context; the database, settings and bus are assigned
    // afterward, so they are null during construction.
    BatteryInfoManager instance = newInstance(contextProvider.get());
    BatteryInfoManager_MembersInjector.injectVehicleDatabase(instance, vehicleDatabaseProvider.get());
    BatteryInfoManager_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    BatteryInfoManager_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    return instance;
  }

  /**
   * Wraps the four providers in a factory without reading any of them yet.
   */
  public static BatteryInfoManager_Factory create(
      Provider<Context> contextProvider,
      Provider<VehicleDatabase> vehicleDatabaseProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<Bus> eventBusProvider) {
    return new BatteryInfoManager_Factory(
        contextProvider, vehicleDatabaseProvider, appSettingsProvider, eventBusProvider);
  }

  /**
   * Builds a manager with only its Context set, leaving its injected fields unset.
   */
  public static BatteryInfoManager newInstance(Context context) {
    return new BatteryInfoManager(context);
  }
}
