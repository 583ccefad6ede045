package com.solvino.sunray.anim

import android.animation.Animator
import com.solvino.sunray.model.journey.Journey

/**
 * Builds one animator per playable item of a journey.
 */
abstract class AnimatorFactory  {
    /**
     * Optional; callbacks are skipped while it is null.
     */
    var animatorFactoryListener: AnimatorFactoryListener? = null

    /**
     * Each entry is a spot index, an item type and a ready animator, in playback order. Null when
     * the factory has nothing to play.
     */
    abstract fun getAnimator(journey: Journey): List<Triple<Int, AnimatorFactoryListener.AnimatorType, Animator?>>?
}
