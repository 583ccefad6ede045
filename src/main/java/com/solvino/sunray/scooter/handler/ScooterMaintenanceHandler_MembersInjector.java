/*
 * Dagger members injector that sets four fields of a ScooterMaintenanceHandler: Bluetooth manager,
 * event bus, riding dashboard source and settings. It holds the providers from construction and
 * draws from them only inside injectMembers, then assigns each value through a static inject
 * method. Because those methods write the fields directly, the fields must not be private and the
 * handler must stay in this package. The cloud handler's injector has its own provider for this
 * handler, so how this handler gets injected is up to that provider.
 */
package com.solvino.sunray.scooter.handler;

import com.solvino.sunray.communication.bt.BluetoothManagerV20;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.ui.ridinginfo.RidingInfoDashboardSource;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScooterMaintenanceHandler_MembersInjector implements MembersInjector<ScooterMaintenanceHandler> {
  private final Provider<BluetoothManagerV20> bluetoothManagerV20Provider;

  private final Provider<Bus> eventBusProvider;

  private final Provider<RidingInfoDashboardSource> ridingInfoDashboardSourceProvider;

  private final Provider<AppSettings> appSettingsProvider;

  public ScooterMaintenanceHandler_MembersInjector(
      Provider<BluetoothManagerV20> bluetoothManagerV20Provider, Provider<Bus> eventBusProvider,
      Provider<RidingInfoDashboardSource> ridingInfoDashboardSourceProvider,
      Provider<AppSettings> appSettingsProvider) {
    this.bluetoothManagerV20Provider = bluetoothManagerV20Provider;
    this.eventBusProvider = eventBusProvider;
    this.ridingInfoDashboardSourceProvider = ridingInfoDashboardSourceProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  /**
   * Builds the injector and stores the providers; no field is set and no provider is called until
   * injectMembers runs on an instance.
   */
  public static MembersInjector<ScooterMaintenanceHandler> create(
      Provider<BluetoothManagerV20> bluetoothManagerV20Provider, Provider<Bus> eventBusProvider,
      Provider<RidingInfoDashboardSource> ridingInfoDashboardSourceProvider,
      Provider<AppSettings> appSettingsProvider) {
    return new ScooterMaintenanceHandler_MembersInjector(bluetoothManagerV20Provider, eventBusProvider, ridingInfoDashboardSourceProvider, appSettingsProvider);
  }

  /**
   * Calls each provider once, in the order the fields are listed, then writes the value in.
   * Injecting the same instance again replaces all four fields with whatever the providers return
   * next.
   */
  @Override
  public void injectMembers(ScooterMaintenanceHandler instance) {
    injectBluetoothManagerV20(instance, bluetoothManagerV20Provider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectRidingInfoDashboardSource(instance, ridingInfoDashboardSourceProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
  }

  /**
   * Each setter is a single assignment with no checks. A caller can use it on its own to change
   * one dependency, and a null argument is stored as given.
   */
  public static void injectBluetoothManagerV20(ScooterMaintenanceHandler instance,
      BluetoothManagerV20 bluetoothManagerV20) {
    instance.bluetoothManagerV20 = bluetoothManagerV20;
  }

  public static void injectEventBus(ScooterMaintenanceHandler instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectRidingInfoDashboardSource(ScooterMaintenanceHandler instance,
      RidingInfoDashboardSource ridingInfoDashboardSource) {
    instance.ridingInfoDashboardSource = ridingInfoDashboardSource;
  }

  public static void injectAppSettings(ScooterMaintenanceHandler instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
