/*
 * Dagger members injector that fills the two manager fields of SunrayBTService from providers.
 * injectMembers asks each provider for a value at call time and assigns it through the static
 * helpers, transfer task manager first, then device status manager.
 */
package com.solvino.sunray.cmu.service.connection;

import com.solvino.sunray.cmu.service.device.DeviceStatusManager;
import com.solvino.sunray.cmu.service.task.SunrayTransferTaskManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SunrayBTService_MembersInjector implements MembersInjector<SunrayBTService> {
    private final Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider;

    private final Provider<DeviceStatusManager> mDeviceStatusManagerProvider;

    /**
     * Only the providers are kept here; no manager is obtained until injectMembers runs.
     */
    public SunrayBTService_MembersInjector(
            Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider,
            Provider<DeviceStatusManager> mDeviceStatusManagerProvider) {
        this.mTransferTaskManagerProvider = mTransferTaskManagerProvider;
        this.mDeviceStatusManagerProvider = mDeviceStatusManagerProvider;
    }

    /**
     * Static factory that does the same as the constructor and returns the injector as its
     * interface type.
     */
    public static MembersInjector<SunrayBTService> create(
            Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider,
            Provider<DeviceStatusManager> mDeviceStatusManagerProvider) {
        return new SunrayBTService_MembersInjector(
                mTransferTaskManagerProvider, mDeviceStatusManagerProvider);
    }

    @Override
    public void injectMembers(SunrayBTService instance) {
        // get() is called on every injectMembers call, so whether instances are shared depends on
        // the provider's scope.
        injectMTransferTaskManager(instance, mTransferTaskManagerProvider.get());
        injectMDeviceStatusManager(instance, mDeviceStatusManagerProvider.get());
    }

    /**
     * Writes the field directly, so SunrayBTService must declare it non-private and visible from
     * this package.
     */
    public static void injectMTransferTaskManager(SunrayBTService instance, SunrayTransferTaskManager mTransferTaskManager) {
        instance.mTransferTaskManager = mTransferTaskManager;
    }

    public static void injectMDeviceStatusManager(SunrayBTService instance, DeviceStatusManager mDeviceStatusManager) {
        instance.mDeviceStatusManager = mDeviceStatusManager;
    }
}
