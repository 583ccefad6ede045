package com.solvino.sunray.notification;

import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PhoneStateListener_MembersInjector implements MembersInjector<PhoneStateListener> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<BleManager> bleManagerProvider;

  public PhoneStateListener_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<BleManager> bleManagerProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.bleManagerProvider = bleManagerProvider;
  }

  public static MembersInjector<PhoneStateListener> create(
      Provider<AppSettings> appSettingsProvider, Provider<BleManager> bleManagerProvider) {
    return new PhoneStateListener_MembersInjector(appSettingsProvider, bleManagerProvider);
  }

  @Override
  public void injectMembers(PhoneStateListener instance) {
    injectAppSettings(instance, appSettingsProvider.get());
    injectBleManager(instance, bleManagerProvider.get());
  }

  @InjectedFieldSignature("com.solvino.sunray.notification.PhoneStateListener.appSettings")
  public static void injectAppSettings(PhoneStateListener instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  @InjectedFieldSignature("com.solvino.sunray.notification.PhoneStateListener.bleManager")
  public static void injectBleManager(PhoneStateListener instance, BleManager bleManager) {
    instance.bleManager = bleManager;
  }
}
