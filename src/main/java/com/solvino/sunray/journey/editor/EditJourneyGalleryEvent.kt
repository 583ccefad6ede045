/*
 * A single event, for when the spot limit is reached.
 */
package com.solvino.sunray.journey.editor

enum class EditJourneyGalleryEvent {
    SPOT_LIMIT_REACHED
}
