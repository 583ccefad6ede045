/*
 * Implements Dagger's MembersInjector for SetPairingPresenter. It holds one provider for each
 * @Inject field and, in injectMembers, takes a value from each provider and writes it into the
 * appSettings and bleManager fields. The static inject methods assign one field each, directly,
 * which works because those presenter fields are package-private.
 */
package com.solvino.sunray.settings.scooter;

import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SetPairingPresenter_MembersInjector implements MembersInjector<SetPairingPresenter> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<BleManager> bleManagerProvider;

  public SetPairingPresenter_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<BleManager> bleManagerProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.bleManagerProvider = bleManagerProvider;
  }

  public static MembersInjector<SetPairingPresenter> create(
      Provider<AppSettings> appSettingsProvider, Provider<BleManager> bleManagerProvider) {
    return new SetPairingPresenter_MembersInjector(appSettingsProvider, bleManagerProvider);
  }

  @Override
  public void injectMembers(SetPairingPresenter instance) {
    injectAppSettings(instance, appSettingsProvider.get());
    injectBleManager(instance, bleManagerProvider.get());
  }

  // Assigns the field directly, with no null check, so whatever value is passed is stored as is.
  public static void injectAppSettings(SetPairingPresenter instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectBleManager(SetPairingPresenter instance, BleManager bleManager) {
    instance.bleManager = bleManager;
  }
}
