/*
 * Assembles a RidingInfoDashboardSource from three dependencies: get() asks the Bluetooth manager,
 * tracker database and settings providers for their values and passes them, with the CacheModule,
 * to the static method. That method calls the module and rejects a null result. Since every get()
 * reads all three providers again, two sources built by this factory may see different dependency
 * objects if those providers hand out new ones.
 */
package com.solvino.sunray;

import com.solvino.sunray.communication.bt.BluetoothManagerV20;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.tracker.TrackerDatabase;
import com.solvino.sunray.ui.ridinginfo.RidingInfoDashboardSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for CacheModule.provideRidingInfoDashboardSource. Each get() reads the
 * BluetoothManagerV20, TrackerDatabase and AppSettings from their providers and calls the module
 * again; nothing is cached here.
 */
public final class CacheModule_ProvideRidingInfoDashboardSourceFactory implements Factory<RidingInfoDashboardSource> {
  private final CacheModule module;

  private final Provider<BluetoothManagerV20> bluetoothManagerV20Provider;

  private final Provider<TrackerDatabase> trackerDatabaseProvider;

  private final Provider<AppSettings> appSettingsProvider;

  public CacheModule_ProvideRidingInfoDashboardSourceFactory(CacheModule module,
      Provider<BluetoothManagerV20> bluetoothManagerV20Provider,
      Provider<TrackerDatabase> trackerDatabaseProvider,
      Provider<AppSettings> appSettingsProvider) {
    this.module = module;
    this.bluetoothManagerV20Provider = bluetoothManagerV20Provider;
    this.trackerDatabaseProvider = trackerDatabaseProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public RidingInfoDashboardSource get() {
    // Arguments are evaluated left to right, so the Bluetooth manager is resolved first and an
    // exception from an earlier provider keeps the later ones from being called.
    return provideRidingInfoDashboardSource(module, bluetoothManagerV20Provider.get(), trackerDatabaseProvider.get(), appSettingsProvider.get());
  }

  public static CacheModule_ProvideRidingInfoDashboardSourceFactory create(CacheModule module,
      Provider<BluetoothManagerV20> bluetoothManagerV20Provider,
      Provider<TrackerDatabase> trackerDatabaseProvider,
      Provider<AppSettings> appSettingsProvider) {
    return new CacheModule_ProvideRidingInfoDashboardSourceFactory(module, bluetoothManagerV20Provider, trackerDatabaseProvider, appSettingsProvider);
  }

  /**
   * Parameter order must match CacheModule.provideRidingInfoDashboardSource; a null from the
   * module ends in a NullPointerException.
   */
  public static RidingInfoDashboardSource provideRidingInfoDashboardSource(CacheModule instance,
      BluetoothManagerV20 bluetoothManagerV20, TrackerDatabase trackerDatabase,
      AppSettings appSettings) {
    return Preconditions.checkNotNullFromProvides(instance.provideRidingInfoDashboardSource(bluetoothManagerV20, trackerDatabase, appSettings));
  }
}
