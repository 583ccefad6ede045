/*
 * Sets TokyoDemoActivity's event bus and settings fields, each taken from its own provider.
 * injectMembers sets the bus first and then the settings.
 */
package com.solvino.sunray.demo;

import com.solvino.sunray.preference.AppSettings;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills TokyoDemoActivity's eventBus and appSettings fields.
 */
public final class TokyoDemoActivity_MembersInjector implements MembersInjector<TokyoDemoActivity> {
  /**
   * Supplies the Bus the activity registers on and posts demo events to.
   */
  private final Provider<Bus> eventBusProvider;

  private final Provider<AppSettings> appSettingsProvider;

  public TokyoDemoActivity_MembersInjector(Provider<Bus> eventBusProvider,
      Provider<AppSettings> appSettingsProvider) {
    this.eventBusProvider = eventBusProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  public static MembersInjector<TokyoDemoActivity> create(Provider<Bus> eventBusProvider,
      Provider<AppSettings> appSettingsProvider) {
    return new TokyoDemoActivity_MembersInjector(eventBusProvider, appSettingsProvider);
  }

  @Override
  public void injectMembers(TokyoDemoActivity instance) {
    // Each call asks the providers again, so whether every activity shares one Bus depends on how
    // the provider is bound.
    injectEventBus(instance, eventBusProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
  }

  /**
   * Static and writing the package-private field directly, so it can be used without an injector
   * instance.
   */
  public static void injectEventBus(TokyoDemoActivity instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectAppSettings(TokyoDemoActivity instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
