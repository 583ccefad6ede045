/*
 * Binds Spot items to the shared reorder row holder, passing the spot's name, its city and the
 * drag listener stored by setOnDragListener.
 */
package com.solvino.sunray.journey.editor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvino.sunray.model.journey.Spot
import me.drakeet.multitype.ItemViewBinder

/**
 * A spot in the reorder list, shown with its name, city and first photo.
 */
internal class SpotViewBinder : ItemViewBinder<Spot, ReorderItemViewHolder>() {

    /**
     * Read at each bind, so a listener set later reaches a row only when that row is bound again.
     */
    private var onDragListener: ((RecyclerView.ViewHolder) -> Unit)? = null

    fun setOnDragListener(listener: ((RecyclerView.ViewHolder) -> Unit)?) {
        onDragListener = listener
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ReorderItemViewHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: ReorderItemViewHolder, item: Spot) {
        // A spot with no image stories passes a null uri to the row.
        holder.bind(item.name, item.getCityName(), item.imageStories.firstOrNull()?.image?.imageUri, onDragListener)
    }
}
