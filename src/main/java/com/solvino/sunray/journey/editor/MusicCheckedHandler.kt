package com.solvino.sunray.journey.editor

import com.solvino.sunray.journey.model.SelectableMusic

internal class MusicCheckedHandler(
    private val binder: MusicBinder, private val item: SelectableMusic,
    private val holder: MusicBinder.MusicViewHolder
) : (Any?) -> Unit {

    override fun invoke(isCheckedd: Any?) {
        // Reports whether the item played before the tap and ignores the emitted value.
        binder.onCheckedChange?.invoke(item.isPlaying, holder.adapterPosition, item)
    }
}
