/*
 * Keeps at most one music row selected by clearing the previous selection, marking the tapped row
 * and reporting its music id to the view model.
 */
package com.solvino.sunray.journey.editor

import com.solvino.sunray.journey.model.SelectableMusic
import me.drakeet.multitype.MultiTypeAdapter

/**
 * event when selection music
 */
internal class MusicSelectListener(
    private val adapter: MultiTypeAdapter,
    private val fragment: EditJourneyMusicFragment
) : (Int, SelectableMusic) -> Unit {
    override fun invoke(position: Int, selectMusic: SelectableMusic) {
        // Tapping the row that is already selected clears and then re-sets the same item, so it
        // ends selected after two rebinds at that position.
        val selectedMusicIndex =
            fragment.multiTypeAdapter.items.indexOfFirst { it is SelectableMusic && it.isSelected }
        if (selectedMusicIndex >= 0) {
            val selectedMusic = fragment.multiTypeAdapter.items[selectedMusicIndex] as SelectableMusic
            selectedMusic.isSelected = false
            adapter.notifyItemChanged(selectedMusicIndex, selectedMusic)
        }
        selectMusic.isSelected = true
        adapter.notifyItemChanged(position, selectMusic)
        fragment.viewModel.updateMusic(selectMusic.music.id)
    }
}
