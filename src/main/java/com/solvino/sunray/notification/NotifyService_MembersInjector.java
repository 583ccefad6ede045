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
public final class NotifyService_MembersInjector implements MembersInjector<NotifyService> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<BleManager> bleManagerProvider;

  public NotifyService_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<BleManager> bleManagerProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.bleManagerProvider = bleManagerProvider;
  }

  public static MembersInjector<NotifyService> create(Provider<AppSettings> appSettingsProvider,
      Provider<BleManager> bleManagerProvider) {
    return new NotifyService_MembersInjector(appSettingsProvider, bleManagerProvider);
  }

  @Override
  public void injectMembers(NotifyService instance) {
    injectAppSettings(instance, appSettingsProvider.get());
    injectBleManager(instance, bleManagerProvider.get());
  }

  @InjectedFieldSignature("com.solvino.sunray.notification.NotifyService.appSettings")
  public static void injectAppSettings(NotifyService instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  @InjectedFieldSignature("com.solvino.sunray.notification.NotifyService.bleManager")
  public static void injectBleManager(NotifyService instance, BleManager bleManager) {
    instance.bleManager = bleManager;
  }
}
