/*
 * Fills four fields of an EditScooterNamePresenter from Dagger providers: app settings, the BLE
 * manager, the event manager and the Otto bus. The constructor or create stores the providers.
 * injectMembers then takes one value from each provider and passes it to the matching static
 * setter, in a fixed order. Each static setter writes the presenter's field directly, so those
 * fields must be visible from this package, and a setter can also be called on its own.
 */
package com.solvino.sunray.settings.scooter;

import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.preference.AppSettings;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditScooterNamePresenter_MembersInjector implements MembersInjector<EditScooterNamePresenter> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<BleManager> bleManagerProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<Bus> eventBusProvider;

  public EditScooterNamePresenter_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<BleManager> bleManagerProvider, Provider<EventManager> eventManagerProvider,
      Provider<Bus> eventBusProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.bleManagerProvider = bleManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<EditScooterNamePresenter> create(
      Provider<AppSettings> appSettingsProvider, Provider<BleManager> bleManagerProvider,
      Provider<EventManager> eventManagerProvider, Provider<Bus> eventBusProvider) {
    return new EditScooterNamePresenter_MembersInjector(
        appSettingsProvider, bleManagerProvider, eventManagerProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(EditScooterNamePresenter instance) {
    // Each provider's get() is called once per injection, so the provider's scope decides whether
    // several presenters end up sharing one instance.
    injectAppSettings(instance, appSettingsProvider.get());
    injectBleManager(instance, bleManagerProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectAppSettings(
      EditScooterNamePresenter instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectBleManager(
      EditScooterNamePresenter instance, BleManager bleManager) {
    instance.bleManager = bleManager;
  }

  public static void injectEventManager(
      EditScooterNamePresenter instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectEventBus(
      EditScooterNamePresenter instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }
}
