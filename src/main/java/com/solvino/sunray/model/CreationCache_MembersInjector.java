/*
 * Sets the four injected fields of a CreationCache from Dagger providers. injectMembers calls
 * get() on each provider once per instance, in this order: app settings, creation manager, local
 * creation manager, event bus. Each value is handed to a static inject method that assigns the
 * package-private field directly. The static methods can also be called alone to set one field,
 * and create() is a plain factory around the constructor.
 */
package com.solvino.sunray.model;

import com.solvino.sunray.preference.AppSettings;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreationCache_MembersInjector implements MembersInjector<CreationCache> {
  /**
   * Providers are stored rather than values, so each injection gets whatever instance the provider
   * returns at that moment.
   */
  private final Provider<AppSettings> appSettingsProvider;
  private final Provider<CreationManager> creationManagerProvider;
  private final Provider<LocalCreationManager> localCreationManagerProvider;
  private final Provider<Bus> eventBusProvider;

  public CreationCache_MembersInjector(
      Provider<AppSettings> appSettingsProvider,
      Provider<CreationManager> creationManagerProvider,
      Provider<LocalCreationManager> localCreationManagerProvider,
      Provider<Bus> eventBusProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.creationManagerProvider = creationManagerProvider;
    this.localCreationManagerProvider = localCreationManagerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<CreationCache> create(
      Provider<AppSettings> appSettingsProvider,
      Provider<CreationManager> creationManagerProvider,
      Provider<LocalCreationManager> localCreationManagerProvider,
      Provider<Bus> eventBusProvider) {
    return new CreationCache_MembersInjector(
        appSettingsProvider,
        creationManagerProvider,
        localCreationManagerProvider,
        eventBusProvider);
  }

  @Override
  public void injectMembers(CreationCache instance) {
    // The CreationCache constructor uses appSettings and creationManager right after its inject
    // call, so both must be non-null once injection returns.
    injectAppSettings(instance, appSettingsProvider.get());
    injectCreationManager(instance, creationManagerProvider.get());
    injectLocalCreationManager(instance, localCreationManagerProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectAppSettings(CreationCache instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectCreationManager(CreationCache instance, CreationManager creationManager) {
    instance.creationManager = creationManager;
  }

  public static void injectLocalCreationManager(CreationCache instance,
      LocalCreationManager localCreationManager) {
    instance.localCreationManager = localCreationManager;
  }

  public static void injectEventBus(CreationCache instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }
}
