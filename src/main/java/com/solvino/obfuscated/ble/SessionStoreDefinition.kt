/*
 * Koin definition that builds VehicleCertificationStore from the CcuPreferences and
 * AuthTokenStorage resolved by type from the container.
 */
package com.solvino.obfuscated.ble

import org.koin.core.definition.Definition

val SessionStoreDefinition: Definition<VehicleCertificationStore> = {
    VehicleCertificationStore(
        get<CcuPreferences>(),
        get<AuthTokenStorage>()
    )
}
