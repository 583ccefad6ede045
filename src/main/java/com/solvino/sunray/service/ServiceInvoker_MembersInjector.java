/*
 * Fills the five dependency fields of an already built ServiceInvoker from javax.inject providers.
 * The providers are kept from construction; each injectMembers call asks every provider once, in a
 * fixed order, and writes the result straight into the matching field. The static inject methods
 * each set one field and can be called alone, for example from a test that passes its own objects.
 */
package com.solvino.sunray.service;

import android.app.Application;

import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.communication.bt.BluetoothManagerV20;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.utils.network.NetworkStateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ServiceInvoker_MembersInjector implements MembersInjector<ServiceInvoker> {
  private final Provider<Application> applicationProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<BleManager> bleManagerProvider;

  private final Provider<BluetoothManagerV20> bluetoothManagerV20Provider;

  private final Provider<NetworkStateManager> networkStateManagerProvider;

  // Only stores the providers, without null checks. Nothing is fetched until injectMembers runs,
  // and a null provider fails only then, with a NullPointerException.
  public ServiceInvoker_MembersInjector(Provider<Application> applicationProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<BleManager> bleManagerProvider,
      Provider<BluetoothManagerV20> bluetoothManagerV20Provider,
      Provider<NetworkStateManager> networkStateManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.bleManagerProvider = bleManagerProvider;
    this.bluetoothManagerV20Provider = bluetoothManagerV20Provider;
    this.networkStateManagerProvider = networkStateManagerProvider;
  }

  public static MembersInjector<ServiceInvoker> create(Provider<Application> applicationProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<BleManager> bleManagerProvider,
      Provider<BluetoothManagerV20> bluetoothManagerV20Provider,
      Provider<NetworkStateManager> networkStateManagerProvider) {
    return new ServiceInvoker_MembersInjector(applicationProvider, appSettingsProvider, bleManagerProvider, bluetoothManagerV20Provider, networkStateManagerProvider);
  }

  // Order matters only on failure. If a get() throws, the fields set before it keep their new
  // values and the ones after keep their old ones. A null from a provider is stored as it is, and
  // calling this again overwrites every field.
  @Override
  public void injectMembers(ServiceInvoker instance) {
    injectApplication(instance, applicationProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectBleManager(instance, bleManagerProvider.get());
    injectBluetoothManagerV20(instance, bluetoothManagerV20Provider.get());
    injectNetworkStateManager(instance, networkStateManagerProvider.get());
  }

  // Writes the field directly, so ServiceInvoker must keep it non-private and in this package.
  public static void injectApplication(ServiceInvoker instance, Application application) {
    instance.application = application;
  }

  public static void injectAppSettings(ServiceInvoker instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectBleManager(ServiceInvoker instance, BleManager bleManager) {
    instance.bleManager = bleManager;
  }

  public static void injectBluetoothManagerV20(ServiceInvoker instance, BluetoothManagerV20 bluetoothManagerV20) {
    instance.bluetoothManagerV20 = bluetoothManagerV20;
  }

  public static void injectNetworkStateManager(ServiceInvoker instance, NetworkStateManager networkStateManager) {
    instance.networkStateManager = networkStateManager;
  }
}
