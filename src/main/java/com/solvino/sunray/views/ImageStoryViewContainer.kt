/*
 * Shows a looping story of spot images, one stacked ImageStoryView per image, and reports through
 * an Observable whether enough of them loaded. Setting spots takes up to three image stories per
 * spot. Remote images are downloaded ahead through Glide, while local content images count as
 * ready at once. Success and failure counts are kept under counterLock, and every time one changes
 * it is checked against the total. Callers then move through spotData with prepareNextImageStory
 * or resetImageStories, which add a view per image, point the supplied Animator at it and remove
 * the oldest view.
 */
package com.solvino.sunray.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.facebook.common.util.UriUtil
import com.solvino.sunray.GlideApp
import com.solvino.sunray.anim.AnimatorFactoryListener.AnimatorType
import com.solvino.sunray.anim.ImageStoryAnimatorFactory
import com.solvino.sunray.anim.ImageStoryViewProvider
import com.solvino.sunray.model.journey.Image
import com.solvino.sunray.model.journey.Spot

import io.reactivex.Emitter
import io.reactivex.Observable

import java.io.File

import java.util.concurrent.atomic.AtomicBoolean

import timber.log.Timber

class ImageStoryViewContainer constructor(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs), ViewContainerListener {

    private var viewProvider: ImageStoryViewProvider? = null

    /**
     * The emitter is captured only when someone subscribes, so until then imagesLoaderEmitter
     * stays null and the ?. calls in checkImagesLoaded emit nothing; each subscriber first gets
     * false.
     */
    var imagesLoadedObservable: Observable<Boolean>? = Observable.create { emitter ->
        imagesLoaderEmitter = emitter
        emitter.onNext(false)
    }
    private var imagesLoaderEmitter: Emitter<Boolean>? = null

    /**
     * Used only as a monitor for synchronized blocks, because Glide listener callbacks can run on
     * threads other than the one that sets spots.
     */
    private var counterLock = AtomicBoolean()
    private var successCount = 0
    private var failCount = 0

    private var shouldProceedGlideLoad = true

    /**
     * Ordered by spot, then by image within the spot; _loopingIndex walks this list.
     */
    private var spotData: MutableList<SpotImageStoryData> = ArrayList()

    // all image story views share the same layout params
    private val matchParentLayoutParams = LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT
    )

    private var _loopingIndex = 0
    var loopingIndex: Int
        get() = _loopingIndex
        set(newIndexValue) {
            _loopingIndex = newIndexValue
        }

    private var _totalImageCount = 0
    var totalImageCount: Int
        get() = _totalImageCount
        set(value) {
            _totalImageCount = value
        }

    private var _spots: List<Spot> = ArrayList()

    /**
     * The backing field of this property is never assigned, so reads return the empty default
     * list; the data lives in _spots and spotData.
     */
    var spots: List<Spot> = ArrayList()
        set(newSpots) {
            if (newSpots.isEmpty()) {
                throw RuntimeException("Spots must not be empty!")
            }

            _spots = newSpots

            // The total is computed before any image is processed, because local images call
            // onImageReady inside the loop and the completion check compares against this total.
            // For example, spots with 5 and 1 stories add 3 + 1 = 4.
            newSpots.forEach { spot ->
                _totalImageCount += spot.imageStories.take(3).size
            }
            Timber.d("=====> total image count: ${_totalImageCount}")

            // With no images at all the counts could never reach a positive total, so loading is
            // reported as done right away.
            if (_spots.all { spot ->
                    spot.imageStories.isEmpty()
                }) {
                imagesLoaderEmitter?.onNext(true)
                imagesLoaderEmitter?.onComplete()
                return
            }

            var currentSpotIndex = 0
            _spots.forEach { spot ->
                val takeThree = spot.imageStories.take(3)
                takeThree.forEach { imageStory ->
                    if (UriUtil.isLocalContentUri(imageStory.image.imageUri)) {
                        spotData.add(
                            SpotImageStoryData(
                                currentSpotIndex, true, spot.name, imageStory.image.imageUri
                            )
                        )
                        onImageReady()
                    } else {
                        spotData.add(
                            SpotImageStoryData(
                                currentSpotIndex, false, spot.name, preloadImage(imageStory.image)
                            ).apply { imageUri = imageStory.image.imageUri }
                        )
                    }
                }

                currentSpotIndex++
            }

            Timber.d("=====> Got ${spotData.size} to loop & display")

            viewProvider = ImageStoryViewProvider(context)

            populateChildren()
        }

    init {
        setChildrenDrawingOrderEnabled(true)
    }

    /**
     * Holds imageUri for every image and, for a remote one, also its preloadImage. isLocalImage
     * says which.
     */
    private class SpotImageStoryData {
        /**
         * Position of the spot in spots; up to three records share it, and resetImageStories
         * searches by it.
         */
        var spotIndex: Int = 0
        var isLocalImage: Boolean = false
        var spotName: String = ""
        var imageUri: Uri? = null
        /**
         * Kept so that deinit can cancel or release the Glide request; it is null for local
         * images.
         */
        var preloadImage: FutureTarget<File>? = null

        constructor(spotIndex: Int, isLocalImage: Boolean, spotName: String, preloadImage: FutureTarget<File>?) {
            this.spotIndex = spotIndex
            this.isLocalImage = isLocalImage
            this.spotName = spotName
            this.preloadImage = preloadImage
        }

        constructor(spotIndex: Int, isLocalImage: Boolean, spotName: String, imageUri: Uri?) {
            this.spotIndex = spotIndex
            this.isLocalImage = isLocalImage
            this.spotName = spotName
            this.imageUri = imageUri
        }
    }

    /**
     * Downloads the image to a file ahead of display. Returning false from both callbacks lets
     * Glide finish the request as usual. Failures bump failCount and run the same ready check as
     * onImageReady.
     */
    private fun preloadImage(image: Image): FutureTarget<File> {
        return GlideApp.with(context)
            .asFile()
            .load(image.imageUri)
            .listener(object : RequestListener<File> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>?,
                    isFirstResource: Boolean
                ): Boolean {
                    synchronized(counterLock) {
                        failCount += 1
                        checkImagesLoaded()
                    }

                    return false
                }

                override fun onResourceReady(
                    resource: File?,
                    model: Any?,
                    target: Target<File>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    onImageReady()

                    return false
                }
            })
            .submit()
    }

    /**
     * Only clears existing children; views are added later, one per step, by setUpNextImageStory.
     */
    fun populateChildren() {
        removeAllViews()
    }

    /**
     * Narrows the return type, so any child that is not an ImageStoryView reads as null.
     */
    override fun getChildAt(index: Int): ImageStoryView? {
        val child = super.getChildAt(index)
        return if (child is ImageStoryView) {
            child
        } else {
            null
        }
    }

    /**
     * The view for the previous image is the oldest child, at index 0, so it is removed before the
     * next one is appended.
     */
    @Synchronized
    fun prepareNextImageStory(
        previousAnimatorType: AnimatorType?,
        currentType: AnimatorType?,
        nextType: AnimatorType?,
        nextAnimator: Animator?
    ) {
        if (AnimatorType.isImageType(previousAnimatorType)) {
            removeImageStoryView()
        }

        if (AnimatorType.isImageType(nextType)) {
            setUpNextImageStory(nextAnimator)
        }
    }

    fun resetImageStories(
        currentType: AnimatorType?,
        nextType: AnimatorType?,
        currentAnimator: Animator?,
        nextAnimator: Animator?,
        resetSpotIndex: Int
    ) {
        removeAllViews()

        Timber.d("resetSpotIndex: $resetSpotIndex")
        // The first record of the matching spot is chosen, since records are grouped by spot. If
        // no record matches, _loopingIndex keeps its old value.
        if (resetSpotIndex != -1) {
            for ((index, data) in spotData.withIndex()) {
                if (resetSpotIndex == data.spotIndex) {
                    _loopingIndex = index
                    break
                }
            }
        } else {
            _loopingIndex = 0
        }

        // The current and next images are set up in that order, each advancing _loopingIndex, so
        // they receive consecutive records.
        if (AnimatorType.isImageType(currentType)) {
            setUpNextImageStory(currentAnimator)
        }

        if (AnimatorType.isImageType(nextType)) {
            setUpNextImageStory(nextAnimator)
        }
    }

    private fun setUpNextImageStory(nextAnimator: Animator?) {
        // No wrap-around: once past the last record, nothing more is added until resetImageStories
        // moves the index back.
        if (_loopingIndex > spotData.lastIndex) {
            return
        }

        val spotData = spotData[_loopingIndex]
        initiateNextImageStory(spotData, nextAnimator)

        _loopingIndex++
    }

    private fun initiateNextImageStory(
        data: SpotImageStoryData,
        nextAnimator: Animator?
    ) {
        // Set by onContainerDestroyed so that no new views or Glide loads start once the container
        // is gone.
        if (shouldProceedGlideLoad == false) {
            return
        }

        val view = viewProvider?.get()
        if (view != null) {
            // ViewGroup.LayoutParams.MATCH_PARENT equals -1, which addView takes as the index
            // meaning append at the end of the children.
            addView(view, ViewGroup.LayoutParams.MATCH_PARENT, matchParentLayoutParams)
            updateView(view, data)

            nextAnimator?.setTarget(view)

            // Effect animators are rewound to time 0 so that the view shows their starting values
            // before the animator plays.
            if (nextAnimator != null) {
                getChildEffectAnimators(nextAnimator).forEach { childEffectAnimator ->
                    if (childEffectAnimator is ValueAnimator) {
                        childEffectAnimator.setCurrentPlayTime(0)
                    }
                }
            }
        }
    }

    /**
     * Walks nested AnimatorSets recursively and keeps only ObjectAnimators whose property is in
     * ImageStoryAnimatorFactory.EFFECT_PROPERTY_NAME_LIST; other animator types are skipped.
     */
    private fun getChildEffectAnimators(animator: Animator): MutableList<Animator> {
        val childEffectAnimators = mutableListOf<Animator>()
        if (animator is AnimatorSet) {
            animator.childAnimations.forEach { childAnimator ->
                childEffectAnimators.addAll(getChildEffectAnimators(childAnimator))
            }
        } else if (animator is ObjectAnimator) {
            if (ImageStoryAnimatorFactory.EFFECT_PROPERTY_NAME_LIST.contains(animator.propertyName)) {
                childEffectAnimators.add(animator)
            }
        }
        return childEffectAnimators
    }

    private fun updateView(view: ImageStoryView, spotImageStoryData: SpotImageStoryData) {
        view.viewBinding.spotName.text = spotImageStoryData.spotName
        val spotImage = view.viewBinding.spotImage

        Glide.with(context)
            // A remote image is loaded by its address, which Glide serves from the preloaded cache.
            .load(spotImageStoryData.imageUri)
            .apply(RequestOptions().optionalCenterCrop())
            .into(object: CustomViewTarget<ImageView, Drawable>(spotImage) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    Timber.e("=====> Failed to load pre-loaded image file")
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                    Timber.d("=====> onResourceCleared")
                }

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    spotImage.setImageDrawable(resource)
                }
            })
    }

    @Synchronized
    fun removeImageStoryView() {
        if (childCount <= 0) {
            return
        }

        // Index 0 is the earliest added child, because new views are always appended.
        removeViewAt(0)
    }

    /**
     * Reverses the drawing order, which takes effect because init enables custom ordering. With 3
     * children, drawing step 0 draws child 2 and step 2 draws child 0, so the oldest view is drawn
     * last and sits on top.
     */
    override fun getChildDrawingOrder(childCount: Int, i: Int): Int {
        return childCount - 1 - i
    }

    @Synchronized
    fun deinit() {
        imagesLoadedObservable = null
        // Clearing each preload Glide target releases its request; local records have none.
        spotData.forEach { data -> data.preloadImage?.let { Glide.with(context.applicationContext).clear(it) } }
        spotData.clear()
    }

    override fun onContainerDestroyed() {
        shouldProceedGlideLoad = false
    }

    private fun onImageReady() {
        synchronized(counterLock) {
            successCount += 1
            checkImagesLoaded()
        }
    }

    /**
     * Runs only once every image has reported. For example, 3 successes out of 4 gives 0.75 and
     * emits true then completes; 3 out of 5 gives 0.6 and emits false without completing.
     */
    private fun checkImagesLoaded() {
        // Re-entering the monitor already held by the callers works because Java monitors are
        // reentrant.
        synchronized(counterLock) {
            if (successCount + failCount == _totalImageCount) {
                val successRate = successCount / _totalImageCount.toFloat()
                if (successRate >= 0.75f) {
                    imagesLoaderEmitter?.onNext(true)
                    imagesLoaderEmitter?.onComplete()
                } else {
                    imagesLoaderEmitter?.onNext(false)
                }
            }
        }
    }

}
