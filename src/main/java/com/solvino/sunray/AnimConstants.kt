/*
 * Groups animation tuning values in a companion object: durations held as Long, pixel-like sizes,
 * map paddings, a load threshold, an arc radius and per-effect zoom, slide and blur amounts. Three
 * nested enums sit alongside them: a result code for the animator player, a player lifecycle
 * status, and the kinds of transition animation.
 */
package com.solvino.sunray

class AnimConstants {

    companion object {
        /* Base */
        const val MIN_ZOOM_LEVEL_TO_STOP_ANIM = 10
        const val DEFAULT_DELAY_DURATION = 500L
        const val DEFAULT_TRANSITION_DURATION = 1000L
        const val MAX_HEIGHT = 480
        const val MAX_WIDTH = 480
        const val IS_PLAYER_MUTE = true

        const val DEFAULT_MARKER_TEXT_SIZE = 40F
        const val DEFAULT_MARKER_WIDTH = 72
        const val DEFAULT_MARKER_HEIGHT = 96
        const val DEFAULT_PATH_STROKE_WIDTH = 8f

        const val TRANSITION_DURATION = 500L

        const val MAP_BOUND_ANIMATE_DURATION = 800L
        const val CONTROL_BUTTON_VISIBLE_DURATION = 2000L

        /* Image queue */
        const val IMAGE_STORY_VIEW_QUEUE_SIZE = 3 // Maximum 3 images.
        /**
         * Has the same value as IMAGE_STORY_VIEW_QUEUE_SIZE but is a separate constant, so
         * changing one leaves the other at 3.
         */
        const val MAX_IMAGE_AMOUNT = 3 // Maximum 3 images.

        /* Animation */
        const val PREVIEW_IMAGE_ANIM_DURATION = 1200L
        const val DEFAULT_IMAGE_ANIM_DURATION = 3000L
        const val DEFAULT_SPOT_NAME_ANIM_DURATION = 2500L
        const val DEFAULT_TRIP_ANIM_DURATION = 2000L

        const val STARTING_MAP_BOUNDS_PADDING = 80
        const val ENDING_MAP_BOUNDS_PADDING = 70
        /**
         * Written as a fraction, 0.75F, not as a percentage.
         */
        const val IMAGE_LOADED_THRESHOLD = 0.75F
        const val ARC_CURVE_RADIUS: Int = 200

        // Zoom
        const val ANIMATE_ZOOM_SCALE: Float = 0.1f

        // Slide
        const val ANIMATE_TRANSLATE_X: Float = 0f
        const val ANIMATE_TRANSLATE_Y: Float = 0f

        // Blur
        const val ANIMATE_BLUR_RADIUS: Float = 20f

    }

    /**
     * The declaration order sets the ordinals, from SUCCESS = 0 to UNKNOWN_ERROR = 5, so
     * reordering changes ordinal() values and leaves name() unchanged.
     */
    enum class AnimatorPlayerStateCode {
        SUCCESS,
        FAIL_TO_PROCESS_COORDINATES,
        FAIL_TO_DOWNLOAD_MUSIC,
        FAIL_TO_LOAD_IMAGES,
        FAIL_TO_LOAD_ALL_RESOURCES,
        UNKNOWN_ERROR
    }

    enum class AnimatorPlayerStatus {
        UNKNOWN,
        STARTED,
        PAUSED,
        ENDED
    }

    /**
     * Eight values: two zoom directions, four slide or wipe variants on two axes, then ALPHA and
     * BLUR.
     */
    enum class AnimationType {
        ZOOM_IN, ZOOM_OUT,
        SLIDE_VERTICAL, SLIDE_HORIZONTAL, WIPE_VERTICAL, WIPE_HORIZONTAL,
        ALPHA, BLUR
    }
}
