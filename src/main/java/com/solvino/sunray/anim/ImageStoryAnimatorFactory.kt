/*
 * Turns a journey into a flat, ordered list of image-story animations. It covers at most the first
 * three stories of each spot. Template animators are inflated once, when the factory is
 * constructed. For each image a motion clone is picked to match the picture's aspect ratio and is
 * chained with a random transition clone in an AnimatorSet. Each set reports its start and end to
 * animatorFactoryListener under the serial "spot-image", marking the last of the three-or-fewer
 * stories in a spot as LastImageStoryInSpot.
 */
package com.solvino.sunray.anim

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import com.solvino.sunray.R
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.model.journey.Image
import com.solvino.sunray.model.journey.ImageRatio
import com.solvino.sunray.model.journey.ImageStory
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.utils.ImageUtils
import com.solvino.sunray.views.ImageStoryViewContainer
import timber.log.Timber

class ImageStoryAnimatorFactory : AnimatorFactory() {
    private var _imageStoryViewContainer: ImageStoryViewContainer? = null

    var imageStoryViewContainer: ImageStoryViewContainer? = null
        set(view) {
            field = view
            _imageStoryViewContainer = view
        }

    /**
     * Inflated from the application context when the instance is constructed, so that context must
     * already exist. Only the six motion templates get a 500 ms start delay; the wipe, blur and
     * alpha ones start at once.
     */
    private val zoomInAnimator =
        AnimatorInflater.loadAnimator(SunrayApplication.getAppContext(), R.animator.image_story_zoom_in)
            .apply { startDelay = 500L }

    private val zoomOutAnimator =
        AnimatorInflater.loadAnimator(SunrayApplication.getAppContext(), R.animator.image_story_zoom_out)
            .apply { startDelay = 500L }

    private val slideUpAnimator =
        AnimatorInflater.loadAnimator(SunrayApplication.getAppContext(), R.animator.image_story_slide_up)
            .apply { startDelay = 500L }

    private val slideDownAnimator =
        AnimatorInflater.loadAnimator(SunrayApplication.getAppContext(), R.animator.image_story_slide_down)
            .apply { startDelay = 500L }

    private val slideLeftAnimator =
        AnimatorInflater.loadAnimator(SunrayApplication.getAppContext(), R.animator.image_story_slide_left)
            .apply { startDelay = 500L }

    private val slideRightAnimator =
        AnimatorInflater.loadAnimator(SunrayApplication.getAppContext(), R.animator.image_story_slide_right)
            .apply { startDelay = 500L }

    private val wipeLeftAnimator =
        AnimatorInflater.loadAnimator(SunrayApplication.getAppContext(), R.animator.image_story_wipe_left)

    private val wipeRightAnimator =
        AnimatorInflater.loadAnimator(SunrayApplication.getAppContext(), R.animator.image_story_wipe_right)

    private val wipeUpAnimator =
        AnimatorInflater.loadAnimator(SunrayApplication.getAppContext(), R.animator.image_story_wipe_up)

    private val wipeDownAnimator =
        AnimatorInflater.loadAnimator(SunrayApplication.getAppContext(), R.animator.image_story_wipe_down)

    private val blurAnimator = AnimatorInflater.loadAnimator(SunrayApplication.getAppContext(), R.animator.image_story_blur)
    private val alphaOnTitleAnimator =
        AnimatorInflater.loadAnimator(SunrayApplication.getAppContext(), R.animator.image_story_alpha_on_title)

    private val alphaOnImageAnimator =
        AnimatorInflater.loadAnimator(SunrayApplication.getAppContext(), R.animator.image_story_alpha_on_transition)

    /**
     * Motion pools by aspect ratio; each pick is uniformly random via shuffled().first(), and
     * every pool is non-empty, so first() cannot throw.
     */
    private val squareAnimators = listOf<Animator>(zoomInAnimator, zoomOutAnimator)
    private val portraitAnimators = listOf<Animator>(slideUpAnimator, slideDownAnimator)
    private val landscapeAnimators = listOf<Animator>(slideLeftAnimator, slideRightAnimator)
    private val transitionAnimators =
        listOf<Animator>(wipeLeftAnimator, wipeRightAnimator, wipeUpAnimator, wipeDownAnimator, alphaOnImageAnimator, blurAnimator)

    /**
     * Narrows the base return type: it never returns null and returns an empty list when no spot
     * has stories. Order is spot order, then story order. Example: spot 0 with five stories and
     * spot 1 with one give (0,ImageStory), (0,ImageStory), (0,LastImageStoryInSpot),
     * (1,LastImageStoryInSpot).
     */
    override fun getAnimator(journey: Journey): List<Triple<Int, AnimatorFactoryListener.AnimatorType, Animator>> {

        return ArrayList<Triple<Int, AnimatorFactoryListener.AnimatorType, Animator>>().apply {
            journey.spots.forEachIndexed { index, spot ->
                getAnimatorByStory(index, spot.imageStories).forEach {
                    if (!it.second)
                        add(Triple(index, AnimatorFactoryListener.AnimatorType.ImageStory, it.first))
                    else
                        add(Triple(index, AnimatorFactoryListener.AnimatorType.LastImageStoryInSpot, it.first))
                }
            }
        }
    }

    private fun getAnimatorByStory(spotIndex: Int, imageStories: List<ImageStory>): List<Pair<Animator, Boolean>> {
        return ArrayList<Pair<Animator, Boolean>>().apply {
            // Only the first three stories get animators. The last flag compares the index with
            // min(size, 3) - 1; with five stories the count is 3, so index 2 is the last.
            imageStories.asSequence().take(3).forEachIndexed { index, imageStory ->
                val isLastStory = index == imageStories.asSequence().take(3).count() - 1
                this.add(Pair(getAnimatorBy(spotIndex, index, imageStory.image, isLastStory), isLastStory))
            }
        }
    }

    private fun getAnimatorBy(spotIndex: Int, imageIndex: Int, image: Image, isLastImageInSpot: Boolean): Animator {

        val imageAnimator = AnimatorSet()
        val textAnimator = AnimatorSet()

        // Only the ratio half of the returned pair is used.
        val ratio = ImageUtils.getRatio(image.width, image.height).first

        // UNDEFINED and every ratio not named here fall back to the square zoom pool.
        val basicAnimator = when (ratio) {
            ImageRatio.PORTRAIT -> {
                Timber.d("=====> PORTRAIT")
                // Cloning gives each image's AnimatorSet its own instance instead of placing one
                // shared template in several sets.
                portraitAnimators.shuffled().first().clone()
            }
            ImageRatio.LANDSCAPE -> {
                Timber.d("=====> LANDSCAPE")
                landscapeAnimators.shuffled().first().clone()
            }
            ImageRatio.UNDEFINED -> {
                Timber.d("=====> UNDEFINED")
                squareAnimators.shuffled().first().clone()
            }
            else -> {
                Timber.d("=====> SQUARE")
                squareAnimators.shuffled().first().clone()
            }
        }

        textAnimator.playTogether(basicAnimator, alphaOnTitleAnimator)
        // Motion runs first, including its 500 ms delay, and the transition runs only after it
        // ends.
        imageAnimator.playSequentially(basicAnimator, randomTransition())

        // The listener field is read when the callback fires, so a listener set after getAnimator
        // still receives events, and a null listener silently drops them.
        imageAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                animatorFactoryListener?.onAnimatorStart(
                    "$spotIndex-$imageIndex",
                    if (isLastImageInSpot.not()) AnimatorFactoryListener.AnimatorType.ImageStory else AnimatorFactoryListener.AnimatorType.LastImageStoryInSpot
                )


                super.onAnimationStart(animation)
            }

            override fun onAnimationEnd(animation: Animator) {
                animatorFactoryListener?.onAnimatorEnd(
                    "$spotIndex-$imageIndex",
                    if (isLastImageInSpot.not()) AnimatorFactoryListener.AnimatorType.ImageStory else AnimatorFactoryListener.AnimatorType.LastImageStoryInSpot
                )
                super.onAnimationEnd(animation)
            }
        })

        return imageAnimator
    }


    /**
     * Picks one of the six transitions uniformly at random and clones it, so sets never share a
     * transition instance.
     */
    private fun randomTransition(): Animator = transitionAnimators.shuffled().first().clone()


    companion object {
        val EFFECT_PROPERTY_NAME_LIST = arrayOf("zoomInValue", "zoomOutValue", "slideUpValue", "slideDownValue", "slideLeftValue", "slideRightValue")
    }
}
