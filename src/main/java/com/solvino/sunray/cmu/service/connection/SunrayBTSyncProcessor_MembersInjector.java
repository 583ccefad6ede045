/*
 * Dagger-generated injector that fills the two service fields of a SunrayBTSyncProcessor from
 * providers. injectMembers pulls one value from each provider, in field order, and passes it to
 * the matching static setter, which writes the field directly. The static setters can also be
 * called on their own to set a single field.
 */
package com.solvino.sunray.cmu.service.connection;

import com.solvino.sunray.cmu.service.device.DeviceStatusManager;

import dagger.MembersInjector;

import javax.inject.Provider;

// ------------------- Dagger Generated -------------------
public final class SunrayBTSyncProcessor_MembersInjector implements MembersInjector<SunrayBTSyncProcessor> {
  private final Provider<SunrayBTService> mSunrayBTServiceProvider;

  private final Provider<DeviceStatusManager> mDeviceStatusManagerProvider;

  public SunrayBTSyncProcessor_MembersInjector(Provider<SunrayBTService> mSunrayBTServiceProvider,
      Provider<DeviceStatusManager> mDeviceStatusManagerProvider) {
    this.mSunrayBTServiceProvider = mSunrayBTServiceProvider;
    this.mDeviceStatusManagerProvider = mDeviceStatusManagerProvider;
  }

  /**
   * Factory used by generated component code; it only stores the providers and resolves nothing
   * until injectMembers runs.
   */
  public static MembersInjector<SunrayBTSyncProcessor> create(
      Provider<SunrayBTService> mSunrayBTServiceProvider,
      Provider<DeviceStatusManager> mDeviceStatusManagerProvider) {
    return new SunrayBTSyncProcessor_MembersInjector(mSunrayBTServiceProvider, mDeviceStatusManagerProvider);
  }

  /**
   * Each get() is resolved at injection time, so what is assigned depends on the scoping of the
   * provider bindings.
   */
  @Override
  public void injectMembers(SunrayBTSyncProcessor instance) {
    injectMSunrayBTService(instance, mSunrayBTServiceProvider.get());
    injectMDeviceStatusManager(instance, mDeviceStatusManagerProvider.get());
  }

  public static void injectMSunrayBTService(SunrayBTSyncProcessor instance, SunrayBTService mSunrayBTService) {
    instance.mSunrayBTService = mSunrayBTService;
  }

  public static void injectMDeviceStatusManager(SunrayBTSyncProcessor instance,
      DeviceStatusManager mDeviceStatusManager) {
    instance.mDeviceStatusManager = mDeviceStatusManager;
  }
}
