package com.solvino.obfuscated.ble

import com.solvino.ccu.control.battery.BatteryInfoManager
import com.solvino.ccu.control.distance.DistanceFromRssiFormula
import com.solvino.ccu.control.distance.DistanceManager
import com.solvino.ccu.control.service.CommandOperatorInterface
import com.solvino.ccu.control.status.StatusManager
import com.solvino.ccu.control.trip.TripManager
import com.solvino.ccu.settings.CcuSettingsController
import com.solvino.ccu.smartlock.SmartLockController
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

/**
 * Koin 依赖注入模块
 */
object AppModules {
    /**
     * 核心模块，包含基础服务和管理器
     */
    val coreModule = module {
        single<NetworkInfoGateway> { NetworkStateManager2(get()) }
        
        single<StorageGateway> { CcuPreferences(get()) }

        single { CoreGateway() }

        single { CoreService() }
        
        // These bindings are read from the CcuApp instance. If the Application is not a CcuApp,
        // the cast throws when the binding is first resolved.
        single<CommandOperatorInterface> { (androidApplication() as CcuApp).scope.get() }
        
        single<CommandDispatcher2> { (androidApplication() as CcuApp).bleSdkClient.serviceProvider() }
        
        // Declared as a factory, so each injection point gets its own queue rather than a shared
        // one.
        factory { TaskQueue<CommandRequest, ResultListener>() }

        single<StatusManager> { (androidApplication() as CcuApp).statusPool() }
        
        // DistanceFromRssiFormula is passed as a single value, so every resolution returns that
        // same value even though it is declared as a factory.
        factory<DistanceFromRssiFormula> { DistanceFromRssiFormula }
        
        single<DistanceManager> { DistanceManager(androidApplication(), get()) }

        single { ChangeMarker }
        
        single<TripManager> { TripManager(androidApplication(), get()) }

        single<BatteryInfoManager> { BatteryInfoManager(get()) }

        single<VehicleControlSubject> { (androidApplication() as CcuApp).controlPool() }

        single<CommandRouter> { (androidApplication() as CcuApp).controlManager }

        single<BleCcuCommander> { (androidApplication() as CcuApp).bleDeviceManager }

        single<SmartLockController> { (androidApplication() as CcuApp).smartLockManager }

        single<CcuSettingsController> { (androidApplication() as CcuApp).bleCmdExecutor}
    }
    
    /**
     * 次级模块
     */
    val secondaryModule = module {
        single { SecondaryService() }
    }
    
    /**
     * 所有模块的列表
     */
    val allModules = listOf(coreModule, secondaryModule)
}
