/*
 * Declares the Koin dependency graph as two modules, each entry pairing a type with a definition
 * object that builds it. Entries made with single yield one shared instance per Koin container,
 * built the first time it is requested. Entries made with factory build a new instance on every
 * resolution. Where a type argument is given, the object is registered under that type, so
 * consumers must ask for that type rather than the concrete class.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.control.battery.BatteryInfoManager
import com.solvino.ccu.control.distance.DistanceFromRssiFormula
import com.solvino.ccu.control.distance.DistanceManager
import com.solvino.ccu.control.service.CommandOperatorInterface
import com.solvino.ccu.control.status.StatusManager
import com.solvino.ccu.control.trip.TripManager
import com.solvino.ccu.settings.CcuSettingsController
import com.solvino.ccu.smartlock.SmartLockController
import org.koin.dsl.module

/**
 * Koin 依赖注入模块
 */
object AppModules {
    /**
     * 核心模块，包含基础服务和管理器
     */
    val coreModule = module {
        single<CcuNetworkStateManager>(definition = NetworkStateManagerFactory)
        
        single(definition = CcuPreferencesFactory)

        single(definition = AuthTokenStorageFactory)

        single(definition = SessionStoreDefinition)
        
        single<CommandOperatorInterface>(definition = CommandOperatorFactory)
        
        single(definition = ControlCommandDispatcherFactory)
        
        // Factory scope means every injection point receives a separate object, so no state is
        // shared through this entry.
        factory(definition = TaskQueueFactory.instance)

        single(definition = StatusManagerProvider.instance)
        
        factory<DistanceFromRssiFormula>(definition = DistanceFormulaFactory.instance)
        
        single<DistanceManager>(definition = DistanceManagerFactory)

        single<ChangeMarker>(definition = ViewStateHolderFactory)
        
        single<TripManager>(definition = TripManagerDefinition)

        single<BatteryInfoManager>(definition = BatteryInfoManagerFactory)

        single { VehicleControlSubject() }

        single(definition = CommandRouterFactory)

        single(definition = BleCcuCommanderFactory)

        single<SmartLockController>(definition = SmartLockControllerFactory)

        single<CcuSettingsController>(definition = SettingsControllerFactory.instance)
    }
    
    /**
     * 次级模块
     */
    val secondaryModule = module {
        single<ControlMarker>(definition = ControlMarkerFactory)
    }
    
    /**
     * 所有模块的列表
     */
    val allModules = listOf(coreModule, secondaryModule)
}
