/*
 * Gives SunrayTransferTaskManager its SunrayBTService by reading the one Provider and assigning
 * the package-visible field directly.
 */
package com.solvino.sunray.cmu.service.task;

import com.solvino.sunray.cmu.service.connection.SunrayBTService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SunrayTransferTaskManager_MembersInjector implements MembersInjector<SunrayTransferTaskManager> {
  private final Provider<SunrayBTService> mSunrayBTServiceProvider;

  public SunrayTransferTaskManager_MembersInjector(
      Provider<SunrayBTService> mSunrayBTServiceProvider) {
    this.mSunrayBTServiceProvider = mSunrayBTServiceProvider;
  }

  public static MembersInjector<SunrayTransferTaskManager> create(
      Provider<SunrayBTService> mSunrayBTServiceProvider) {
    return new SunrayTransferTaskManager_MembersInjector(mSunrayBTServiceProvider);
  }

  /**
   * Each call fetches a fresh value from the Provider; whether it is the same service object
   * depends on the binding's scope.
   */
  @Override
  public void injectMembers(SunrayTransferTaskManager instance) {
    injectMSunrayBTService(instance, mSunrayBTServiceProvider.get());
  }

  public static void injectMSunrayBTService(SunrayTransferTaskManager instance, SunrayBTService mSunrayBTService) {
    instance.mSunrayBTService = mSunrayBTService;
  }
}
