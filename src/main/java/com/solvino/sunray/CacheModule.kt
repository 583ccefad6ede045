/*
 * Dagger module supplying one instance of each data cache and of the riding-info dashboard source
 * per component. Most caches take no arguments. LogInfoCache needs a Context, and
 * RidingInfoDashboardSource combines the Bluetooth manager, the tracker database and app settings.
 * Unlike the sibling modules, it includes no other modules, so those dependencies must be bound
 * elsewhere in the component.
 */
package com.solvino.sunray

import android.content.Context
import com.solvino.sunray.communication.bt.BluetoothManagerV20
import com.solvino.sunray.data.cache.IntentExtraCache
import com.solvino.sunray.data.cache.LogInfoCache
import com.solvino.sunray.data.cache.PairingInfoCache
import com.solvino.sunray.data.cache.RidingInfoCache
import com.solvino.sunray.data.cache.TrackingInfoCache
import com.solvino.sunray.preference.AppSettings
import com.solvino.sunray.tracker.TrackerDatabase
import com.solvino.sunray.ui.ridinginfo.RidingInfoDashboardSource
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class CacheModule {

    @Provides
    @Singleton
    fun provideIntentExtraCache(): IntentExtraCache = IntentExtraCache()

    @Provides
    @Singleton
    fun provideModulePairingInfoCache(): PairingInfoCache = PairingInfoCache()

    @Provides
    @Singleton
    fun provideModuleRidingInfoCache(): RidingInfoCache = RidingInfoCache()


    /**
     * Context is not provided by this module, so the component must bind it elsewhere.
     */
    @Provides
    @Singleton
    fun provideModuleLogInfoCache(
        context: Context
    ): LogInfoCache = LogInfoCache(context)


    @Provides
    @Singleton
    fun provideModuleTrackingInfoCache(): TrackingInfoCache = TrackingInfoCache()


    /**
     * Built from three collaborators, so it can only be created once all three can be resolved.
     */
    @Provides
    @Singleton
    fun provideRidingInfoDashboardSource(
        bluetoothManagerV20: BluetoothManagerV20,
        trackerDatabase: TrackerDatabase,
        appSettings: AppSettings
    ): RidingInfoDashboardSource =
        RidingInfoDashboardSource(bluetoothManagerV20, trackerDatabase, appSettings)


}
