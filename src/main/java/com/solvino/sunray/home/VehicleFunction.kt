/*
 * One titled entry of a vehicle function type; clickable defaults to true.
 */
package com.solvino.sunray.home

data class VehicleFunction(
    val vehicleFunctionType: VehicleFunctionType,
    val title: String,
    val clickable: Boolean = true
)
