/*
 * Injects five dependencies into an existing EventManager: app settings, a BLE manager, an Otto
 * event bus, a shared-account service and an API data repository. Providers are stored at
 * construction and are queried only inside injectMembers. That method passes each result to a
 * static setter that assigns the matching field, and the setters can also be called one at a time.
 */
package com.solvino.sunray.model;

import com.gartatro.share_account_service.ShareAccountService;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.preference.AppSettings;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EventManager_MembersInjector implements MembersInjector<EventManager> {
  // Holding providers rather than instances delays creating or looking up each dependency until
  // injectMembers is called.
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<BleManager> bleManagerProvider;

  private final Provider<Bus> eventBusProvider;

  private final Provider<ShareAccountService> shareAccountServiceProvider;

  private final Provider<ApiDataRepository> apiDataRepositoryProvider;

  public EventManager_MembersInjector(
      Provider<AppSettings> appSettingsProvider, Provider<BleManager> bleManagerProvider,
      Provider<Bus> eventBusProvider, Provider<ShareAccountService> shareAccountServiceProvider,
      Provider<ApiDataRepository> apiDataRepositoryProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.bleManagerProvider = bleManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.shareAccountServiceProvider = shareAccountServiceProvider;
    this.apiDataRepositoryProvider = apiDataRepositoryProvider;
  }

  public static MembersInjector<EventManager> create(
      Provider<AppSettings> appSettingsProvider, Provider<BleManager> bleManagerProvider,
      Provider<Bus> eventBusProvider, Provider<ShareAccountService> shareAccountServiceProvider,
      Provider<ApiDataRepository> apiDataRepositoryProvider) {
    return new EventManager_MembersInjector(appSettingsProvider, bleManagerProvider, eventBusProvider, shareAccountServiceProvider, apiDataRepositoryProvider);
  }

  // Calls get() on every provider on each call, so each injection may receive fresh objects unless
  // a binding is scoped. Each setter writes a different field, so the five assignments do not
  // depend on one another.
  @Override
  public void injectMembers(EventManager instance) {
    injectAppSettings(instance, appSettingsProvider.get());
    injectBleManager(instance, bleManagerProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectShareAccountService(instance, shareAccountServiceProvider.get());
    injectApiDataRepository(instance, apiDataRepositoryProvider.get());
  }

  public static void injectAppSettings(EventManager instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectBleManager(EventManager instance, BleManager bleManager) {
    instance.bleManager = bleManager;
  }

  // Stores the bus reference only; nothing here registers the instance with the bus.
  public static void injectEventBus(EventManager instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectShareAccountService(EventManager instance,
      ShareAccountService shareAccountService) {
    instance.shareAccountService = shareAccountService;
  }

  // Direct assignment without a null check, so a null from the provider is stored as is.
  public static void injectApiDataRepository(EventManager instance,
      ApiDataRepository apiDataRepository) {
    instance.apiDataRepository = apiDataRepository;
  }
}
