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
public final class SmsReceiver_MembersInjector implements MembersInjector<SmsReceiver> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<BleManager> bleManagerProvider;

  public SmsReceiver_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<BleManager> bleManagerProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.bleManagerProvider = bleManagerProvider;
  }

  public static MembersInjector<SmsReceiver> create(Provider<AppSettings> appSettingsProvider,
      Provider<BleManager> bleManagerProvider) {
    return new SmsReceiver_MembersInjector(appSettingsProvider, bleManagerProvider);
  }

  @Override
  public void injectMembers(SmsReceiver instance) {
    injectAppSettings(instance, appSettingsProvider.get());
    injectBleManager(instance, bleManagerProvider.get());
  }

  @InjectedFieldSignature("com.solvino.sunray.notification.SmsReceiver.appSettings")
  public static void injectAppSettings(SmsReceiver instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  @InjectedFieldSignature("com.solvino.sunray.notification.SmsReceiver.bleManager")
  public static void injectBleManager(SmsReceiver instance, BleManager bleManager) {
    instance.bleManager = bleManager;
  }
}
