/*
 * Dagger members injector that fills the injectable fields of a BTNavApiHandler from three
 * providers. Each injectMembers call asks every provider once, in a fixed order. The first device
 * status manager goes through BTStatusApiHandler's static injector, the transfer task manager goes
 * through this class's own setter, and then a device status manager from the second provider is
 * written through this class's setter. That order means the last value written to the handler's
 * mDeviceStatusManager by this class comes from mDeviceStatusManagerProvider2.
 */
package com.solvino.sunray.cmu.library.version_1_5;

import com.solvino.sunray.cmu.service.device.DeviceStatusManager;
import com.solvino.sunray.cmu.service.task.SunrayTransferTaskManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BTNavApiHandler_MembersInjector
    implements MembersInjector<BTNavApiHandler> {
  /**
   * Its value is handed to BTStatusApiHandler's injector, not to this class's own setter.
   */
  private final Provider<DeviceStatusManager> mDeviceStatusManagerProvider;

  private final Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider;

  /**
   * A second provider of the same type, used by this class's own mDeviceStatusManager setter.
   */
  private final Provider<DeviceStatusManager> mDeviceStatusManagerProvider2;

  public BTNavApiHandler_MembersInjector(
      Provider<DeviceStatusManager> mDeviceStatusManagerProvider,
      Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider,
      Provider<DeviceStatusManager> mDeviceStatusManagerProvider2) {
    this.mDeviceStatusManagerProvider = mDeviceStatusManagerProvider;
    this.mTransferTaskManagerProvider = mTransferTaskManagerProvider;
    this.mDeviceStatusManagerProvider2 = mDeviceStatusManagerProvider2;
  }

  public static MembersInjector<BTNavApiHandler> create(
      Provider<DeviceStatusManager> mDeviceStatusManagerProvider,
      Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider,
      Provider<DeviceStatusManager> mDeviceStatusManagerProvider2) {
    return new BTNavApiHandler_MembersInjector(mDeviceStatusManagerProvider, mTransferTaskManagerProvider, mDeviceStatusManagerProvider2);
  }

  @Override
  public void injectMembers(BTNavApiHandler instance) {
    // Runs first and goes through BTStatusApiHandler's static injector, so the instance must be
    // acceptable to that method's parameter type.
    BTStatusApiHandler_MembersInjector.injectMDeviceStatusManager(instance, mDeviceStatusManagerProvider.get());
    injectMTransferTaskManager(instance, mTransferTaskManagerProvider.get());
    // Runs after the other two, so it decides the value of mDeviceStatusManager as this class sets
    // it.
    injectMDeviceStatusManager(instance, mDeviceStatusManagerProvider2.get());
  }

  public static void injectMTransferTaskManager(BTNavApiHandler instance,
      SunrayTransferTaskManager mTransferTaskManager) {
    // A plain field write with no null check; whatever value is passed in is stored.
    instance.mTransferTaskManager = mTransferTaskManager;
  }

  public static void injectMDeviceStatusManager(BTNavApiHandler instance,
      DeviceStatusManager mDeviceStatusManager) {
    instance.mDeviceStatusManager = mDeviceStatusManager;
  }
}
