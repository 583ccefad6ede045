/*
 * Fills the Bluetooth service and transfer task manager fields of an OutputCommandProcessor. Each
 * injectMembers call asks both stored providers for a value, service first, and assigns them
 * through the static setters. Those setters write the fields directly and can also be called on
 * their own.
 */
package com.solvino.sunray.cmu.service.task;

import com.solvino.sunray.cmu.service.connection.SunrayBTService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"SameReturnValue","unused"})
public final class OutputCommandProcessor_MembersInjector implements MembersInjector<OutputCommandProcessor> {
  private final Provider<SunrayBTService> mSunrayBTServiceProvider;

  private final Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider;

  public OutputCommandProcessor_MembersInjector(
      Provider<SunrayBTService> mSunrayBTServiceProvider,
      Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider) {
    this.mSunrayBTServiceProvider = mSunrayBTServiceProvider;
    this.mTransferTaskManagerProvider = mTransferTaskManagerProvider;
  }

  // Only stores the providers; nothing is fetched until an instance is injected.
  public static MembersInjector<OutputCommandProcessor> create(
      Provider<SunrayBTService> sunrayBTServiceProvider,
      Provider<SunrayTransferTaskManager> transferTaskManagerProvider) {
    return new OutputCommandProcessor_MembersInjector(sunrayBTServiceProvider, transferTaskManagerProvider);
  }

  @Override
  public void injectMembers(OutputCommandProcessor instance) {
    injectMSunrayBTService(instance, mSunrayBTServiceProvider.get());
    injectMTransferTaskManager(instance, mTransferTaskManagerProvider.get());
  }

  public static void injectMSunrayBTService(OutputCommandProcessor instance,
      SunrayBTService mSunrayBTService) {
    instance.mSunrayBTService = mSunrayBTService;
  }

  // Stores the manager without checking it; a second call overwrites the first value.
  public static void injectMTransferTaskManager(OutputCommandProcessor instance,
      SunrayTransferTaskManager mTransferTaskManager) {
    instance.mTransferTaskManager = mTransferTaskManager;
  }
}
