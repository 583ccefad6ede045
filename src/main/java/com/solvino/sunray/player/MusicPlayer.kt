package com.solvino.sunray.player

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.SystemClock
import timber.log.Timber

class MusicPlayer(private val context: Context) {

    private var _currentMusicUri: Uri? = null

    private var _volume: Float = 1f
    val currentMusicUri: Uri?
        get() { return _currentMusicUri; }

    private var player: MediaPlayer? = null

    private var _onMusicCompletionListener: ((playedUri: Uri) -> Unit)? = null
    val onMusicCompletionListener: ((playedUri: Uri) -> Unit)?
        get() = _onMusicCompletionListener

    fun setOnMusicCompletionListener(handler : ((playedUri: Uri) -> Unit)?) {
        _onMusicCompletionListener = handler
    }

    private fun initMediaPlayer(uri: Uri){
        // MediaPlayer.create returns null when the uri cannot be opened; player then stays null
        // and start returns false.
        this.player = MediaPlayer.create(context, uri)?.apply{
            setOnErrorListener { mp, what, extra ->
                mp.reset()
                Timber.e("what: $what")
                Timber.e("extra: $extra")
                // Returning true marks the error handled, so the completion listener is not called
                // for this failure.
                true
            }
            setOnCompletionListener {
                _onMusicCompletionListener?.invoke(uri)
            }
        }
    }

    /**
     * @param uri: music URI
     * @return: true if a media player could be created for the uri
     */
    fun start(uri: Uri, shouldLooping: Boolean = false): Boolean{
        // Once a player exists, later uris are ignored and currentMusicUri keeps the first one.
        if(player == null){
            _currentMusicUri = uri
            initMediaPlayer(uri)
        }

        player?.apply {
            if(!isPlaying) {
                start()
                // Looping is set only when playback actually starts; calling start while already
                // playing leaves it unchanged.
                isLooping = shouldLooping
            }
            return true
        }
        return false
    }

    fun resume(){
        player?.apply {
            if(isPlaying){
                return
            }

            start()
            isLooping = false
        }
    }

    fun pause(){
        player?.apply{
            if(!isPlaying){
                return
            }
            pause()
            isLooping = false
        }
    }

    fun stop(){
        // A stopped player starts again only after a new prepare, so it is released and the next
        // start creates a prepared one.
        player?.apply {
            stop()
            isLooping = false
            release()
        }
        player = null
    }

    fun destroy(){
        _currentMusicUri = null
        player?.apply {
            release()
        }
        player = null
    }

    fun mute(audioIsMute: Boolean){
        player?.apply {
            if (audioIsMute) {
                _volume = 0.0f
                setVolume(0.0f, 0.0f)
            } else {
                _volume = 1.0f
                setVolume(_volume, _volume)
            }
        }
    }

    fun graduallyDecreaseVol() {
        val duration: Int = 2000
        val decreaseStep = 5

        // Runs only from exactly full volume, so a muted or partly faded player is left alone.
        if(_volume != 1.0f){
            return
        }

        // Steps of 5 over 2000 make 401 calls, from 2000/2000 = 1.0 down to 0/2000 = 0.0, 5 ms
        // apart, so the fade takes 2 seconds and blocks the calling thread meanwhile.
        for (i in duration downTo 0 step decreaseStep) {
            setPlayerVolume( i.toFloat() / duration)
            SystemClock.sleep(decreaseStep.toLong())
        }
        _volume = 0.0f
    }

    private fun setPlayerVolume(volume: Float) {
        var _volume = volume

        player?.apply {
            if (_volume < 0.0f) {
                _volume = 0.0f
            } else if(volume > 1.0f) {
                _volume = 1.0f
            }
            // Keeps the tracked volume in step with the player's actual volume.
            this@MusicPlayer._volume = _volume
            setVolume(_volume, _volume)
        }
    }

    companion object{
        /**
         * helper function to check the uri could be played.
         */
        fun checkUriCouldBePlayed(context: Context, uri: Uri): Boolean {
            // Creates a throwaway player only to test the uri, then releases it at once.
            val player = MediaPlayer.create(context, uri)
            if (player != null) {
                player.release() //end the media player immediately.
                return true
            }
            return false
        }
    }
}
