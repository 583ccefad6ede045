/*
 * Resets the play flag of the row whose track has just finished, so that row is rebound as
 * stopped.
 */
package com.solvino.sunray.journey.editor

import android.net.Uri
import com.solvino.sunray.journey.model.SelectableMusic

/**
 * Clears the playing state of the item whose music has finished.
 */
internal class MusicCompletionListener(private val fragment: EditJourneyMusicFragment) : (Uri) -> Unit {
    /**
     * Finds the first item flagged as playing whose local or remote uri equals the finished uri;
     * no match leaves the list untouched, and passing the item as payload rebinds only that row.
     */
    override fun invoke(musicUri: Uri) {
        val targetMusicIndex = fragment.multiTypeAdapter.items.indexOfFirst {
            it is SelectableMusic && it.isPlaying && (it.music.musicLocalUri == musicUri || it.music.musicUri == musicUri)
        }
        if (targetMusicIndex >= 0) {
            val targetMusic = fragment.multiTypeAdapter.items[targetMusicIndex] as SelectableMusic
            targetMusic.isPlaying = false
            fragment.multiTypeAdapter.notifyItemChanged(targetMusicIndex, targetMusic)
        }
    }
}
