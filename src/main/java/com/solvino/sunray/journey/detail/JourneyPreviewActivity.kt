/*
 * Base activity that plays a journey as an animation. Subclasses supply the view, toolbar, view
 * model and injection, and this class wires them to a shared AnimPlayer. In onCreate the injector
 * runs first, then the views are built, the player is bound to the journey view with its readiness
 * stream observed on the main thread, and the view model loads from the intent. When an EVENT_INIT
 * journey arrives, it is handed to the journey view and the trip map is set up. Control callbacks
 * are forwarded to the player, and views and player are released in exactly one of onPause or
 * onDestroy.
 */
package com.solvino.sunray.journey.detail

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.solvino.sunray.AnimConstants
import com.solvino.sunray.R
import com.solvino.sunray.anim.AnimPlayer
import com.solvino.sunray.anim.AnimatorPlayer
import com.solvino.sunray.model.result.EventObserver
import com.solvino.sunray.mvvm.BaseActivity
import com.solvino.sunray.utils.extension.show
import com.solvino.sunray.utils.extension.toastShort
import com.solvino.sunray.utils.transparentStatusBar
import com.solvino.sunray.views.ImageStoryViewContainer
import com.solvino.sunray.views.JourneyView
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import androidx.viewbinding.ViewBinding

abstract class JourneyPreviewActivity : BaseActivity<ViewBinding>(),
        JourneyView.InteractionListener,
        AnimPlayer.Listener {

    // View
    private lateinit var _journeyView: JourneyView
    private var imageStoryContainer: ImageStoryViewContainer? = null
    /**
     * This holds AnimPlayer.instance, a process-wide player that this activity shares rather than
     * owns.
     */
    private var animPlayer: AnimPlayer? = null
    private var toolbar: Toolbar? = null
    // View model
    override val viewModel by lazy {
        // It is lazy, so the subclass factory is not called at construction, and this class first
        // reads it after initInjector has run.
        createViewModel()
    }

    abstract fun onPlayerNotReady();

    abstract fun createJourneyView(): JourneyView

    abstract fun createViewModel(): JourneyDetailViewModel

    protected abstract fun setupViews()

    abstract fun createToolbar(): Toolbar

    abstract fun initInjector()

    protected open fun onAnimationComplete() = Unit


    // =====================================
    //         Lifecycle
    // =====================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before any of the create factories are called.
        initInjector()

        // Create view
        toolbar = createToolbar()
        // This must be assigned before the container lookup and the player binding below, because
        // reading an unset lateinit throws.
        _journeyView = createJourneyView()

        transparentStatusBar()
        imageStoryContainer = _journeyView.theImageStoryViewContainer

        if (AnimPlayer.instance == null) {
            // The player is created on first need and reused by later activities.
            AnimPlayer.instance = AnimPlayer()
        }
        animPlayer = AnimPlayer.instance
        animPlayer?.run {
            // Bind journey view to anim player
            attachTo(_journeyView)
            setListener(this@JourneyPreviewActivity)
        }
        // Each true emission clears the paused control state and plays, and a false emission does
        // nothing. An error routes to onPlayerNotReady and completion routes to
        // onAnimationComplete, and the subscription goes to addToDisposables.
        animPlayer?.readyObservable()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ isReady ->
                    // Check if the player is ready
                    if (isReady) {
                        Timber.d("=====> Player ready to start animation!")
                        onPlayerNotReady()
                        _journeyView.isControlButtonPaused = false
                        animPlayer?.play()
                    }
                }, { e ->
                    Timber.e(e)
                    onPlayerNotReady()
                }, {
                    Timber.d("=====> onComplete")
                    onAnimationComplete()
                })?.apply {
                    addToDisposables(this)
                }

        viewModel.apply {
            // The intent is loaded before the observer is attached.
            loadFrom(intent)
            // Handle coming trip data
            journeyEvent.observe(this@JourneyPreviewActivity, EventObserver { event, journey ->
                if (journey != null && event == JourneyEvent.EVENT_INIT) {
                    _journeyView.run {
                        this.journey = journey
                        theTripView?.show()
                        // The map is set up once the journey has given the trip view its spots.
                        theTripView?.initMapView()
                    }
                }
            })
        }

        setupViews()

        toolbar?.run {
            title = ""
            // The toolbar shows no title, only the back icon, and its click and touch handling go
            // to the listener classes.
            setNavigationIcon(R.drawable.btn_white_backkey)
            // Handle navigation button press
            setNavigationOnClickListener(NavigationClickListener(this@JourneyPreviewActivity))
            setOnTouchListener(TouchListener(this@JourneyPreviewActivity))
        }

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        // Only after this call does the toolbar act as the action bar.
        setSupportActionBar(toolbar)

        // Add journey view listener
        _journeyView.setInteractionListener(this)

    }

    override fun onPause() {
        // When the activity stays alive, the player is only paused. When it is finishing, views
        // and player are released here, so onDestroy skips the release.
        if (!isFinishing) {
            animPlayer?.pause()
        }

        if (isFinishing) {
            releaseViews()
        }
        super.onPause()
    }

    override fun onDestroy() {
        // This covers destruction without finishing, such as a configuration change, where onPause
        // did not release.
        if (!isFinishing) {
            releaseViews()
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar home button follows the same path as the back press.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    protected fun releaseViews() {
        imageStoryContainer?.deinit()
        _journeyView.theTripView?.deinit()
        _journeyView.theImageStoryViewContainer?.removeImageStoryView()
        // This releases the shared player instance, not a per-activity copy.
        animPlayer?.release()
    }

    // =====================================
    //         Listener callbacks
    // =====================================


    override fun onReady() {}

    override fun showJourney() {
        _journeyView.run {
            isControlButtonsVisible = true
            isEnabled = true
        }
    }

    override fun hideJourney() {
        _journeyView.run {
            isControlButtonsVisible = false
            isEnabled = false
            // Hiding also resets the trip view to its first section.
            theTripView?.currentSectionIndex = 0
        }
    }

    override fun onVideoEnd() {
    }

    /**
     * The control button's state maps to pausing or resuming the player.
     */
    override fun onControlClicked(isPaused: Boolean) = setPlaybackPaused(isPaused)

    /**
     * Previous and next go to the AnimatorPlayer singleton, not to animPlayer.
     */
    override fun onPrevClicked() = AnimatorPlayer.getInstance().playPrev()

    override fun onNextClicked() = AnimatorPlayer.getInstance().playNext()

    override fun onAudioMuted(isMute: Boolean) = setMuted(isMute)

    fun setPlaybackPaused(paused: Boolean) {
        if (paused) {
            animPlayer?.pause()
        } else {
            animPlayer?.resume()
        }
    }

    fun startAnimation() {
        animPlayer?.start()
    }

    fun stopAnimation() {
        animPlayer?.stop()
    }

    fun showControls() {
        _journeyView.isControlButtonsVisible = true
        _journeyView.isEnabled = true
    }

    fun hideControls() {
        _journeyView.isControlButtonsVisible = false
        _journeyView.isEnabled = false
    }

    fun setMuted(isMuted: Boolean) {
        animPlayer?.setMuted(isMuted)
    }

    override fun onAnimatorError(state: AnimConstants.AnimatorPlayerStateCode) {
        Timber.d("State code: $state")
        // An animator error is logged with its state code and shown as a short toast.
        toastShort("Animation resource not ready.")
    }

    // =====================================
    //         Utilities
    // =====================================

    protected fun getAnimPlayer(): AnimPlayer? = animPlayer
}
