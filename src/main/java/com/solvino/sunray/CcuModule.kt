/*
 * Dagger module that builds one Ccu and exposes its parts as separate singletons.
 * providesCcuInstance configures the builder with a server URL, a WebSocket URL and distance
 * detection, and calls init() before returning. Every other provider reads a property from that
 * Ccu. As a result they all share one instance, and requesting any of them first forces the Ccu to
 * be built and initialised.
 */
package com.solvino.sunray

import android.app.Application
import com.solvino.ccu.Ccu
import com.solvino.ccu.control.battery.BatteryInfoManager
import com.solvino.ccu.control.distance.DistanceManager
import com.solvino.ccu.control.service.CommandOperatorInterface
import com.solvino.ccu.control.status.StatusManager
import com.solvino.ccu.control.trip.TripManager
import com.solvino.ccu.data.repository.AuthRepository
import com.solvino.ccu.data.repository.VehicleRepository
import com.solvino.ccu.settings.CcuSettingsController
import com.solvino.ccu.smartlock.SmartLockController
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * AuthRepository and VehicleRepository here are the com.solvino.ccu types, distinct from the app's
 * own repositories of the same names in data.api.repository.
 */
@Module(includes = [AppModule::class])
class CcuModule {

    @Provides
    @Singleton
    fun providesCcuInstance(application: Application): Ccu {
        // apply returns its receiver, so the value returned is the object produced by the builder
        // chain, after init() has run on it. Because of @Singleton, this happens once per
        // component.
        return Ccu.with(application)
            .serverUrl(com.solvino.cloudstub.CloudSetting.url("https://ccu.example/app-graphql"))
            .webSocketUrl(com.solvino.cloudstub.CloudSetting.url("wss://ccu.example/graphql"))
            .enableDistanceDetection(true)
            .apply {
                init()
            }
    }

    @Provides
    @Singleton
    fun providesCcuAuthRepository(ccuInstance: Ccu): AuthRepository {
        // Each provider below simply hands out a property of the shared Ccu. Replacing one binding
        // therefore leaves the rest still tied to the same instance.
        return ccuInstance.authRepository
    }

    @Provides
    @Singleton
    fun providesCcuOperator(ccuInstance: Ccu): CommandOperatorInterface {
        return ccuInstance.commandOperator
    }

    @Provides
    @Singleton
    fun providesCcuVehicleRepository(ccuInstance: Ccu): VehicleRepository {
        return ccuInstance.vehicleRepository
    }

    @Provides
    @Singleton
    fun providesCcuStatusManager(ccuInstance: Ccu): StatusManager {
        return ccuInstance.statusManager
    }

    @Provides
    @Singleton
    fun providesCcuDistanceManager(ccuInstance: Ccu): DistanceManager {
        return ccuInstance.distanceManager
    }

    @Provides
    @Singleton
    fun providesCcuSettingsController(ccuInstance: Ccu): CcuSettingsController {
        return ccuInstance.ccuSettingsController
    }

    @Provides
    @Singleton
    fun providesCcuTripManager(ccuInstance: Ccu): TripManager {
        return ccuInstance.tripManager
    }

    @Provides
    @Singleton
    fun providesCcuBatteryInfoManager(ccuInstance: Ccu): BatteryInfoManager {
        return ccuInstance.batteryInfoManager
    }

    @Provides
    @Singleton
    fun providesCcuSmartStartController(ccuInstance: Ccu): SmartLockController {
        return ccuInstance.smartLockController
    }
}
