/*
 * Builds one animation per route section of the trip overlay: the section's line is drawn in with
 * a dash effect while the map follows, and then an alpha animation is applied to the trip view.
 * getAnimator keys each entry by section index shifted by the trip view's first section spot
 * index. Each animator set reports its start and end to the shared listener. The overlay must be
 * assigned through its setter before getAnimator, or the list is empty. Every running set draws
 * whichever section the overlay reports as current.
 */
package com.solvino.sunray.anim

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.DashPathEffect
import android.view.animation.DecelerateInterpolator
import com.solvino.sunray.R
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.views.TripOverlayView
import com.solvino.sunray.views.TripView

class TripAnimatorFactory: AnimatorFactory() {
    private var _tripView: TripView? = null
    private var _overlayView: TripOverlayView? = null

    // The setter only updates _overlayView; the getter returns its own backing field
    var overlayView: TripOverlayView? = null
        set(arg) {
            this._overlayView = arg
        }

    // The setter only updates _tripView; the getter returns its own backing field
    var tripView: TripView? = null
        set(arg) {
            this._tripView = arg
        }

    override fun getAnimator(journey: Journey): MutableList<Triple<Int, AnimatorFactoryListener.AnimatorType, Animator?>> = mutableListOf<Triple<Int, AnimatorFactoryListener.AnimatorType, Animator?>>().let { animatorList ->

        // _firstSectionSpotIndex marks where the first section should start from
        val _firstSectionSpotIndex = _tripView?.firstSectionSpotIndex ?: 0

        _overlayView?.let { _vOverlay ->
            for (index in 0 until _vOverlay.sectionCount) {
                // Sections without a path measure get no entry, so the keys can skip numbers.
                _vOverlay.pathMeasureList[index]?.length?.let { length ->
                    animatorList.add(Triple(index + _firstSectionSpotIndex,
                            AnimatorFactoryListener.AnimatorType.Trip,
                            getAnimator(index, length, floatArrayOf(length, length))))
                }
            }
        }
        return@let animatorList
    }

    private var _length = 0f
    private var _dashValues = floatArrayOf()
    /**
     * Inflated once when the factory is built, which needs the application context; each section's
     * set uses a clone of it.
     */
    private val alphaTransitionAnimator = AnimatorInflater.loadAnimator(SunrayApplication.getAppContext(), R.animator.image_story_alpha_on_transition)

    /**
     * Returns null when no overlay view is set.
     */
    private fun getAnimator(sectionIndex: Int, length: Float, dashValues: FloatArray): Animator? {
        _overlayView?.let {
            this._length= length
            this._dashValues = dashValues

            // Each update is passed to setSectionUpdate. The value runs from 1 to 0 over 2000 ms
            // after a 500 ms delay.
            val _animator = ValueAnimator.ofFloat(1f, 0f).apply {
                addUpdateListener { anim -> (anim.animatedValue as? Float)?.let { setSectionUpdate(it) } }
                startDelay = 500L
                duration = 2000L
                interpolator = DecelerateInterpolator()
            }
            return AnimatorSet().apply {
                // The clone gives each set its own alpha animator, so the update listeners added
                // here do not pile up on the shared inflated one.
                playSequentially(_animator, alphaTransitionAnimator.clone().apply {
                    (this as? ValueAnimator)?.addUpdateListener { anim -> (anim.animatedValue as? Float)?.let { setContentAlpha(it) } }
                })
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        // The listener receives the raw section index, while the list entry's key
                        // adds the first section spot index.
                        animatorFactoryListener?.onAnimatorStart(sectionIndex.toString(), AnimatorFactoryListener.AnimatorType.Trip)
                        super.onAnimationStart(animation)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        animatorFactoryListener?.onAnimatorEnd(sectionIndex.toString(), AnimatorFactoryListener.AnimatorType.Trip)
                        super.onAnimationEnd(animation)
                    }
                })
                // Retargets the cloned alpha animator at this factory rather than a view; its values
                // are applied through setContentAlpha.
                setTarget(this@TripAnimatorFactory)
            }
        }
        return null
    }

    /**
     * Uses the overlay's currentSectionIndex, not the index the animator was built for. With dash
     * and gap both equal to the path length L, the phase L * arg leaves L * (1 - arg) drawn. For L
     * = 300 and arg = 0.5, the first 150 units show.
     */
    private fun setSectionUpdate(arg: Float) {
        _overlayView?.let { _vOverlay ->
            _vOverlay.pathMeasureList[_vOverlay.currentSectionIndex]?.length?.let { _length ->
                _vOverlay.paintForeground.let { paint ->
                    paint.pathEffect = DashPathEffect(floatArrayOf(_length, _length), _length * arg)
                }.also {
                    _vOverlay.invalidate()
                }
            }.also {
                _tripView?.let { _vTripView ->
                    _vTripView.animateMap(_vOverlay.sectionDirectionList[_vOverlay.currentSectionIndex], 1 - arg)
                }
            }

            _vOverlay.animateMap(_vOverlay.sectionDirectionList[_vOverlay.currentSectionIndex], 0f, 0f, 1 - arg, .1f)
        }
    }

    private fun setContentAlpha(arg: Float) {
        _tripView?.let { it.alpha = arg }
    }
}
