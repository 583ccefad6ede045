/*
 * Dagger members injector that fills the @Inject fields of a BTCommandApiHandler from four
 * providers. injectMembers first sets the superclass status manager through
 * BTStatusApiHandler_MembersInjector, then this class's three fields. It takes a fresh value from
 * each provider on every call. The static inject methods each set one field directly.
 */
package com.solvino.sunray.cmu.library.version_1_5;

import com.solvino.sunray.cmu.service.device.DeviceStatusManager;
import com.solvino.sunray.cmu.service.task.SunrayControlCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayNotificationCommandHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BTCommandApiHandler_MembersInjector implements MembersInjector<BTCommandApiHandler> {
  /**
   * Supplies the superclass status manager. It is kept apart from the next provider, so the two
   * fields can hold different instances when the providers differ.
   */
  private final Provider<DeviceStatusManager> mStatusDeviceStatusManagerProvider;

  private final Provider<DeviceStatusManager> mDeviceStatusManagerProvider;

  private final Provider<SunrayControlCommandHandler> mControlCommandHandlerProvider;

  private final Provider<SunrayNotificationCommandHandler> mNotificationCommandHandlerProvider;

  public BTCommandApiHandler_MembersInjector(
      Provider<DeviceStatusManager> statusDeviceStatusManagerProvider, 
      Provider<DeviceStatusManager> mDeviceStatusManagerProvider,
      Provider<SunrayControlCommandHandler> mControlCommandHandlerProvider,
      Provider<SunrayNotificationCommandHandler> mNotificationCommandHandlerProvider) {
    this.mStatusDeviceStatusManagerProvider = statusDeviceStatusManagerProvider;
    this.mDeviceStatusManagerProvider = mDeviceStatusManagerProvider;
    this.mControlCommandHandlerProvider = mControlCommandHandlerProvider;
    this.mNotificationCommandHandlerProvider = mNotificationCommandHandlerProvider;
  }

  public static MembersInjector<BTCommandApiHandler> create(
      Provider<DeviceStatusManager> statusDeviceStatusManagerProvider, 
      Provider<DeviceStatusManager> mDeviceStatusManagerProvider,
      Provider<SunrayControlCommandHandler> mControlCommandHandlerProvider,
      Provider<SunrayNotificationCommandHandler> mNotificationCommandHandlerProvider) {
    return new BTCommandApiHandler_MembersInjector(statusDeviceStatusManagerProvider, mDeviceStatusManagerProvider, mControlCommandHandlerProvider, mNotificationCommandHandlerProvider);
  }

  @Override
  public void injectMembers(BTCommandApiHandler instance) {
    // Superclass members are set first, so this class's fields are assigned last.
    BTStatusApiHandler_MembersInjector.injectMDeviceStatusManager(instance, mStatusDeviceStatusManagerProvider.get());
    instance.mDeviceStatusManager = mDeviceStatusManagerProvider.get();
    instance.mControlCommandHandler = mControlCommandHandlerProvider.get();
    instance.mNotificationCommandHandler = mNotificationCommandHandlerProvider.get();
  }

  /**
   * Sets only this class's field and leaves the superclass status manager as it is.
   */
  public static void injectMDeviceStatusManager(BTCommandApiHandler instance, DeviceStatusManager mDeviceStatusManager) {
    instance.mDeviceStatusManager = mDeviceStatusManager;
  }
  public static void injectMControlCommandHandler(BTCommandApiHandler instance,SunrayControlCommandHandler mControlCommandHandler){
    instance.mControlCommandHandler = mControlCommandHandler;
  }
  public static void injectMNotificationCommandHandler(BTCommandApiHandler instance,SunrayNotificationCommandHandler mNotificationCommandHandler){
    instance.mNotificationCommandHandler = mNotificationCommandHandler;
  }
}
