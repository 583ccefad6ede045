package com.solvino.sunray.anim

import com.solvino.sunray.AnimConstants
import com.solvino.sunray.views.JourneyView
import io.reactivex.Observable

/**
 * The journey player as the preview screens drive it: it binds a JourneyView, reports readiness,
 * and plays, pauses, stops and mutes. The animators, music and views are run by AnimatorPlayer's
 * shared instance, which this hands each call to.
 */
class AnimPlayer {
    companion object {
        /**
         * The player shared by the preview screens; each new screen rebinds it.
         */
        @JvmStatic
        var instance: AnimPlayer? = null
    }

    /**
     * What the player reports to its screen.
     */
    interface Listener {
        fun onReady()
        fun showJourney()
        fun hideJourney()
        fun onVideoEnd()
        fun onAnimatorError(state: AnimConstants.AnimatorPlayerStateCode)
    }

    private var listener: Listener? = null

    // Read on every call: after release, AnimatorPlayer hands out a fresh instance.
    private val player: AnimatorPlayer
        get() = AnimatorPlayer.getInstance()

    fun attachTo(journeyView: JourneyView) {
        player.theJourneyView = journeyView
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
        player.onPlayerListener = if (listener == null) null else PlayerListenerAdapter()
    }

    /**
     * Emits false first, then true (and completes) once coordinates, images and music are ready.
     */
    fun readyObservable(): Observable<Boolean> =
        player.playerReadyObservable.doOnNext { isReady -> if (isReady) listener?.onReady() }

    /**
     * Builds the animators of the bound journey and starts them from the first one.
     */
    fun play() {
        player.startAnimation()
    }

    /**
     * Starts again after a stop or the end, or goes on after a pause.
     */
    fun start() {
        player.resume()
    }

    fun pause() {
        player.pause()
    }

    fun resume() {
        player.resume()
    }

    fun stop() {
        player.stop()
    }

    fun isStopped(): Boolean = !player.isPlayerStared && !player.isPlayerPaused

    fun setMuted(isMuted: Boolean) {
        player.audioIsMute = isMuted
    }

    fun release() {
        listener = null
        player.deinit()
    }

    private inner class PlayerListenerAdapter : AnimatorPlayer.PlayerListener {
        override fun onPlayerLoadFailed(state: AnimConstants.AnimatorPlayerStateCode) {
            listener?.onAnimatorError(state)
        }

        override fun onPlayerStarted() {
            listener?.hideJourney()
        }

        override fun onPlayerEnded() {
            listener?.onVideoEnd()
            listener?.showJourney()
        }

        override fun onPlayerRepeat() {}

        override fun onPlayerCancelled() {
            listener?.showJourney()
        }

        override fun onPlayerResumed() {}

        override fun onPlayerPaused() {}
    }
}
