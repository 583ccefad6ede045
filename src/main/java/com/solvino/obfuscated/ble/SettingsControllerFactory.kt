/*
 * Koin definition function that builds a CcuSettingsControllerImpl from the scope's
 * VehicleCertificationStore and ignores the definition parameters. The shared instance lets
 * modules reuse one factory object.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.settings.CcuSettingsControllerImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class SettingsControllerFactory : (Scope, DefinitionParameters) -> CcuSettingsControllerImpl {
    companion object {
        val instance: SettingsControllerFactory = SettingsControllerFactory()
    }

    override fun invoke(it: Scope, parameters: DefinitionParameters): CcuSettingsControllerImpl {
        // Koin throws here if the scope cannot resolve a VehicleCertificationStore.
        val vehicleCertificationStore: VehicleCertificationStore = it.get()
        return CcuSettingsControllerImpl(vehicleCertificationStore)
    }
}
