/*
 * Fills the two injected fields of an InputCommandParser: the Bluetooth service and the transfer
 * task manager. The providers are held from construction and queried only when injectMembers runs,
 * once each, service first. Each static setter assigns one field directly and can be used on its
 * own.
 */
package com.solvino.sunray.cmu.service.task;

import com.solvino.sunray.cmu.service.connection.SunrayBTService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"SameReturnValue","unused"})
public final class InputCommandParser_MembersInjector implements MembersInjector<InputCommandParser> {
  private final Provider<SunrayBTService> mSunrayBTServiceProvider;

  private final Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider;

  public InputCommandParser_MembersInjector(
      Provider<SunrayBTService> mSunrayBTServiceProvider,
      Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider) {
    this.mSunrayBTServiceProvider = mSunrayBTServiceProvider;
    this.mTransferTaskManagerProvider = mTransferTaskManagerProvider;
  }

  // Factory equivalent to the constructor; no provider is called here.
  public static MembersInjector<InputCommandParser> create(
      Provider<SunrayBTService> sunrayBTServiceProvider,
      Provider<SunrayTransferTaskManager> transferTaskManagerProvider) {
    return new InputCommandParser_MembersInjector(sunrayBTServiceProvider, transferTaskManagerProvider);
  }

  @Override
  public void injectMembers(InputCommandParser instance) {
    injectMSunrayBTService(instance, mSunrayBTServiceProvider.get());
    injectMTransferTaskManager(instance, mTransferTaskManagerProvider.get());
  }

  // Direct field write, so the parser's field must be visible from this package. The argument is
  // stored without any null check.
  public static void injectMSunrayBTService(InputCommandParser instance,
      SunrayBTService mSunrayBTService) {
    instance.mSunrayBTService = mSunrayBTService;
  }

  public static void injectMTransferTaskManager(InputCommandParser instance,
      SunrayTransferTaskManager mTransferTaskManager) {
    instance.mTransferTaskManager = mTransferTaskManager;
  }
}
