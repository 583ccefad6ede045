package com.solvino.ccu.data.model

import com.squareup.moshi.JsonClass

/**
 * The component (controllable) of the Vehicle
 *
 * @property type type of the component defined in [VehicleComponentType]
 * @property state status of the component defined in [VehicleComponentStatus]
 */
@JsonClass(generateAdapter = true)
data class VehicleComponent(
    val type: VehicleComponentType,
    var state: VehicleComponentStatus
) {
    /**
     * The no-arg form gives UNKNOWN type and state, which ifAcceptable never accepts because
     * UNKNOWN has a null acceptStatus.
     */
    constructor() : this(VehicleComponentType.UNKNOWN, VehicleComponentStatus.UNKNOWN)

    /**
     * Runs [f] if the current state is one of the states accepted by the component type.
     *
     * @param f logic to be executed if the state is accepted
     */
    fun ifAcceptable(f: (VehicleComponent) -> Unit) {
        // A null acceptStatus counts as not accepted, and f runs synchronously on this instance.
        if (type.acceptStatus?.contains(state) == true) {
            f(this)
        }
    }
}
