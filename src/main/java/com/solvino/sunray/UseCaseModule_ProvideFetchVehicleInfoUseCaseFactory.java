/*
 * Assembles a FetchVehicleInfoUseCase from three dependencies, a VehicleRepository, an
 * ApiDataRepository and AppSettings, by passing them to UseCaseModule. The constructor and
 * create() store the module and the three providers; get() pulls one value from each and routes
 * them through the static provide method, which can also be called directly with ready values.
 */
package com.solvino.sunray;

import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.data.api.repository.VehicleRepository;
import com.solvino.sunray.data.usecase.vehicle.FetchVehicleInfoUseCase;
import com.solvino.sunray.preference.AppSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for UseCaseModule.provideFetchVehicleInfoUseCase. Each get() reads the
 * VehicleRepository, ApiDataRepository and AppSettings from their providers and calls the module
 * again; nothing is cached here.
 */
public final class UseCaseModule_ProvideFetchVehicleInfoUseCaseFactory implements Factory<FetchVehicleInfoUseCase> {
  private final UseCaseModule module;

  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  private final Provider<ApiDataRepository> apiDataRepositoryProvider;

  private final Provider<AppSettings> appSettingsProvider;

  public UseCaseModule_ProvideFetchVehicleInfoUseCaseFactory(UseCaseModule module,
      Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<AppSettings> appSettingsProvider) {
    this.module = module;
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.apiDataRepositoryProvider = apiDataRepositoryProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public FetchVehicleInfoUseCase get() {
    // Java evaluates the arguments left to right, so the vehicle repository is requested first,
    // then the API repository, then the settings; an exception from one provider means the later
    // ones are not called.
    return provideFetchVehicleInfoUseCase(module, vehicleRepositoryProvider.get(), apiDataRepositoryProvider.get(), appSettingsProvider.get());
  }

  public static UseCaseModule_ProvideFetchVehicleInfoUseCaseFactory create(UseCaseModule module,
      Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<AppSettings> appSettingsProvider) {
    return new UseCaseModule_ProvideFetchVehicleInfoUseCaseFactory(module, vehicleRepositoryProvider, apiDataRepositoryProvider, appSettingsProvider);
  }

  public static FetchVehicleInfoUseCase provideFetchVehicleInfoUseCase(UseCaseModule instance,
      VehicleRepository vehicleRepository, ApiDataRepository apiDataRepository,
      AppSettings appSettings) {
    // The three values reach the module in the same order get() fetched them; a null result
    // becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFetchVehicleInfoUseCase(vehicleRepository, apiDataRepository, appSettings));
  }
}
