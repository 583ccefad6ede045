package com.solvino.sunray.journey

import androidx.lifecycle.MutableLiveData

/**
 * Tells the journey lists that a journey was created (published) or deleted elsewhere, by id.
 */
object JourneyEventBus {

    val updates: Map<JourneyEventType, MutableLiveData<String>> =
        JourneyEventType.values().associateWith { MutableLiveData<String>() }

    fun post(type: JourneyEventType, journeyId: String) {
        updates.getValue(type).postValue(journeyId)
    }
}
