/*
 * Dagger members injector that fills the four injected fields of a CloudMaintenanceHandler. It
 * keeps the providers it was built with and takes nothing from them until injectMembers runs. At
 * that point it asks each provider for a value and assigns it through the matching static inject
 * method. Those static methods write the fields directly, so the fields must not be private and
 * the handler must stay in this package.
 */
package com.solvino.sunray.scooter.handler;

import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.preference.AppSettings;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CloudMaintenanceHandler_MembersInjector implements MembersInjector<CloudMaintenanceHandler> {
  private final Provider<Bus> eventBusProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<ApiDataRepository> apiDataRepositoryProvider;

  private final Provider<ScooterMaintenanceHandler> scooterMaintenanceHandlerProvider;

  public CloudMaintenanceHandler_MembersInjector(Provider<Bus> eventBusProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<ScooterMaintenanceHandler> scooterMaintenanceHandlerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.apiDataRepositoryProvider = apiDataRepositoryProvider;
    this.scooterMaintenanceHandlerProvider = scooterMaintenanceHandlerProvider;
  }

  /**
   * Static factory that only stores the providers. No provider is called and no field is set until
   * injectMembers runs on an instance.
   */
  public static MembersInjector<CloudMaintenanceHandler> create(
      Provider<Bus> eventBusProvider, Provider<AppSettings> appSettingsProvider,
      Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<ScooterMaintenanceHandler> scooterMaintenanceHandlerProvider) {
    return new CloudMaintenanceHandler_MembersInjector(eventBusProvider, appSettingsProvider, apiDataRepositoryProvider, scooterMaintenanceHandlerProvider);
  }

  /**
   * Calls each provider once per injected instance, in a fixed order: bus, settings, repository,
   * then maintenance handler. Whether two handlers share an object depends on each provider's
   * scope, not on this class.
   */
  @Override
  public void injectMembers(CloudMaintenanceHandler instance) {
    injectEventBus(instance, eventBusProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectApiDataRepository(instance, apiDataRepositoryProvider.get());
    injectScooterMaintenanceHandler(instance, scooterMaintenanceHandlerProvider.get());
  }

  /**
   * Each static setter writes a single field and leaves the others alone. A caller can therefore
   * set one dependency without going through injectMembers or touching any provider.
   */
  public static void injectEventBus(CloudMaintenanceHandler instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectAppSettings(CloudMaintenanceHandler instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectApiDataRepository(CloudMaintenanceHandler instance,
      ApiDataRepository apiDataRepository) {
    instance.apiDataRepository = apiDataRepository;
  }

  public static void injectScooterMaintenanceHandler(CloudMaintenanceHandler instance,
      ScooterMaintenanceHandler scooterMaintenanceHandler) {
    instance.scooterMaintenanceHandler = scooterMaintenanceHandler;
  }
}
