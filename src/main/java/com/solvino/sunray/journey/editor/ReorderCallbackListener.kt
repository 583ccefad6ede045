package com.solvino.sunray.journey.editor

import com.solvino.sunray.editor.controls.image.hand.ItemTouchHelperCallback
import java.util.Collections

/**
 * Moves the dragged row in the adapter while it is dragged, and hands the new order to the view
 * model when it is dropped.
 */
internal class ReorderCallbackListener(private val fragment: EditJourneyReorderFragment) :
    ItemTouchHelperCallback.ItemDragHelperAdapter {

    override fun onMove(fromPosition: Int, toPosition: Int) {
        val adapter = EditJourneyReorderFragment.multiTypeAdapter(fragment)
        val items = adapter.items.toMutableList()
        if (fromPosition !in items.indices || toPosition !in items.indices) return
        Collections.swap(items, fromPosition, toPosition)
        adapter.items = items
        adapter.notifyItemMoved(fromPosition, toPosition)
    }

    override fun onDrop() {
        EditJourneyReorderFragment.reorderViewModel(fragment)
            .onReordered(EditJourneyReorderFragment.multiTypeAdapter(fragment).items.map { it!! })
    }
}
