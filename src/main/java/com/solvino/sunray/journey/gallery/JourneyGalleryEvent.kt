/*
 * Gallery signals; this activity reacts only to SPOT_LIMIT_REACHED.
 */
package com.solvino.sunray.journey.gallery

enum class JourneyGalleryEvent {

    GALLERY_ADDED, GALLERY_UPDATE, SPOT_LIMIT_REACHED
}
