/*
 * Builds the single fade-out animation for the journey preview image and reports its start and end
 * to the shared factory listener. A preview image must be assigned through thePreviewImage before
 * getAnimator is called. The animator then fades that view from opaque to transparent over 1.2
 * seconds and hides it when the fade ends.
 */
package com.solvino.sunray.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.solvino.sunray.model.journey.Journey
import timber.log.Timber

class JourneyAnimatorFactory : AnimatorFactory() {

    private var _previewImage: AppCompatImageView? = null

    // The setter updates both the backing field and _previewImage
    var thePreviewImage: AppCompatImageView? = null
        set(arg) {
            field = arg
            this._previewImage = arg
        }

    override fun getAnimator(journey: Journey): MutableList<Triple<Int, AnimatorFactoryListener.AnimatorType, Animator?>>? {
        // With no preview image there is nothing to fade, so the result is null rather than an
        // empty list.
        if (null == _previewImage) {
            return null
        }
        mutableListOf<Triple<Int, AnimatorFactoryListener.AnimatorType, Animator?>>().let {
            // ObjectAnimator resolves the property name "alpha" by reflection to the image view's
            // public setter setAlpha.
            val animator = ObjectAnimator.ofFloat(_previewImage, "alpha", 1f, 0f).also {
                it.duration = 1200L
            }.also {
                it.addListener(object : AnimatorListenerAdapter() {

                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        // The journey animation has no section, so it uses -1 as its id here and
                        // as the list entry's key below.
                        animatorFactoryListener?.onAnimatorStart("-1", AnimatorFactoryListener.AnimatorType.Journey)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // GONE rather than leaving the view transparent, so the image stops taking
                        // layout space once the fade ends.
                        _previewImage?.setVisibility(View.GONE)
                        animatorFactoryListener?.onAnimatorEnd("-1", AnimatorFactoryListener.AnimatorType.Journey)
                    }
                })
            }
            it.add(Triple(-1, AnimatorFactoryListener.AnimatorType.Journey, animator))
            return it
        }
    }

    private fun setAlphaUpdate(arg: Float) {
        this._previewImage?.let { vPreviewImage ->
            Timber.d("Alpha: $arg")
            vPreviewImage.alpha = arg
        }
    }
}
