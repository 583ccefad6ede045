package com.solvino.obfuscated.ble

import com.solvino.ccu.control.battery.BatteryInfoManagerImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Battery info manager factory
 */
object BatteryInfoManagerFactory : (Scope, DefinitionParameters) -> BatteryInfoManagerImpl by ({ scope, parameters ->
    BatteryInfoManagerImpl(
        vehicleRepository = scope.get(),
        ccuSharedPrefStorage = scope.get()
    )
})
