/*
 * Dagger members injector that sets BTOtaApiHandler's package-visible mTransferTaskManager. Each
 * injectMembers call takes one manager from the provider and writes it into the field, which every
 * OTA method delegates to.
 */
package com.solvino.sunray.cmu.library.version_1_5;

import com.solvino.sunray.cmu.service.task.SunrayTransferTaskManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BTOtaApiHandler_MembersInjector
    implements MembersInjector<BTOtaApiHandler> {
  private final Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider;

  public BTOtaApiHandler_MembersInjector(
      Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider) {
    this.mTransferTaskManagerProvider = mTransferTaskManagerProvider;
  }

  public static MembersInjector<BTOtaApiHandler> create(
      Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider) {
    return new BTOtaApiHandler_MembersInjector(mTransferTaskManagerProvider);
  }

  @Override
  public void injectMembers(BTOtaApiHandler instance) {
    injectMTransferTaskManager(instance, mTransferTaskManagerProvider.get());
  }

  public static void injectMTransferTaskManager(BTOtaApiHandler instance,
      SunrayTransferTaskManager mTransferTaskManager) {
    // A direct field write with no null check.
    instance.mTransferTaskManager = mTransferTaskManager;
  }
}
