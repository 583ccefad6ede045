/*
 * Dagger members injector that fills both injectable fields of BTServiceApiHandler. Each
 * injectMembers call takes one transfer task manager and one control command handler from their
 * providers, in that order, and writes them through the static setters. Group operations use the
 * first field, while POI and weather updates use the second, so both must be set before the
 * handler is used.
 */
package com.solvino.sunray.cmu.library.version_1_5;

import com.solvino.sunray.cmu.service.task.SunrayControlCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayTransferTaskManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BTServiceApiHandler_MembersInjector
    implements MembersInjector<BTServiceApiHandler> {
  private final Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider;

  private final Provider<SunrayControlCommandHandler> mControlCommandHandlerProvider;

  public BTServiceApiHandler_MembersInjector(
      Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider,
      Provider<SunrayControlCommandHandler> mControlCommandHandlerProvider) {
    this.mTransferTaskManagerProvider = mTransferTaskManagerProvider;
    this.mControlCommandHandlerProvider = mControlCommandHandlerProvider;
  }

  public static MembersInjector<BTServiceApiHandler> create(
      Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider,
      Provider<SunrayControlCommandHandler> mControlCommandHandlerProvider) {
    return new BTServiceApiHandler_MembersInjector(mTransferTaskManagerProvider, mControlCommandHandlerProvider);
  }

  @Override
  public void injectMembers(BTServiceApiHandler instance) {
    // The transfer task manager is fetched and set before the control command handler, so get() on
    // the providers happens in this order.
    injectMTransferTaskManager(instance, mTransferTaskManagerProvider.get());
    injectMControlCommandHandler(instance, mControlCommandHandlerProvider.get());
  }

  public static void injectMTransferTaskManager(BTServiceApiHandler instance,
      SunrayTransferTaskManager mTransferTaskManager) {
    instance.mTransferTaskManager = mTransferTaskManager;
  }

  public static void injectMControlCommandHandler(BTServiceApiHandler instance,
      SunrayControlCommandHandler mControlCommandHandler) {
    // A direct field write with no null check.
    instance.mControlCommandHandler = mControlCommandHandler;
  }
}
