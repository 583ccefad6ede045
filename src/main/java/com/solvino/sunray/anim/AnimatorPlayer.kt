/*
 * Drives playback of a journey: it builds one ordered list of animators from the factories that
 * JourneyAnimatorFactoryProvider returns, plays them one at a time on the JourneyView and keeps a
 * MusicPlayer in step. Readiness comes from combining three view streams into animatorState, which
 * pause and resume check before they act. When an animator ends, onAnimatorEnd advances
 * currentPlayingAnimatorIndex and asks the view to prepare the next one. The view holds this
 * player as its status listener, and onViewReady starts or resumes the current animator. Hooks on
 * the first and last animators start the music and end playback, and resetComponents tears
 * everything down so resume can rebuild from scratch.
 */
package com.solvino.sunray.anim

import android.animation.Animator
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import com.solvino.sunray.AnimConstants
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.player.MusicPlayer
import com.solvino.sunray.utils.extension.show
import com.solvino.sunray.views.JourneyView
import io.reactivex.Emitter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

/**
 * getInstance creates the single shared player lazily and deinit drops the reference, so the next
 * getInstance call builds a fresh player with a new MusicPlayer and CompositeDisposable.
 */
class AnimatorPlayer private constructor() :
    AnimatorFactoryListener, JourneyView.ViewStatusListener {
    companion object {
        private var animatorPlayer: AnimatorPlayer? = null

        @JvmStatic
        fun getInstance(): AnimatorPlayer {
            if (animatorPlayer == null) animatorPlayer = AnimatorPlayer()
            return animatorPlayer!!
        }

        /**
         * Only deinit calls this. Old references keep working, but getInstance returns a new
         * player afterwards.
         */
        private fun destroyPlayerInstance() {
            animatorPlayer = null
        }
    }

    /**
     * Each subscription replaces playerReadyEmitter and at once receives false. Readiness is
     * pushed later from the theJourneyView pipeline, so only the latest subscriber is fed, and one
     * that arrives after that push sees only false.
     */
    var playerReadyObservable: Observable<Boolean> = Observable.create {
        playerReadyEmitter = it
        it.onNext(false)
    }
    var onPlayerListener: PlayerListener? = null


    private var playerReadyEmitter: Emitter<Boolean>? = null
    private lateinit var _journeyView: JourneyView
    /**
     * Holds the load outcome from the readiness pipeline. It stays UNKNOWN_ERROR until all three
     * sources have emitted, and pause and resume act only once it is SUCCESS.
     */
    private var animatorState = AnimConstants.AnimatorPlayerStateCode.UNKNOWN_ERROR

    /**
     * Assigning a view makes this player its status listener and subscribes to the readiness
     * inputs. The three observables are force-unwrapped, so the trip view, image container and
     * music stream must already exist. combineLatest emits only after each source has emitted
     * once.
     */
    var theJourneyView: JourneyView
        get() = _journeyView
        set(view) {
            _journeyView = view
            view.viewStatusListener = this
            // The player is ready once coordinates, images and music are all available
            compositeDisposable?.add(
                Observable.combineLatest(
                    _journeyView.theTripView?.coordinatesProcessedObservable!!,
                    _journeyView.theImageStoryViewContainer?.imagesLoadedObservable!!,
                    _journeyView.journeyMusicUriObservable!!,
                    { coordinatesProcessed: Boolean,
                      imageLoaded: Boolean,
                      musicDownloaded: Boolean ->
                        Triple(coordinatesProcessed, imageLoaded, musicDownloaded)
                    }
                ).observeOn(Schedulers.computation())
                    .subscribe(
                        { triple ->
                            animatorState = if (triple.first && triple.second && triple.third) {
                                // With all three true, true is sent and the stream completes, so
                                // the onNext after this block no longer reaches subscribers.
                                playerReadyEmitter?.onNext(true)
                                playerReadyEmitter?.onComplete()
                                AnimConstants.AnimatorPlayerStateCode.SUCCESS
                            } else {
                                // Failures are ranked: all three false first, then images, then
                                // coordinates, then music. For example, coordinates false, images
                                // true and music false gives FAIL_TO_PROCESS_COORDINATES.
                                when {
                                    !triple.first && !triple.second && !triple.third ->
                                        AnimConstants.AnimatorPlayerStateCode.FAIL_TO_LOAD_ALL_RESOURCES
                                    !triple.second -> AnimConstants.AnimatorPlayerStateCode.FAIL_TO_LOAD_IMAGES
                                    !triple.first -> AnimConstants.AnimatorPlayerStateCode.FAIL_TO_PROCESS_COORDINATES
                                    !triple.third -> AnimConstants.AnimatorPlayerStateCode.FAIL_TO_DOWNLOAD_MUSIC
                                    else -> AnimConstants.AnimatorPlayerStateCode.UNKNOWN_ERROR
                                }
                            }
                            // On a failed combination this sends false. combineLatest emits again
                            // on each later change, so a source that recovers can still lead to
                            // SUCCESS.
                            playerReadyEmitter?.onNext(animatorState == AnimConstants.AnimatorPlayerStateCode.SUCCESS)
                        },
                        { Timber.e("=====> Failed to subscribe : $it") },
                        { Timber.d("=====> onComplete") }
                    )
            )

        }


    /**
     * Entries are (spot index, type, animator), and currentPlayingAnimatorIndex points into this
     * list. startAnimation fills it and sorts it by spot index, and the stable sort keeps factory
     * order within a spot.
     */
    internal val listOfAnimators =
        mutableListOf<Triple<Int, AnimatorFactoryListener.AnimatorType, Animator?>>()
    /**
     * Both AtomicBooleans serve only as monitors for synchronized blocks and their values are
     * never read. playerLock guards the public controls and visibilityLock guards the animator
     * callbacks.
     */
    private val visibilityLock = AtomicBoolean()
    private val playerLock = AtomicBoolean()
    /**
     * UNKNOWN before the first play, STARTED while playing, PAUSED after pause and ENDED once
     * resetComponents finishes. deinit returns it to UNKNOWN.
     */
    internal var playerStatus = AnimConstants.AnimatorPlayerStatus.UNKNOWN
    private var currentPlayingAnimatorIndex = 0
    /**
     * Starts muted. Setting it applies to the music player at once, and each music start below
     * reapplies it.
     */
    var audioIsMute: Boolean = true
        set(isMute) {
            field = isMute
            musicPlayer.mute(isMute)
        }

    val isPlayerPaused: Boolean
        get() = playerStatus == AnimConstants.AnimatorPlayerStatus.PAUSED
    val isPlayerStared: Boolean
        get() = playerStatus == AnimConstants.AnimatorPlayerStatus.STARTED
    val isPlayerEnded: Boolean
        get() = playerStatus == AnimConstants.AnimatorPlayerStatus.ENDED

    private val parentAnimatorListener = ParentAnimatorListener()
    private val musicPlayer =
        MusicPlayer(SunrayApplication.getAppContext())

    private var compositeDisposable: CompositeDisposable? = CompositeDisposable()

    /**
     * The music is stopped and compositeDisposable is nulled before the current animator is
     * cancelled. The reset that the cancel triggers therefore finds compositeDisposable null and
     * never subscribes, while the listener still gets onPlayerCancelled.
     */
    fun deinit() {
        synchronized(playerLock) {
            musicPlayer.stop()
            musicPlayer.destroy()
            playerStatus = AnimConstants.AnimatorPlayerStatus.UNKNOWN
            compositeDisposable?.dispose()
            compositeDisposable = null
            cancelPlayAnimatorList()
            listOfAnimators.clear()
            destroyPlayerInstance()
        }
    }

    /**
     * The music fades and is released on a computation thread while the view rewinds on the main
     * thread. Only when both finish does the main thread detach the listener, empty
     * listOfAnimators and mark the player ENDED.
     */
    private fun resetComponents(
        parentListener: ParentAnimatorListener,
        animator: Animator
    ) {

        val musicResetObservable = Single.create<Boolean> {
            musicPlayer.graduallyDecreaseVol()
            musicPlayer.stop()
            musicPlayer.destroy()
            Timber.d("music player destroyed")
            it.onSuccess(true)
        }.subscribeOn(Schedulers.computation())

        val viewResetObservable = Single.create<Boolean> {
            // Rewinds the image story, trip section and dot highlight to the first spot, and shows
            // the preview image and title again.
            _journeyView.theImageStoryViewContainer?.loopingIndex = 0
            _journeyView.theImageStoryViewContainer?.populateChildren()
            _journeyView.theTripView?.currentSectionIndex = 0
            _journeyView.updateDotHighlightIndex(0)
            _journeyView.thePreviewImage?.show()
            _journeyView.theJourneyTitle?.show()
            Timber.d("Journey view reset")
            it.onSuccess(true)
        }.subscribeOn(AndroidSchedulers.mainThread())

        compositeDisposable?.addAll(
            Single.zip(musicResetObservable, viewResetObservable,
                BiFunction { isMusicPlayerDestroyed: Boolean, isJourneyViewReset: Boolean ->
                    isMusicPlayerDestroyed && isJourneyViewReset
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onSuccess = {
                    animator.removeListener(parentListener)
                    listOfAnimators.clear()
                    playerStatus = AnimConstants.AnimatorPlayerStatus.ENDED
                    Timber.d("=====> All components have been reset")
                })
        )

    }

    /**
     * Returns early when the view has no journey. The method appends to listOfAnimators without
     * clearing it, so it expects the empty list that resetComponents leaves. It only prepares
     * views; the animator itself is started by resumePlayAnimatorList.
     */
    fun startAnimation() {
        synchronized(playerLock) {
            val journey = _journeyView.journey ?: return
            // Each factory gets the views it animates and this player as its listener before it is
            // asked for animators. A null result adds nothing.
            for (af in JourneyAnimatorFactoryProvider.getAnimatorFactories(journey)) {
                when (af) {
                    is JourneyAnimatorFactory -> {
                        Timber.d("=====> Got a JourneyAnimatorFactory")
                        af.thePreviewImage = _journeyView.thePreviewImage
                        af.animatorFactoryListener = this

                    }
                    is TripAnimatorFactory -> {
                        Timber.d("=====> Got a TripAnimatorFactory")
                        af.animatorFactoryListener = this
                        _journeyView.theTripView?.let {
                            af.tripView = it
                            af.overlayView = it.theTripOverlayView
                        }


                    }
                    is ImageStoryAnimatorFactory -> {
                        Timber.d("=====> Got a ImageStoryAnimatorFactory")
                        af.imageStoryViewContainer = _journeyView.theImageStoryViewContainer
                        af.animatorFactoryListener = this

                    }
                }

                af.getAnimator(journey)?.let { listOfAnimators.addAll(it) }
            }
            // For example, spots 1,0,1 from two factories become 0,1,1, and the spot-0 entry plays
            // first.
            listOfAnimators.sortBy { it.first }
            // The first animator's start starts the music and reports the start; the last one's
            // end is the natural finish.
            listOfAnimators.firstOrNull()?.third?.doOnStart(parentAnimatorListener::onAnimationStart)
            listOfAnimators.lastOrNull()?.third?.doOnEnd(parentAnimatorListener::onAnimationEnd)
            currentPlayingAnimatorIndex = 0
            prepareNextAnimatorView()
        }
    }

    /**
     * Ends the current animator and moves to the first animator of the previous spot, or ends
     * playback when there is none.
     */
    fun playPrev() {
        synchronized(playerLock) {
            if (playerStatus == AnimConstants.AnimatorPlayerStatus.UNKNOWN ||
                playerStatus == AnimConstants.AnimatorPlayerStatus.ENDED
            ) return
            val curAnimator = getAnimator(currentPlayingAnimatorIndex)
            val listeners = mutableListOf<Animator.AnimatorListener>()
            curAnimator?.listeners?.let { list -> listeners.addAll(list) }
            // Listeners are removed before end(), so jumping to the final values triggers no
            // onAnimatorEnd advance and no end-of-playback hook. They are put back afterwards so
            // the animator reports normally if it plays again.
            curAnimator?.removeAllListeners()
            curAnimator?.end()
            listeners.forEach { curAnimator?.addListener(it) }

            val previousSpotIndex = getPreviousSpotStartIndex(currentPlayingAnimatorIndex)
            Timber.d("previousSpotAnimatorIndex: $previousSpotIndex")
            // With spots 0,0,1,1 and current index 3, the previous spot starts at 0. From spot 0
            // there is none, so playback ends as if the last animator had finished.
            if (previousSpotIndex != null) {
                currentPlayingAnimatorIndex = previousSpotIndex
                resetAnimatorViews()
            } else {
                curAnimator?.let { parentAnimatorListener.onAnimationEnd(it) }
            }
        }
    }

    /**
     * Works like playPrev, but moves to the first entry of the next higher spot.
     */
    fun playNext() {
        synchronized(playerLock) {
            if (playerStatus == AnimConstants.AnimatorPlayerStatus.UNKNOWN ||
                playerStatus == AnimConstants.AnimatorPlayerStatus.ENDED
            ) return
            val curAnimator = getAnimator(currentPlayingAnimatorIndex)
            val listeners = mutableListOf<Animator.AnimatorListener>()
            curAnimator?.listeners?.let { list -> listeners.addAll(list) }
            curAnimator?.removeAllListeners()
            curAnimator?.end()
            listeners.forEach { curAnimator?.addListener(it) }

            // With spots 0,0,1,2 and current index 1, the next start is 2. From the last spot
            // there is none, so playback ends.
            val nextSpotIndex = getNextSpotStartIndex(currentPlayingAnimatorIndex)
            Timber.d("nextSpotAnimatorIndex: $nextSpotIndex")
            if (nextSpotIndex != null) {
                currentPlayingAnimatorIndex = nextSpotIndex
                resetAnimatorViews()
            } else {
                curAnimator?.let { parentAnimatorListener.onAnimationEnd(it) }
            }
        }
    }

    /**
     * Needs a successful load. An UNKNOWN or STARTED player is paused; a PAUSED or ENDED one is
     * left alone.
     */
    fun pause() {
        synchronized(playerLock) {
            if (animatorState != AnimConstants.AnimatorPlayerStateCode.SUCCESS)
                return
            if (playerStatus != AnimConstants.AnimatorPlayerStatus.PAUSED &&
                playerStatus != AnimConstants.AnimatorPlayerStatus.ENDED
            ) {
                musicPlayer.pause()
                pausePlayAnimatorList()
                playerStatus = AnimConstants.AnimatorPlayerStatus.PAUSED
                onPlayerListener?.onPlayerPaused()
            }
        }
    }

    /**
     * Cancels the playing animator; playback then ends and every component is reset, as at the
     * end. A player that has not started or has ended is left as it is.
     */
    fun stop() {
        synchronized(playerLock) {
            if (playerStatus == AnimConstants.AnimatorPlayerStatus.UNKNOWN ||
                playerStatus == AnimConstants.AnimatorPlayerStatus.ENDED
            ) return
            cancelPlayAnimatorList()
        }
    }

    /**
     * Reached through the JourneyView, which holds this player as its status listener, and runs
     * outside playerLock. The first call moves UNKNOWN to STARTED, so resumePlayAnimatorList
     * starts the current animator rather than resuming it.
     */
    override fun onViewReady() {
        if (playerStatus == AnimConstants.AnimatorPlayerStatus.UNKNOWN)
            playerStatus = AnimConstants.AnimatorPlayerStatus.STARTED
        resumePlayAnimatorList()
    }

    /**
     * A failed load goes to onPlayerLoadFailed instead of playing. From ENDED the music restarts
     * and the list is rebuilt; from UNKNOWN or PAUSED the music and current animator carry on.
     */
    fun resume() {

        synchronized(playerLock) {
            if (animatorState != AnimConstants.AnimatorPlayerStateCode.SUCCESS) {
                onPlayerListener?.onPlayerLoadFailed(animatorState)
                return
            }
            if (playerStatus == AnimConstants.AnimatorPlayerStatus.STARTED) return
            if (playerStatus == AnimConstants.AnimatorPlayerStatus.ENDED) {
                _journeyView.journey?.music?.musicLocalUri?.let {
                    musicPlayer.start(it)
                    musicPlayer.mute(audioIsMute)
                }
                startAnimation()
            } else {
                musicPlayer.resume()
                // playerStatus changes only after this call, so a PAUSED player has its animator
                // resumed rather than restarted.
                resumePlayAnimatorList()
            }
            playerStatus = AnimConstants.AnimatorPlayerStatus.STARTED
            onPlayerListener?.onPlayerResumed()
        }
    }

    /**
     * Only logs. Taking visibilityLock orders it with onAnimatorEnd.
     */
    override fun onAnimatorStart(
        serialNo: String,
        animatorType: AnimatorFactoryListener.AnimatorType
    ) {
        synchronized(visibilityLock) {
            Timber.d("=====> #$serialNo: type $animatorType started")

        }
    }

    /**
     * Runs through the factories' listener after each animator ends, outside playerLock. The index
     * steps forward first so prepareNextAnimatorView sees the next entry. Past the last entry it
     * finds no type and returns, leaving the end to the last animator's doOnEnd hook.
     */
    override fun onAnimatorEnd(
        serialNo: String,
        animatorType: AnimatorFactoryListener.AnimatorType
    ) {

        Timber.d("=====> #$serialNo: type $animatorType ended")
        currentPlayingAnimatorIndex += 1
        synchronized(visibilityLock) {
            prepareNextAnimatorView()
        }

    }

    /**
     * Used after a spot jump. It passes the new entry's spot index so the view can reset to that
     * spot; normal advances pass null.
     */
    private fun resetAnimatorViews() {
        prepareNextAnimatorView(getSpotIndex(currentPlayingAnimatorIndex))
    }

    private fun prepareNextAnimatorView() {
        prepareNextAnimatorView(null)
    }

    /**
     * Looks up the types before, at and after the current index, and the current and next
     * animators, with null past either end (index 0 has no previous type). It does nothing once
     * the index is past the list. The dot follows the current spot, or 0 for a negative spot.
     */
    private fun prepareNextAnimatorView(resetSpotIndex: Int?) {

        val previousAnimatorType = getAnimatorType(currentPlayingAnimatorIndex - 1)
        val currentAnimatorType = getAnimatorType(currentPlayingAnimatorIndex)
        val nextAnimatorType = getAnimatorType(currentPlayingAnimatorIndex + 1)
        val curAnimator = getAnimator(currentPlayingAnimatorIndex)
        val nextAnimator = getAnimator(currentPlayingAnimatorIndex + 1)

        Timber.d("prepareNextAnimatorView, currentPlayingAnimatorIndex: $currentPlayingAnimatorIndex")
        Timber.d("previousAnimatorType: $previousAnimatorType, currentAnimatorType: $currentAnimatorType, nextAnimatorType: $nextAnimatorType")
        if (currentAnimatorType == null) return
        _journeyView.prepareAnimationViews(
            previousAnimatorType, currentAnimatorType, nextAnimatorType,
            curAnimator, nextAnimator, resetSpotIndex, this
        )

        val spotIndex = getSpotIndex(currentPlayingAnimatorIndex)
        if (spotIndex != null && spotIndex >= 0)
            _journeyView.updateDotHighlightIndex(spotIndex)
        else
            _journeyView.updateDotHighlightIndex(0)

    }

    /**
     * These three lookups return null for any index outside the list, such as -1 or size, so
     * callers can probe neighbours without bounds checks.
     */
    private fun getAnimatorType(index: Int): AnimatorFactoryListener.AnimatorType? {
        return if (index in 0 until listOfAnimators.size) {
            listOfAnimators[index].second
        } else null
    }

    private fun getAnimator(index: Int): Animator? {
        return if (index in 0 until listOfAnimators.size) {
            listOfAnimators[index].third
        } else null
    }

    private fun getSpotIndex(index: Int): Int? {
        return if (index in 0 until listOfAnimators.size) {
            listOfAnimators[index].first
        } else null
    }

    /**
     * parentAnimatorListener is attached only through the doOnStart and doOnEnd wrappers, so its
     * cancel handler is called directly here to run the reset and send onPlayerCancelled.
     */
    private fun cancelPlayAnimatorList() {
        val curAnimator = getAnimator(currentPlayingAnimatorIndex)
        curAnimator?.cancel()
        curAnimator?.let {
            parentAnimatorListener.onAnimationCancel(
                it
            )
        }
    }

    private fun pausePlayAnimatorList() {
        getAnimator(currentPlayingAnimatorIndex)?.pause()
    }

    /**
     * A PAUSED player resumes the animator where it stopped; any other status starts it from the
     * beginning.
     */
    private fun resumePlayAnimatorList() {
        getAnimator(currentPlayingAnimatorIndex)?.let {
            if (playerStatus == AnimConstants.AnimatorPlayerStatus.PAUSED)
                it.resume()
            else
                it.start()
        }
    }


    /**
     * The scan starts at the current entry and returns the first index with a greater spot, which
     * relies on the list being sorted by spot. An index outside the list gives null.
     */
    private fun getNextSpotStartIndex(currentIndex: Int): Int? {
        if (currentIndex in 0 until listOfAnimators.size) {

            val currentSpotIndex = listOfAnimators[currentIndex].first

            for (i in currentIndex until listOfAnimators.size) {
                if (listOfAnimators[i].first > currentSpotIndex) {
                    return i
                }
            }
        }
        return null
    }

    /**
     * Returns the first earlier index whose spot is exactly one less. With spots 0,2 there is no
     * spot 1, so the result is null.
     */
    private fun getPreviousSpotStartIndex(currentIndex: Int): Int? {
        if (currentIndex in 0 until listOfAnimators.size) {
            val currentSpotIndex = listOfAnimators[currentIndex].first
            for (i in 0 until currentIndex) {
                if (listOfAnimators[i].first == currentSpotIndex - 1) {
                    return i
                }
            }
        }
        return null
    }

    /**
     * Events sent to the single onPlayerListener. onPlayerEnded and onPlayerCancelled are sent
     * while the asynchronous reset may still be running, before playerStatus becomes ENDED.
     */
    interface PlayerListener {
        fun onPlayerLoadFailed(state: AnimConstants.AnimatorPlayerStateCode)
        fun onPlayerStarted()
        fun onPlayerEnded()
        fun onPlayerRepeat()
        fun onPlayerCancelled()
        fun onPlayerResumed()
        fun onPlayerPaused()
    }


    /**
     * Playback-level hooks: start is wired to the first animator and end to the last, while cancel
     * is called directly from cancelPlayAnimatorList.
     */
    private inner class ParentAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
            // Music plays only when the journey has a local music uri, and the mute state is
            // reapplied on each start.
            _journeyView.journey?.music?.musicLocalUri?.let {
                musicPlayer.start(it)
                musicPlayer.mute(audioIsMute)
            }

            onPlayerListener?.onPlayerStarted()
        }

        override fun onAnimationEnd(animator: Animator) {
            // The index returns to 0 before the reset. The cancel path below leaves it for
            // startAnimation to reset.
            currentPlayingAnimatorIndex = 0
            resetComponents(this, animator)
            onPlayerListener?.onPlayerEnded()

        }

        override fun onAnimationCancel(animator: Animator) {
            resetComponents(this, animator)
            onPlayerListener?.onPlayerCancelled()

        }

        /**
         * Only forwards the event to onPlayerRepeat.
         */
        override fun onAnimationRepeat(animator: Animator) {
            onPlayerListener?.onPlayerRepeat()
        }
    }
}
