/*
 * A story panel that inflates an image view and a name view and drives their on-screen properties
 * from single float values. Each private setter names one effect and forwards its target view, an
 * animation type and the value to one dispatcher, which maps the type onto scale, translation,
 * alpha or a bitmap blur. The binding is exposed through viewBinding so callers can fill the
 * views, while the effect setters stay private to this class.
 */
package com.solvino.sunray.views

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solvino.sunray.AnimConstants
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.anim.Utils
import com.solvino.sunray.databinding.LayoutImageStoryViewBinding
import com.solvino.sunray.utils.ScreenUtils
import timber.log.Timber

class ImageStoryView(context: Context) : ConstraintLayout(context) {

    private val binding = LayoutImageStoryViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * 480 dp converted to pixels once, at construction; wipe values are fractions of this
     * distance, so a value of 0.5 moves the image by the pixel size of 240 dp.
     */
    private val wipeDistance = ScreenUtils.dp2px(SunrayApplication.getAppContext(), 480f)

    val viewBinding get() = binding

    /**
     * Writes arg to one property of view chosen by animationType. A null view, or a type not
     * listed, leaves everything unchanged. Every call is logged with this instance's hash code and
     * the type.
     */
    private fun animateOnViewWith(view: View?, animationType: AnimConstants.AnimationType, arg: Float) {
        Timber.d("this: ${hashCode()}, animationType: $animationType")
        if (view != null) {
            when (animationType) {
                AnimConstants.AnimationType.ZOOM_IN,
                AnimConstants.AnimationType.ZOOM_OUT -> {
                    // Zoom in and zoom out are handled alike, with arg as the absolute scale on
                    // both axes, e.g. 1.2 enlarges the view by a fifth.
                    view.scaleX = arg
                    view.scaleY = arg
                }

                // Slide values are raw pixel offsets, whereas the wipe values below are multiplied
                // by wipeDistance.
                AnimConstants.AnimationType.SLIDE_VERTICAL ->
                    view.translationY = arg

                AnimConstants.AnimationType.SLIDE_HORIZONTAL ->
                    view.translationX = arg


                AnimConstants.AnimationType.WIPE_VERTICAL ->
                    view.translationY = wipeDistance * arg

                AnimConstants.AnimationType.WIPE_HORIZONTAL ->
                    view.translationX = wipeDistance * arg

                AnimConstants.AnimationType.ALPHA ->
                    view.alpha = arg

                // arg is ignored here. Each call reads the bitmap currently shown and replaces it
                // with a blurred copy, so successive calls blur an image that is already blurred.
                AnimConstants.AnimationType.BLUR ->
                    if (view is AppCompatImageView && view.drawable != null) {
                        val currentBitmap = (view.drawable as BitmapDrawable).bitmap
                        if (currentBitmap != null) {
                            view.setImageBitmap(Utils.blurBitmap(currentBitmap, context))
                        }
                    }

                else -> { }
            }
        }
    }

    private fun setZoomInValue(arg: Float) {
        animateOnViewWith(binding.spotImage, AnimConstants.AnimationType.ZOOM_IN, arg)
    }

    private fun setZoomOutValue(arg: Float) {
        animateOnViewWith(binding.spotImage, AnimConstants.AnimationType.ZOOM_OUT, arg)
    }

    private fun setSlideUpValue(arg: Float) {
        animateOnViewWith(binding.spotImage, AnimConstants.AnimationType.SLIDE_VERTICAL, arg)
    }

    /**
     * Identical to setSlideUpValue; up versus down comes only from the sign of arg, since a
     * negative translationY moves the view up.
     */
    private fun setSlideDownValue(arg: Float) {
        animateOnViewWith(binding.spotImage, AnimConstants.AnimationType.SLIDE_VERTICAL, arg)
    }

    private fun setSlideLeftValue(arg: Float) {
        animateOnViewWith(binding.spotImage, AnimConstants.AnimationType.SLIDE_HORIZONTAL, arg)
    }

    /**
     * As with the vertical pair, left and right differ only in the sign of arg.
     */
    private fun setSlideRightValue(arg: Float) {
        animateOnViewWith(binding.spotImage, AnimConstants.AnimationType.SLIDE_HORIZONTAL, arg)
    }

    private fun setTitleAlpha(alpha: Float) {
        // The only setter that targets the name view; all the others act on the image.
        animateOnViewWith(binding.spotName, AnimConstants.AnimationType.ALPHA, alpha)
    }

    private fun setContentAlpha(alpha: Float) {
        animateOnViewWith(binding.spotImage, AnimConstants.AnimationType.ALPHA, alpha)
    }

    private fun setWipeHorizontalValue(delta: Float) {
        animateOnViewWith(binding.spotImage, AnimConstants.AnimationType.WIPE_HORIZONTAL, delta)
    }

    private fun setWipeVerticalValue(delta: Float) {
        animateOnViewWith(binding.spotImage, AnimConstants.AnimationType.WIPE_VERTICAL, delta)
    }

    private fun setBlurValue(arg: Float) {
        animateOnViewWith(binding.spotImage, AnimConstants.AnimationType.BLUR, arg)
    }
}
