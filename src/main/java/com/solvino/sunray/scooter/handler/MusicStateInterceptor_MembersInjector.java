/*
 * Dagger members injector that sets the Bluetooth manager and settings fields of a
 * MusicStateInterceptor. It draws a value from each stored provider when injectMembers is called,
 * not when it is built. It writes the fields directly through the static inject methods, so those
 * fields must be visible from this package.
 */
package com.solvino.sunray.scooter.handler;

import com.solvino.sunray.communication.bt.BluetoothManagerV20;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MusicStateInterceptor_MembersInjector implements MembersInjector<MusicStateInterceptor> {
  private final Provider<BluetoothManagerV20> bluetoothManagerV20Provider;

  private final Provider<AppSettings> appSettingsProvider;

  public MusicStateInterceptor_MembersInjector(
      Provider<BluetoothManagerV20> bluetoothManagerV20Provider,
      Provider<AppSettings> appSettingsProvider) {
    this.bluetoothManagerV20Provider = bluetoothManagerV20Provider;
    this.appSettingsProvider = appSettingsProvider;
  }

  public static MembersInjector<MusicStateInterceptor> create(
      Provider<BluetoothManagerV20> bluetoothManagerV20Provider,
      Provider<AppSettings> appSettingsProvider) {
    return new MusicStateInterceptor_MembersInjector(bluetoothManagerV20Provider, appSettingsProvider);
  }

  /**
   * Fetches the manager first and then the settings, one provider call each per instance. A
   * provider that returns a fresh object on each call gives every interceptor its own copy.
   */
  @Override
  public void injectMembers(MusicStateInterceptor instance) {
    injectBluetoothManagerV20(instance, bluetoothManagerV20Provider.get());
    injectAppSettings(instance, appSettingsProvider.get());
  }

  /**
   * Plain field assignment with no null check, so a null passed here is stored as is.
   */
  public static void injectBluetoothManagerV20(MusicStateInterceptor instance,
      BluetoothManagerV20 bluetoothManagerV20) {
    instance.bluetoothManagerV20 = bluetoothManagerV20;
  }

  public static void injectAppSettings(MusicStateInterceptor instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
