/*
 * Dagger members injector for BTStatusApiHandler. It holds a Provider of DeviceStatusManager and,
 * when injectMembers runs, takes one instance from the provider and writes it into the handler's
 * package-visible field.
 */
package com.solvino.sunray.cmu.library.version_1_5;

import com.solvino.sunray.cmu.service.device.DeviceStatusManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BTStatusApiHandler_MembersInjector implements MembersInjector<BTStatusApiHandler> {
  private final Provider<DeviceStatusManager> mDeviceStatusManagerProvider;

  public BTStatusApiHandler_MembersInjector(Provider<DeviceStatusManager> mDeviceStatusManagerProvider) {  
      this.mDeviceStatusManagerProvider = mDeviceStatusManagerProvider;
  }

  public static MembersInjector<BTStatusApiHandler> create(Provider<DeviceStatusManager> mDeviceStatusManagerProvider) {  
      return new BTStatusApiHandler_MembersInjector(mDeviceStatusManagerProvider);
  }

  @Override
  public void injectMembers(BTStatusApiHandler instance) {  
    // Provider.get is called on every injection, so whether handlers share one manager depends on
    // how the provider is scoped.
    injectMDeviceStatusManager(instance, mDeviceStatusManagerProvider.get());
  }

  /**
   * Direct field assignment only compiles because the field is not private and this class is in
   * the same package.
   */
  public static void injectMDeviceStatusManager(BTStatusApiHandler instance, DeviceStatusManager mDeviceStatusManager) {  
    instance.mDeviceStatusManager = mDeviceStatusManager;
  }
}
