/*
 * Copies an event bus and an event manager into a BluetoothManagerV20Imp by assigning its fields
 * directly, so those fields must be reachable from this package. injectMembers asks each provider
 * for a value on every call, and the static inject methods let a caller set one field with a value
 * it already holds.
 */
package com.solvino.sunray.communication.bt;

import com.solvino.sunray.model.EventManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BluetoothManagerV20Imp_MembersInjector
    implements MembersInjector<BluetoothManagerV20Imp> {
  private final Provider<Bus> eventBusProvider;

  private final Provider<EventManager> eventManagerProvider;

  public BluetoothManagerV20Imp_MembersInjector(
      Provider<Bus> eventBusProvider, Provider<EventManager> eventManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  public static MembersInjector<BluetoothManagerV20Imp> create(
      Provider<Bus> eventBusProvider, Provider<EventManager> eventManagerProvider) {
    return new BluetoothManagerV20Imp_MembersInjector(eventBusProvider, eventManagerProvider);
  }

  @Override
  public void injectMembers(BluetoothManagerV20Imp instance) {
    // The bus is set before the event manager, and both providers are queried once per injected
    // instance.
    injectEventBus(instance, eventBusProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
  }

  public static void injectEventBus(BluetoothManagerV20Imp instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectEventManager(BluetoothManagerV20Imp instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }
}
