/*
 * Fills six injectable fields of a LowBatteryNavigationHandler, implementing Dagger's
 * MembersInjector contract. The providers are captured by the constructor or by create and are
 * only queried when injectMembers runs. That method fetches one value per provider and passes it
 * to a static inject method, which assigns the field directly. The static methods can also be used
 * individually to set one field.
 */
package com.solvino.sunray.navigation;

import com.solvino.sunray.communication.bt.BluetoothManagerV20;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.LocalCreationManager;
import com.solvino.sunray.model.location.LocationManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LowBatteryNavigationHandler_MembersInjector implements MembersInjector<LowBatteryNavigationHandler> {
  // Providers are stored unresolved, and each injectMembers call invokes get() again. Whether that
  // returns a new or a shared object is decided by the provider's binding.
  private final Provider<BluetoothManagerV20> bluetoothManagerV20Provider;

  private final Provider<ApiDataRepository> apiDataRepositoryProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<DashboardManager> dashboardManagerProvider;

  private final Provider<LocalCreationManager> localCreationManagerProvider;

  // No provider is called or null-checked here, so constructing the injector has no side effects.
  public LowBatteryNavigationHandler_MembersInjector(
      Provider<BluetoothManagerV20> bluetoothManagerV20Provider,
      Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<LocalCreationManager> localCreationManagerProvider) {
    this.bluetoothManagerV20Provider = bluetoothManagerV20Provider;
    this.apiDataRepositoryProvider = apiDataRepositoryProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.dashboardManagerProvider = dashboardManagerProvider;
    this.localCreationManagerProvider = localCreationManagerProvider;
  }

  // Equivalent to calling the constructor with the same six providers in the same order.
  public static MembersInjector<LowBatteryNavigationHandler> create(
      Provider<BluetoothManagerV20> bluetoothManagerV20Provider,
      Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<LocalCreationManager> localCreationManagerProvider) {
    return new LowBatteryNavigationHandler_MembersInjector(bluetoothManagerV20Provider, apiDataRepositoryProvider, locationManagerProvider, appSettingsProvider, dashboardManagerProvider, localCreationManagerProvider);
  }

  // Assigns fields in a fixed order, from the Bluetooth manager to the LocalCreationManager. A
  // provider that throws leaves the earlier fields set and the later ones unset. Repeating the
  // call overwrites all six.
  @Override
  public void injectMembers(LowBatteryNavigationHandler instance) {
    injectBluetoothManagerV20(instance, bluetoothManagerV20Provider.get());
    injectApiDataRepository(instance, apiDataRepositoryProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectDashboardManager(instance, dashboardManagerProvider.get());
    injectLocalCreationManager(instance, localCreationManagerProvider.get());
  }

  // Writes the field directly without checks, so the target field must be visible from this
  // package and null is stored as given.
  public static void injectBluetoothManagerV20(LowBatteryNavigationHandler instance,
      BluetoothManagerV20 bluetoothManagerV20) {
    instance.bluetoothManagerV20 = bluetoothManagerV20;
  }

  public static void injectApiDataRepository(LowBatteryNavigationHandler instance,
      ApiDataRepository apiDataRepository) {
    instance.apiDataRepository = apiDataRepository;
  }

  public static void injectLocationManager(LowBatteryNavigationHandler instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectAppSettings(LowBatteryNavigationHandler instance,
      AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectDashboardManager(LowBatteryNavigationHandler instance,
      DashboardManager dashboardManager) {
    instance.dashboardManager = dashboardManager;
  }

  public static void injectLocalCreationManager(LowBatteryNavigationHandler instance,
      LocalCreationManager localCreationManager) {
    instance.localCreationManager = localCreationManager;
  }
}
