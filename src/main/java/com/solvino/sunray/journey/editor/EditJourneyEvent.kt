/*
 * Kinds of change to the journey being edited. EditJourneyLiveDataAction turns each into an
 * adapter refresh, and SPOT_LOCATION_UPDATED and MUSIC_CHANGED get no targeted refresh there.
 */
package com.solvino.sunray.journey.editor

enum class EditJourneyEvent {
    INIT_JOURNEY_DATA,      //  -> notifyDataSetChanged()

    SPOT_ADDED,             //  - notifyItemRangeInserted
    SPOT_REORDERED,         //  - notifyItemRangeChanged
    SPOT_DELETED,           //  - notifyDataSetChanged()
    SPOT_RENAMED,           //  - notifyItemRangeChanged
    SPOT_CHANGED,           //  - notifyItemRangeChanged
    SPOT_LOCATION_UPDATED,
    IMAGE_STORY_REORDERED,
    IMAGE_STORY_ADDED,
    IMAGE_STORY_REMOVED,
    VIEW_MODE_CHANGED,
    MUSIC_CHANGED
}
