package com.solvino.sunray.journey.detail

import android.content.Intent
import com.solvino.sunray.model.journey.Image
import com.solvino.sunray.model.journey.Journey

/**
 * The journey the magic wand made from the photos: EVENT_PREPARE carries it while its preview
 * image is drawn from the photos, EVENT_INIT once the preview is ready.
 */
class MagicWandViewModel : JourneyDetailViewModel() {

    /**
     * The journey's photos, spot by spot.
     */
    fun getImages(): List<Image> = journey?.spots?.flatMap { spot -> spot.imageStories.map { it.image } } ?: emptyList()

    fun onPreviewPrepared() {
        journey?.let { postJourney(JourneyEvent.EVENT_INIT, it) }
    }

    /**
     * A failed upload hands the journey back through the extras cache.
     */
    fun handleResultData(data: Intent) {
        addToDisposables(intentExtraCache.getExtras(data).subscribe({ extras ->
            extras?.getParcelable<Journey>("extra_journey")?.let { postJourney(JourneyEvent.EVENT_PREPARE, it) }
        }, { it.printStackTrace() }))
    }
}
