package com.solvino.sunray.journey

import androidx.lifecycle.MutableLiveData
import com.solvino.sunray.journey.gallery.JourneyGalleryUtil
import com.solvino.sunray.journey.model.CreateType
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.model.journey.Music
import com.solvino.sunray.model.result.Event
import com.solvino.sunray.mvvm.BaseViewModel
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.functions.Function3

/**
 * The ways to start a journey: from a trip, from photos, or by the magic wand, which makes one
 * from the spots of the latest day with located photos.
 */
class JourneyEntryViewModel : BaseViewModel() {

    val createEvents = MutableLiveData<Event<CreateType, Unit>>()

    fun createTrip(type: CreateType) {
        createEvents.value = Event(type)
    }

    fun createJourney(): Maybe<Journey> = Observable.zip(
        JourneyGalleryUtil.getSpotsBefore(application, null, null).filter { it.isNotEmpty() },
        apiDataRepository.getUUID(),
        apiDataRepository.getMusicIds().map { it.random() },
        Function3 { spots: List<com.solvino.sunray.model.journey.Spot>, journeyId: String, musicId: String ->
            Journey(id = journeyId, music = Music(musicId), spots = spots.onEach { it.journeyId = journeyId }.toMutableList())
        }
    ).firstElement()
}
