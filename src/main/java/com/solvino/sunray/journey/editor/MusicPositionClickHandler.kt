/*
 * Ignores the emitted value and reports the holder's adapter position, read at tap time, with the
 * music item to onPositionClick.
 */
package com.solvino.sunray.journey.editor

import com.solvino.sunray.journey.model.SelectableMusic

internal class MusicPositionClickHandler(
    private val binder: MusicBinder, private val item: SelectableMusic,
    private val holder: MusicBinder.MusicViewHolder
) : (Any?) -> Unit {

    override fun invoke(changes: Any?) {
        binder.onPositionClick?.invoke(holder.adapterPosition, item)
    }
}
