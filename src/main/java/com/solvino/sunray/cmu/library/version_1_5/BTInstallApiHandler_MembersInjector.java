/*
 * Dagger members injector for BTInstallApiHandler: create wraps a SunrayTransferTaskManager
 * provider, and injectMembers calls get() on it and assigns the result to the handler's transfer
 * task manager field.
 */
package com.solvino.sunray.cmu.library.version_1_5;

import com.solvino.sunray.cmu.service.task.SunrayTransferTaskManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BTInstallApiHandler_MembersInjector implements MembersInjector<BTInstallApiHandler> {
  private final Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider;

  public BTInstallApiHandler_MembersInjector(
      Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider) {
    this.mTransferTaskManagerProvider = mTransferTaskManagerProvider;
  }

  public static MembersInjector<BTInstallApiHandler> create(
      Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider) {
    return new BTInstallApiHandler_MembersInjector(mTransferTaskManagerProvider);
  }

  @Override
  public void injectMembers(BTInstallApiHandler instance) {
    // This is the only field to set, since BTInstallApiHandler extends no other handler.
    injectMTransferTaskManager(instance, mTransferTaskManagerProvider.get());
  }

  public static void injectMTransferTaskManager(BTInstallApiHandler instance,
      SunrayTransferTaskManager mTransferTaskManager) {
    // Direct field assignment, which works only because the injector and the handler share a
    // package.
    instance.mTransferTaskManager = mTransferTaskManager;
  }
}
