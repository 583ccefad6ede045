/*
 * Converts between Component objects and ComponentEntity records, storing each component as Gson
 * JSON tagged with its name and a caller-supplied model number.
 */
package com.solvino.sunray.data.api.model.pairing

import com.google.gson.Gson
import timber.log.Timber

fun List<Component>.toComponentEntities(modelNumber: String): List<ComponentEntity> {
    return this.map { it.toComponentEntity(modelNumber) }
}

fun List<ComponentEntity>.toComponents(): List<Component> {
    return this.map { it.toComponent() }
}

fun Component.toComponentEntity(modelNumber: String): ComponentEntity {
    Timber.e("toComponentEntity"+this)
   return ComponentEntity.CREATOR.run {
        ComponentEntity(
            modelNumber = modelNumber,
            componentName = this@toComponentEntity.name,
            componentJson = Gson().toJson(this@toComponentEntity),
        )
    }
}

fun ComponentEntity.toComponent(): Component {
    // Any exception during parsing yields a default VehicleComponent instead of propagating.
    return try {
        // The stored name selects the subclass Gson builds; for example "CCU" gives CcuComponent,
        // while an unmatched name such as "OTHER" falls back to VehicleComponent.
        val type = when (componentName) {
            "SOLVINO" -> Component.SolvinoComponent::class.java
            "CCU" -> Component.CcuComponent::class.java
            "IONEX" -> Component.IonexComponent::class.java
            else -> Component.VehicleComponent::class.java
        }
        val jsonFromEntity = this.componentJson
        Gson().fromJson(jsonFromEntity, type)
    }catch (e: Exception){
       Component.VehicleComponent()
    }
}
