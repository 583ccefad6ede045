package com.solvino.sunray.journey.editor

import com.solvino.sunray.journey.model.MusicItem

internal class MusicCheckedHandler(
    private val binder: MusicBinder, private val item: MusicItem,
    private val holder: MusicBinder.MusicViewHolder
) : (Any?) -> Unit {

    override fun invoke(isCheckedd: Any?) {
        // Reports item.selected and ignores the emitted value.
        binder.onCheckedChange?.invoke(item.selected, holder.adapterPosition, item)
    }
}
