/*
 * Dagger members injector for BTIonexCommandApiHandler: create wraps a SunrayIonexCommandHandler
 * provider, and injectMembers calls get() on it and writes the result into the handler's only
 * injected field.
 */
package com.solvino.sunray.cmu.library.version_1_5;

import com.solvino.sunray.cmu.service.task.SunrayIonexCommandHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BTIonexCommandApiHandler_MembersInjector implements MembersInjector<BTIonexCommandApiHandler> {
  private final Provider<SunrayIonexCommandHandler> mIonexCommandHandlerProvider;

  public BTIonexCommandApiHandler_MembersInjector(
      Provider<SunrayIonexCommandHandler> mIonexCommandHandlerProvider) {
    this.mIonexCommandHandlerProvider = mIonexCommandHandlerProvider;
  }

  public static MembersInjector<BTIonexCommandApiHandler> create(
      Provider<SunrayIonexCommandHandler> mIonexCommandHandlerProvider) {
    return new BTIonexCommandApiHandler_MembersInjector(mIonexCommandHandlerProvider);
  }

  @Override
  public void injectMembers(BTIonexCommandApiHandler instance) {
    // The value is fetched from the provider each time an instance is injected.
    injectMIonexCommandHandler(instance, mIonexCommandHandlerProvider.get());
  }

  public static void injectMIonexCommandHandler(BTIonexCommandApiHandler instance,
      SunrayIonexCommandHandler mIonexCommandHandler) {
    // Assigns the package-private field directly, which needs the injector to sit in the same
    // package as the handler.
    instance.mIonexCommandHandler = mIonexCommandHandler;
  }
}
