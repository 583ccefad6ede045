/*
 * Dagger members injector that sets DebugLoggerActivity's eventBus. injectMembers calls get() on
 * the stored provider once per call and assigns the result through the static injectEventBus. That
 * setter does not check for null.
 */
package com.solvino.sunray.main;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DebugLoggerActivity_MembersInjector implements MembersInjector<DebugLoggerActivity> {
  private final Provider<Bus> eventBusProvider;

  public DebugLoggerActivity_MembersInjector(Provider<Bus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<DebugLoggerActivity> create(Provider<Bus> eventBusProvider) {
    return new DebugLoggerActivity_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(DebugLoggerActivity instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(DebugLoggerActivity instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }
}
