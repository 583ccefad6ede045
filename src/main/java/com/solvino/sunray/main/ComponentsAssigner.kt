/*
 * Mapping step that converts component entities to components, stores them on the captured vehicle
 * and returns that same vehicle instance, mutated in place.
 */
package com.solvino.sunray.main

import com.solvino.sunray.data.api.model.pairing.ComponentEntity
import com.solvino.sunray.data.api.model.pairing.Vehicle
import com.solvino.sunray.data.api.model.pairing.toComponents

internal class ComponentsAssigner(private val targetVehicle: Vehicle) : Function1<List<ComponentEntity>, Vehicle> {
    override fun invoke(it: List<ComponentEntity>): Vehicle {
        targetVehicle.components = it.toComponents()
        return targetVehicle
    }
}
