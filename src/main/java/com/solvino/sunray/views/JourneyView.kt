/*
 * Lays out a journey player, made of a preview image, title, trip view, image-story container and
 * playback controls, and coordinates which of these stay attached for each animation step. Setting
 * the journey pushes its data into the child views and, where needed, downloads its music in the
 * background. The result of that download is reported through an Observable whose emitter is
 * captured from the subscriber. prepareAnimationViews removes the child view that is not needed,
 * and onViewRemoved immediately re-adds it at the back and tells the stored ViewStatusListener
 * that the views are ready. Control visibility is driven by one Handler, so each new visibility
 * request replaces any pending one.
 */
package com.solvino.sunray.views

import android.animation.Animator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.solvino.sunray.GlideApp
import com.solvino.sunray.R
import com.solvino.sunray.anim.AnimatorFactoryListener
import com.solvino.sunray.databinding.LayoutJourneyViewBinding
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.utils.DownloadUtil
import com.solvino.sunray.utils.ImageUtils
import com.solvino.sunray.utils.extension.hide
import com.solvino.sunray.utils.extension.show
import io.reactivex.Emitter
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class JourneyView(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {

    /**
     * Callbacks for the control bar; each one is fired after the view has updated its own icon
     * state, so the flags passed reflect the new state.
     */
    interface InteractionListener {
        fun onControlClicked(isPaused: Boolean)
        fun onPrevClicked()
        fun onNextClicked()
        fun onAudioMuted(isMute: Boolean)
    }

    /**
     * Notified from updateDotHighlightIndex after the new index has been stored.
     */
    interface OnSpotIndexChangedListener {
        fun onSpotIndexChanged(index: Int = 0)
    }

    interface ViewStatusListener {
        // called when the views are ready for the next animation
        fun onViewReady()
    }

    /**
     * Set only when something subscribes to journeyMusicUriObservable, and replaced by each new
     * subscriber; while it is null, the emissions from the journey setter are dropped.
     */
    private var journeyMusicUriEmitter: Emitter<Boolean>? = null
    /**
     * Each subscriber first receives false and later receives true once music is ready or absent,
     * so it must subscribe before the journey is set in order to see that true.
     */
    var journeyMusicUriObservable: Observable<Boolean>? = Observable.create<Boolean> { emitter ->
        journeyMusicUriEmitter = emitter
        journeyMusicUriEmitter?.onNext(false)
    }
    /**
     * Passing this as the parent attaches the inflated layout directly to this ConstraintLayout;
     * it is initialized before the init block, which reads it.
     */
    private val binding = LayoutJourneyViewBinding.inflate(LayoutInflater.from(context), this)
    private var isMute = true
    /**
     * These getters return the bound child views held in the private fields below, regardless of
     * what is assigned to the property.
     */
    var thePreviewImage: AppCompatImageView? = null
        get() = _previewImage
    var theImageStoryViewContainer: ImageStoryViewContainer? = null
        get() = _imageStoryViewContainer
    var theTripView: TripView? = null
        get() = _tripView
    var theControlButton: ImageButton? = null
        get() = _controlButton
    var theAudioButton: ImageButton? = null
        get() = _audioButton
    var theJourneyTitle: TextView? = null
        get() = _journeyTitle

    private val _previewImage: AppCompatImageView
    private val _imageStoryViewContainer: ImageStoryViewContainer
    private val _tripView: TripView
    private val _controlButton: ImageButton
    private val _audioButton: ImageButton
    private val _journeyTitle: TextView
    /**
     * Tracks whether the four control buttons are shown; setControlsVisibility keeps it in sync
     * with their actual visibility.
     */
    private var _isControlButtonsVisible = true
    /**
     * True means the button shows the play icon, meaning playback is paused; it starts true, as
     * does isMute.
     */
    private var _isControlButtonPaused = true
    private var _onSpotIndexChangedListener: OnSpotIndexChangedListener? = null
    private var _dotIndicatorHighlightIndex = 0
    private var _journey: Journey? = null
    private var _interactionListener: InteractionListener? = null
    private var _viewStatusListener: ViewStatusListener? = null
    /**
     * Both defaults come from the JourneyView styleable in the init block, falling back to the
     * dark-black color and the select-image drawable.
     */
    private var defaultBackgroundColor: Int = 0
    private var defaultImageResource: Int = 0
    private var backgroundPaint: Paint? = null

    init {

        with(binding) {
            _isControlButtonPaused = true
            _isControlButtonsVisible = true
            isMute = true

            // Each click flips the local state first and then reports the new value, so the
            // listener receives the state after the click.
            controlButton?.setOnClickListener {
                toggleButtonState(it)
                _interactionListener?.onControlClicked(isControlButtonPaused)
            }

            prevButton?.setOnClickListener {
                _interactionListener?.onPrevClicked()
            }

            nextButton?.setOnClickListener {
                _interactionListener?.onNextClicked()
            }

            audioButton?.setOnClickListener {
                toggleButtonState(it)
                _interactionListener?.onAudioMuted(isMute)
            }

            // Tapping the cover toggles the controls immediately; if they become visible while
            // playing, setControlsVisibilityWithDelay hides them again after 2000 ms.
            coverView?.setOnClickListener {
                _isControlButtonsVisible = !_isControlButtonsVisible
                setControlsVisibilityWithDelay(_isControlButtonsVisible)
            }
        }

        _previewImage = binding.previewImage
        _imageStoryViewContainer = binding.imageStoryViewContainer
        _tripView = binding.tripView
        _controlButton = binding.controlButton
        _audioButton = binding.audioButton
        _journeyTitle = binding.journeyTitle

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.JourneyView)
        try {
            defaultBackgroundColor = typedArray.getColor(R.styleable.JourneyView_journey_background_color,
                ContextCompat.getColor(context, R.color.sunray_primary_dark_black))
            defaultImageResource = typedArray.getResourceId(R.styleable.JourneyView_journey_default_image, R.drawable.btn_bg_select_image_active_rect)
            backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            backgroundPaint!!.color = defaultBackgroundColor
        } finally {
            // Recycled in finally so the typed array is released even if reading an attribute
            // throws.
            typedArray.recycle()
        }
    }

    /**
     * These are initialized after the init block, but they are used only by click callbacks and
     * later calls, which run after construction. The Handler is bound to the looper of the
     * constructing thread.
     */
    private val compositeDisposable = CompositeDisposable()
    private val controlButtonHandler = Handler()

    /**
     * Cancels any in-flight music download and any pending show or hide of the controls before the
     * view leaves the window.
     */
    override fun onDetachedFromWindow() {
        compositeDisposable.clear()
        controlButtonHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    fun getInteractionListener(): InteractionListener? {
        return _interactionListener
    }

    fun setInteractionListener(listener: InteractionListener?) {
        _interactionListener = listener
    }

    var viewStatusListener: ViewStatusListener?
        get() = _viewStatusListener
        set(listener) {
            _viewStatusListener = listener
        }

    fun getOnSpotIndexChangedListener(): OnSpotIndexChangedListener? {
        return _onSpotIndexChangedListener
    }

    fun setOnSpotIndexChangedListener(listener: OnSpotIndexChangedListener?) {
        _onSpotIndexChangedListener = listener
    }

    var journey: Journey?
        get() = _journey
        set(journey) {
        // Assigning null only clears the stored journey; child views keep whatever the previous
        // journey put into them.
        _journey = journey
        _journey?.let {
            it.music?.apply {
                // An empty music URI is handled like having no music: subscribers get true and
                // completion without any download.
                if(TextUtils.isEmpty(musicUri.toString())) {
                    journeyMusicUriEmitter?.onNext(true)
                    journeyMusicUriEmitter?.onComplete()
                } else {
                    // download the journey music to a local file
                    val disposable = DownloadUtil.downloadMusicFile(context, musicUri, getLocalMusicFile(context))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe({ musicUri ->
                            this.musicLocalUri = musicUri
                            // The download's own URI is stored on the music object before
                            // subscribers are told the music is ready; all of this runs on an io
                            // thread.
                            journeyMusicUriEmitter?.onNext(true)
                        },{
                            Timber.e(it)
                            // A download error is logged and then forwarded as an error, which
                            // ends the music observable.
                            journeyMusicUriEmitter?.onError(it)
                        }, {
                            journeyMusicUriEmitter?.onComplete()
                        })

                    // Tracked so onDetachedFromWindow can dispose the download.
                    compositeDisposable.add(disposable)
                }
            } ?: run {
                // With no music at all, readiness is reported at once.
                journeyMusicUriEmitter?.onNext(true)
                journeyMusicUriEmitter?.onComplete()
            }

            // The preview is made visible even when the journey has no preview image; in that case
            // Glide is never called.
            _previewImage.visibility = View.VISIBLE
            it.previewImage?.let { previewImage ->
                GlideApp.with(context)
                    .load(previewImage.imageUri)
                    .optionalCenterCrop()
                    .into(_previewImage)
            }

            _journeyTitle.text = it.title

            // The trip view and the image-story container both receive the same spots list.
            _tripView.apply {
                theRide = it.ride
                theSpots = it.spots
            }

            _imageStoryViewContainer.spots = it.spots
        }
    }

    var isControlButtonPaused: Boolean
        get() = _isControlButtonPaused
        set(newValue) {
            _isControlButtonPaused = newValue
            // Passing true to toggleButtonState only redraws the play or pause icon from the new
            // value, without flipping it again.
            toggleButtonState(binding.controlButton, true)
        }

    var isControlButtonsVisible: Boolean
        get() = _isControlButtonsVisible
        set(expectedValue) {
            synchronized(this) {
                _isControlButtonsVisible = expectedValue
                // Showing is applied at once, while hiding waits 2000 ms; for example, setting
                // false then true within 2000 ms cancels the pending hide.
                setControlsVisibilityWithDelay(expectedValue, if (expectedValue) 0L else 2000L)
            }
        }

    fun getDotIndicatorHighlightIndex(): Int {
        return _dotIndicatorHighlightIndex
    }

    /**
     * Any child removal, such as the ones in prepareAnimationViews, puts the same child straight
     * back at index 0, behind its siblings, and then reports that the views are ready.
     */
    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        Timber.d("onViewRemoved $child")
        addView(child, 0)
        viewStatusListener?.onViewReady()
    }

    enum class AudioButtonState {
        LOADING,
        LOADED
    }

    fun showAudioButtonAsLoading() {
        setAudioButtonState(AudioButtonState.LOADING)
    }

    fun showAudioButtonAsLoaded() {
        setAudioButtonState(AudioButtonState.LOADED)
    }

    private fun setAudioButtonState(state: AudioButtonState) {
        when(state) {
            AudioButtonState.LOADING -> {
                // The cast relies on loading_icon_animation inflating to an AnimationDrawable;
                // otherwise it throws ClassCastException.
                _audioButton.setImageResource(R.drawable.loading_icon_animation)
                (_audioButton.drawable as AnimationDrawable).start()
            }

            AudioButtonState.LOADED -> {
                _audioButton.setImageResource(R.drawable.ic_audio_off)
            }
        }
    }

    /**
     * Stores the index before notifying, so a listener calling getDotIndicatorHighlightIndex sees
     * the new value.
     */
    fun updateDotHighlightIndex(index: Int = 0) {
        _dotIndicatorHighlightIndex = index
        _onSpotIndexChangedListener?.onSpotIndexChanged(index)
    }

    fun isViewContainsTouchPosition(view: View, touchX: Int, touchY: Int): Boolean {
        val rc = IntArray(2)
        view.getLocationOnScreen(rc)
        // Uses screen coordinates with inclusive edges; a view at (100, 200) that is 50 wide and
        // 40 tall accepts x from 100 to 150 and y from 200 to 240.
        return rc[0] <= touchX &&
                touchX <= rc[0] + view.width &&
                rc[1] <= touchY &&
                touchY <= rc[1] + view.height
    }

    /**
     * Dispatches on the view id, so any other view is ignored; with isStateSet false it flips the
     * matching flag before choosing the icon.
     */
    private fun toggleButtonState(view: View?, isStateSet: Boolean = false) {
        when (view?.id) {
            R.id.controlButton -> {
                if (!isStateSet) {
                    _isControlButtonPaused = !_isControlButtonPaused
                }
                (view as ImageButton).setImageResource(if (_isControlButtonPaused)
                    R.drawable.animation_play_background else R.drawable.animation_pause_background)
            }

            R.id.audioButton -> {
                if (!isStateSet) {
                    isMute = !isMute
                }
                (view as ImageButton).setImageResource(if (isMute)
                    R.drawable.ic_audio_off else R.drawable.ic_audio_on)
            }
        }
    }

    @Synchronized
    private fun setControlsVisibilityWithDelay(asVisible: Boolean, delay: Long = 0L) {
        // Clears every pending callback on this handler, including an earlier auto-hide, so only
        // the latest request takes effect.
        controlButtonHandler.removeCallbacksAndMessages(null)
        controlButtonHandler.postDelayed({
            setControlsVisibility(asVisible)
            // set control auto hide if control button resume on playing
            if (asVisible && !isControlButtonPaused) {
                // Re-enters this method, which again clears the handler, so at most one hide is
                // pending.
                setControlsVisibilityWithDelay(false, 2000)
            }
        }, delay)
    }

    private fun setControlsVisibility(asVisible: Boolean) {
        // INVISIBLE rather than GONE keeps the buttons' space in the constraint layout.
        val visibility = if (asVisible) View.VISIBLE else View.INVISIBLE
        binding.controlButton?.visibility = visibility
        binding.prevButton?.visibility = visibility
        binding.nextButton?.visibility = visibility
        binding.audioButton?.visibility = visibility
        _isControlButtonsVisible = asVisible
    }

    /**
     * Draws only when a journey is set and it has spots or a trip; it fills a fixed 480 by 480
     * pixel rectangle from the top-left corner with the background color, then draws the preview
     * bitmap at the origin.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // check journey is not set
        val theJourney: Journey = _journey ?: return

        // check spots and trip
        if(theJourney.spots.isEmpty() && theJourney.trip == null) return

        // draw background
        canvas.drawRect(0f, 0f, 480f, 480f, backgroundPaint!!)

        // draw preview image
        theJourney.previewImage?.let {
            val previewBitmap = ImageUtils.fetchImage(context, it.imageUri)
            canvas.drawBitmap(previewBitmap, 0f, 0f, backgroundPaint)
        }
    }

    /**
     * Always calls prepare on the image-story container and the trip view first; a non-null
     * resetSpotIndex resets the stories to that index instead of preparing the next one.
     */
    fun prepareAnimationViews(previousAnimatorType: AnimatorFactoryListener.AnimatorType?,
                              currentType: AnimatorFactoryListener.AnimatorType?,
                              nextType: AnimatorFactoryListener.AnimatorType?,
                              currentAnimator: Animator?,
                              nextAnimator: Animator?,
                              resetSpotIndex: Int?,
                              listener: ViewStatusListener) {

        Timber.d("previousAnimatorType: $previousAnimatorType, currentType: $currentType, nextType: $nextType")

        theImageStoryViewContainer?.let { container ->
            resetSpotIndex?.let {
                container.resetImageStories(currentType, nextType, currentAnimator, nextAnimator, it)
            } ?: run {
                container.prepareNextImageStory(previousAnimatorType, currentType, nextType, nextAnimator)
            }
        }

        theTripView?.prepareTripView(previousAnimatorType, currentType, nextType, resetSpotIndex)

        // check the current animation type is the same as the previous one
        if(currentType == previousAnimatorType) {
            // An unchanged animation type, or a move from one image type to another, needs no view
            // swap, so readiness is reported at once and no listener is stored.
            listener.onViewReady()
            return
        } else if(AnimatorFactoryListener.AnimatorType.isImageType(currentType)
            && AnimatorFactoryListener.AnimatorType.isImageType(previousAnimatorType)) {
            // skip the process if the current type is image if running transition between image and image
            listener.onViewReady()
            return
        }

        // The listener is stored before any removeView calls below, so those removals notify it.
        viewStatusListener = listener

        // remove journey info views
        if(currentType != AnimatorFactoryListener.AnimatorType.Journey) {
            // hide preview image and journey title if animation is not under journey animation
            thePreviewImage?.hide()
            theJourneyTitle?.hide()
        }

        // Each branch except else removes one child; onViewRemoved then re-adds that child behind
        // the others and calls the stored listener, so readiness is reported through that path.
        // For example, going from Trip to ImageStory removes the trip view, and onViewRemoved then
        // fires onViewReady.
        when(currentType) {
            AnimatorFactoryListener.AnimatorType.Journey -> {
                // show journey preview image and title
                thePreviewImage?.show()
                theJourneyTitle?.show()

                // With a Journey step, the child that is removed depends on what follows: the trip
                // view if the next step is an image type, otherwise the image-story container.
                if(AnimatorFactoryListener.AnimatorType.isImageType(nextType)) {
                    theTripView?.let { removeView(it) }
                } else {
                    theImageStoryViewContainer?.let { removeView(it) }
                }
            }
            AnimatorFactoryListener.AnimatorType.Trip -> {
                theImageStoryViewContainer?.let { removeView(it)}
            }
            AnimatorFactoryListener.AnimatorType.ImageStory,
            AnimatorFactoryListener.AnimatorType.LastImageStoryInSpot ->
                theTripView?.let { removeView(it) }

            else -> { listener.onViewReady() }
        }

    }
}
