/*
 * Toggles playback for a tapped music row, where playing is the row's state before the tap.
 * Starting clears any other row's playing flag, stops and releases the player when it holds a
 * different track, then starts the local copy if there is one and the remote uri otherwise.
 * Pausing only pauses the player. In both cases the tapped row's flag is flipped and that row is
 * rebound.
 */
package com.solvino.sunray.journey.editor

import com.solvino.sunray.journey.model.SelectableMusic
import me.drakeet.multitype.MultiTypeAdapter

/**
 * event when click play music
 */
internal class MusicPlayListener(
    private val adapter: MultiTypeAdapter,
    private val fragment: EditJourneyMusicFragment
) : (Boolean, Int, SelectableMusic) -> Unit {


    override fun invoke(playing: Boolean, position: Int, selectMusic: SelectableMusic) {

        if (!playing) {
            val playingMusicIndex =
                fragment.multiTypeAdapter.items.indexOfFirst { it is SelectableMusic && it.isPlaying }
            if (playingMusicIndex >= 0) {
                val playingMusic = fragment.multiTypeAdapter.items[playingMusicIndex] as SelectableMusic
                playingMusic.isPlaying = false
                adapter.notifyItemChanged(playingMusicIndex, playingMusic)
            }
            // Stop current playing
            fragment.musicPlayer.currentMusicUri?.let { currentUri ->
                if (selectMusic.music.musicLocalUri != currentUri
                    && selectMusic.music.musicUri != currentUri
                ) {
                    fragment.musicPlayer.stop()
                    fragment.musicPlayer.destroy()
                }
            }
            // A null local uri goes straight to the remote uri, and a false result from the local
            // start makes the next step try the remote uri.
            val isSuccessful =
                selectMusic.music.musicLocalUri?.let { localUri ->
                    fragment.musicPlayer.start(localUri)
                }
                    ?: fragment.musicPlayer.start(
                        selectMusic.music.musicUri
                    )
            if (!isSuccessful) {
                // Fall back to the music uri
                fragment.musicPlayer.start(selectMusic.music.musicUri)
            }
        } else {
            fragment.musicPlayer.pause()
        }
        // The flag flips even when no start call succeeds.
        selectMusic.isPlaying = !playing
        adapter.notifyItemChanged(position, selectMusic)
    }
}
