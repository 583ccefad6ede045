/*
 * Mutable holder pairing a display name with an optional vehicle and its module types, kept in
 * insertion order by default.
 */
package com.solvino.sunray.model.settings

import com.solvino.sunray.data.api.model.pairing.Vehicle
import com.solvino.sunray.utils.extension.emptyString

data class VehicleModel(
        var name: String = emptyString(),
        var vehicle: Vehicle? = null,
        var moduleTypes: Set<VehicleSettingEnum.ModuleType> = LinkedHashSet()
)
