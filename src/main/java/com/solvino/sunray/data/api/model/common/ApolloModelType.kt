/*
 * Converts service fragment objects for a vehicle and its components into the app's pairing model.
 * asVehicle copies the scalar fields and hands the component list to asComponents, which unwraps
 * each entry and dispatches through asComponent to one mapper per component kind. The CCU, Solvino
 * and Ionex mappers also turn their preference lists into ComponentPreference values through a
 * list mapper of the matching element type.
 */
package com.solvino.sunray.data.api.model.common

import com.solvino.sunray.data.api.model.pairing.Component
import com.solvino.sunray.data.api.model.pairing.ComponentPreference
import com.solvino.sunray.data.api.model.pairing.Vehicle
import com.solvino.sunray.sunrayservice.fragment.Preference
import com.solvino.sunray.sunrayservice.fragment.Vehicle as SVehicle
import com.solvino.sunray.sunrayservice.fragment.Component as SComponent

/**
 * The type is stored as the enum constant's name.
 */
fun SVehicle.asVehicle() = Vehicle(
    assemblyNumber = assemblyNumber(),
    dashboardId = dashboardId(),
    displacement = displacement(),
    engineNumber = engineNumber(),
    modelNumber = modelNumber(),
    type = type().name,
    vinNumber = vinNumber(),
    components = components().asComponents(),
    plateNumber = plateNumber()
)

/**
 * Dispatches on the concrete fragment subtype. Any other subtype throws
 * UnsupportedOperationException, which propagates out of asComponents and asVehicle, so a single
 * unknown component fails the whole vehicle conversion.
 */
fun SComponent.asComponent(): Component = when (this) {
    is SComponent.AsVehicleComponent -> asVehicleComponent()
    is SComponent.AsCCUComponent -> asCCUComponent()
    is SComponent.AsSolvinoComponent -> asSolvinoComponent()
    is SComponent.AsIonexComponent -> asIonexComponent()
    else -> throw UnsupportedOperationException("$this is unsupported")
}

/**
 * Vehicle components carry no preferences, unlike the other three kinds.
 */
fun SComponent.AsVehicleComponent.asVehicleComponent() = Component.VehicleComponent(
    name = name(),
    vendor = vendor(),
    rawMinimumVersion = minimumVersion()
)

fun SComponent.AsSolvinoComponent.asSolvinoComponent() = Component.SolvinoComponent(
    name = name(),
    vendor = vendor(),
    rawMinimumVersion = minimumVersion(),
    preferences = SolvinoPreferences().ApolloSolvinoPreferencesToComponentPreferences()
)

fun SComponent.AsCCUComponent.asCCUComponent() = Component.CcuComponent(
    name = name(),
    vendor = vendor(),
    rawMinimumVersion = minimumVersion(),
    preferences = CCUPreferences().ApolloCCUPreferencesToComponentPreferences()
)

fun SComponent.AsIonexComponent.asIonexComponent() = Component.IonexComponent(
    name = name(),
    vendor = vendor(),
    rawMinimumVersion = minimumVersion(),
    preferences = IonexPreferences().ApolloIonexPreferencesToComponentPreferences()
)

fun Preference.asComponentPreference() = ComponentPreference(
    value = value(),
    preference = preference()
)

/**
 * Each entry wraps a component fragment that is unwrapped before dispatch, and map keeps the list
 * order.
 */
fun List<SVehicle.Component>.asComponents() = this.map {
    it.fragments().component().asComponent()
}

/**
 * The three preference mappers differ only in the receiver's element type, and each unwraps the
 * shared preference fragment. An empty list yields an empty list.
 */
fun List<SComponent.CCUPreference>.ApolloCCUPreferencesToComponentPreferences() = this.map {
    it.fragments().preference().asComponentPreference()
}

fun List<SComponent.SolvinoPreference>.ApolloSolvinoPreferencesToComponentPreferences() = this.map {
    it.fragments().preference().asComponentPreference()
}

fun List<SComponent.IonexPreference>.ApolloIonexPreferencesToComponentPreferences() = this.map {
    it.fragments().preference().asComponentPreference()
}
