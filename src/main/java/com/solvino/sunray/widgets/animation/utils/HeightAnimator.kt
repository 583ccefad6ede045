/*
 * Animates a view's layout height between two pixel values, writing each interpolated int to
 * layoutParams.height and requesting a layout after every write. It registers itself as its own
 * listener and update listener, so callers only construct it and call start().
 */
package com.solvino.sunray.widgets.animation.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View

class HeightAnimator(private val view: View, private val from: Int, private val to: Int, duration: Long)
    : ValueAnimator(), Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    init {
        setIntValues(from, to)
        setDuration(duration)
        addListener(this)
        addUpdateListener(this)
    }

    override fun onAnimationStart(animation: Animator) {
        view.layoutParams.height = from
        view.requestLayout()
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    /**
     * Also runs after cancel(), because ValueAnimator follows onAnimationCancel with
     * onAnimationEnd, so a cancelled run still leaves the height at to.
     */
    override fun onAnimationEnd(animation: Animator) {
        view.layoutParams.height = to
        view.requestLayout()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue
        if (value is Int) {
            view.layoutParams.height = value
            view.requestLayout()
        }
    }

}
