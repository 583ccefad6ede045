/*
 * Dagger members injector for BTCommandV20ApiHandler: it keeps one Provider for each injected
 * field along the class chain and, in injectMembers, calls get() on each one and writes the value
 * into the instance. There are two DeviceStatusManager providers because that field is set once
 * through BTStatusApiHandler's injector and once through BTCommandApiHandler's injector. Fields of
 * the base classes are set before the subclass's own V20 handler field.
 */
package com.solvino.sunray.cmu.library.version_1_5;

import com.solvino.sunray.cmu.service.device.DeviceStatusManager;
import com.solvino.sunray.cmu.service.task.SunrayControlCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayControlCommandV20Handler;
import com.solvino.sunray.cmu.service.task.SunrayNotificationCommandHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BTCommandV20ApiHandler_MembersInjector implements MembersInjector<BTCommandV20ApiHandler> {
  /**
   * Feeds the DeviceStatusManager field set through BTStatusApiHandler_MembersInjector.
   */
  private final Provider<DeviceStatusManager> mDeviceStatusManagerProvider;

  /**
   * Feeds the DeviceStatusManager field set through BTCommandApiHandler_MembersInjector, separate
   * from the first provider.
   */
  private final Provider<DeviceStatusManager> mDeviceStatusManagerProvider2;

  private final Provider<SunrayControlCommandHandler> mControlCommandHandlerProvider;

  private final Provider<SunrayNotificationCommandHandler> mNotificationCommandHandlerProvider;

  private final Provider<SunrayControlCommandV20Handler> mControlCommandV20HandlerProvider;

  /**
   * The order of the parameters matters: the first DeviceStatusManager provider goes to the
   * BTStatusApiHandler field and the second to the BTCommandApiHandler field, so swapping them
   * would cross the two assignments.
   */
  public BTCommandV20ApiHandler_MembersInjector(
      Provider<DeviceStatusManager> mDeviceStatusManagerProvider,
      Provider<DeviceStatusManager> mDeviceStatusManagerProvider2,
      Provider<SunrayControlCommandHandler> mControlCommandHandlerProvider,
      Provider<SunrayNotificationCommandHandler> mNotificationCommandHandlerProvider,
      Provider<SunrayControlCommandV20Handler> mControlCommandV20HandlerProvider) {
    this.mDeviceStatusManagerProvider = mDeviceStatusManagerProvider;
    this.mDeviceStatusManagerProvider2 = mDeviceStatusManagerProvider2;
    this.mControlCommandHandlerProvider = mControlCommandHandlerProvider;
    this.mNotificationCommandHandlerProvider = mNotificationCommandHandlerProvider;
    this.mControlCommandV20HandlerProvider = mControlCommandV20HandlerProvider;
  }

  public static MembersInjector<BTCommandV20ApiHandler> create(
      Provider<DeviceStatusManager> mDeviceStatusManagerProvider,
      Provider<DeviceStatusManager> mDeviceStatusManagerProvider2,
      Provider<SunrayControlCommandHandler> mControlCommandHandlerProvider,
      Provider<SunrayNotificationCommandHandler> mNotificationCommandHandlerProvider,
      Provider<SunrayControlCommandV20Handler> mControlCommandV20HandlerProvider) {
    // Only wraps the providers; nothing is resolved until injectMembers runs.
    return new BTCommandV20ApiHandler_MembersInjector(mDeviceStatusManagerProvider, mDeviceStatusManagerProvider2, mControlCommandHandlerProvider, mNotificationCommandHandlerProvider, mControlCommandV20HandlerProvider);
  }

  @Override
  public void injectMembers(BTCommandV20ApiHandler instance) {
    // Base class fields are written first, in class chain order, and the subclass field is written
    // last.
    BTStatusApiHandler_MembersInjector.injectMDeviceStatusManager(instance, mDeviceStatusManagerProvider.get());
    BTCommandApiHandler_MembersInjector.injectMDeviceStatusManager(instance, mDeviceStatusManagerProvider2.get());
    BTCommandApiHandler_MembersInjector.injectMControlCommandHandler(instance, mControlCommandHandlerProvider.get());
    BTCommandApiHandler_MembersInjector.injectMNotificationCommandHandler(instance, mNotificationCommandHandlerProvider.get());
    injectMControlCommandV20Handler(instance, mControlCommandV20HandlerProvider.get());
  }

  /**
   * Static so that the field can be set on its own without a full injector; it assigns the
   * package-private field directly.
   */
  public static void injectMControlCommandV20Handler(BTCommandV20ApiHandler instance,
      SunrayControlCommandV20Handler mControlCommandV20Handler) {
    instance.mControlCommandV20Handler = mControlCommandV20Handler;
  }
}
