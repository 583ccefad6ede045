/*
 * Dagger factory that builds a VehicleRepository from a TrackerDatabase and AppSettings, not from
 * the GraphQL Api used by the other repository factories here. get() resolves both providers and
 * passes them to the module's provideVehicleRepository. Each call resolves them again and reruns
 * the module, so sharing comes from component scoping.
 */
package com.solvino.sunray;

import com.solvino.sunray.data.api.repository.VehicleRepository;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.tracker.TrackerDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiDataRepositoryModule_ProvideVehicleRepositoryFactory implements Factory<VehicleRepository> {
  private final ApiDataRepositoryModule module;

  private final Provider<TrackerDatabase> trackerDatabaseProvider;

  private final Provider<AppSettings> appSettingsProvider;

  public ApiDataRepositoryModule_ProvideVehicleRepositoryFactory(ApiDataRepositoryModule module,
      Provider<TrackerDatabase> trackerDatabaseProvider,
      Provider<AppSettings> appSettingsProvider) {
    this.module = module;
    this.trackerDatabaseProvider = trackerDatabaseProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public VehicleRepository get() {
    // The database provider is resolved before the settings provider, matching the module method's
    // parameter order.
    return provideVehicleRepository(module, trackerDatabaseProvider.get(), appSettingsProvider.get());
  }

  public static ApiDataRepositoryModule_ProvideVehicleRepositoryFactory create(
      ApiDataRepositoryModule module, Provider<TrackerDatabase> trackerDatabaseProvider,
      Provider<AppSettings> appSettingsProvider) {
    return new ApiDataRepositoryModule_ProvideVehicleRepositoryFactory(module, trackerDatabaseProvider, appSettingsProvider);
  }

  public static VehicleRepository provideVehicleRepository(ApiDataRepositoryModule instance,
      TrackerDatabase trackerDatabase, AppSettings appSettings) {
    // checkNotNullFromProvides throws a NullPointerException if the module hands back null.
    return Preconditions.checkNotNullFromProvides(instance.provideVehicleRepository(trackerDatabase, appSettings));
  }
}
