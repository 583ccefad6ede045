/*
 * Sets the event bus field of a Transmitter_1_5 by direct assignment, taking a value from the
 * provider on each injectMembers call; injectEventBus does the same with a bus the caller already
 * holds.
 */
package com.solvino.sunray.communication.transmitter;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Transmitter_1_5_MembersInjector implements MembersInjector<Transmitter_1_5> {
  private final Provider<Bus> eventBusProvider;

  public Transmitter_1_5_MembersInjector(Provider<Bus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<Transmitter_1_5> create(Provider<Bus> eventBusProvider) {
    return new Transmitter_1_5_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(Transmitter_1_5 instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(Transmitter_1_5 instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }
}
