/*
 * Fills the injected field of a FileTransferringEventDispatcher after construction. injectMembers
 * asks the provider for an EventManager on each call and passes it to the static
 * injectEventManager, which can also be called directly with a ready instance.
 */
package com.solvino.sunray.utils;

import com.solvino.sunray.model.EventManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that writes the dispatcher's eventManager field directly, so that field
 * must not be private.
 */
public final class FileTransferringEventDispatcher_MembersInjector implements MembersInjector<FileTransferringEventDispatcher> {
  private final Provider<EventManager> eventManagerProvider;

  public FileTransferringEventDispatcher_MembersInjector(Provider<EventManager> eventManagerProvider) {
    this.eventManagerProvider = eventManagerProvider;
  }

  public static MembersInjector<FileTransferringEventDispatcher> create(
      Provider<EventManager> eventManagerProvider) {
    return new FileTransferringEventDispatcher_MembersInjector(eventManagerProvider);
  }

  @Override
  public void injectMembers(FileTransferringEventDispatcher instance) {
    // A fresh get() runs per injection, so whether dispatchers share one EventManager depends on
    // the provider's scope.
    injectEventManager(instance, eventManagerProvider.get());
  }

  public static void injectEventManager(FileTransferringEventDispatcher instance,
      EventManager eventManager) {
    instance.eventManager = eventManager;
  }
}
