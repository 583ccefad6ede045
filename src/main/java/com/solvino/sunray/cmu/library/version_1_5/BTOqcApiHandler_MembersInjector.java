/*
 * Dagger members injector that sets BTOqcApiHandler's package-visible mOqcCommandHandler. Each
 * injectMembers call asks the provider for one handler and writes it straight into the field.
 * Every OQC method on the handler uses that field, so injection has to happen before any of them
 * is called.
 */
package com.solvino.sunray.cmu.library.version_1_5;

import com.solvino.sunray.cmu.service.task.SunrayOqcCommandHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BTOqcApiHandler_MembersInjector
    implements MembersInjector<BTOqcApiHandler> {
  private final Provider<SunrayOqcCommandHandler> mOqcCommandHandlerProvider;

  public BTOqcApiHandler_MembersInjector(
      Provider<SunrayOqcCommandHandler> mOqcCommandHandlerProvider) {
    this.mOqcCommandHandlerProvider = mOqcCommandHandlerProvider;
  }

  public static MembersInjector<BTOqcApiHandler> create(
      Provider<SunrayOqcCommandHandler> mOqcCommandHandlerProvider) {
    return new BTOqcApiHandler_MembersInjector(mOqcCommandHandlerProvider);
  }

  @Override
  public void injectMembers(BTOqcApiHandler instance) {
    // Calls get() once per injection and passes the result to the static setter below.
    injectMOqcCommandHandler(instance, mOqcCommandHandlerProvider.get());
  }

  public static void injectMOqcCommandHandler(BTOqcApiHandler instance,
      SunrayOqcCommandHandler mOqcCommandHandler) {
    instance.mOqcCommandHandler = mOqcCommandHandler;
  }
}
