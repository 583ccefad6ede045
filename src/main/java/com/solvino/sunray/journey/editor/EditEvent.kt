/*
 * Two constants naming which click happened: on a spot, or on add-spot.
 */
package com.solvino.sunray.journey.editor

enum class EditEvent {
    SPOT_CLICKED,
    ADD_SPOT_CLICKED
}
