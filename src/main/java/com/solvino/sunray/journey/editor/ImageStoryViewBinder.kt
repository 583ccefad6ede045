/*
 * Binds ImageStory items to the shared reorder row holder. Each row gets the description as its
 * title, an empty subtitle, the photo's uri and the drag listener stored by setOnDragListener.
 */
package com.solvino.sunray.journey.editor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvino.sunray.model.journey.ImageStory
import me.drakeet.multitype.ItemViewBinder

/**
 * A photo of a spot in the reorder list, shown with its description.
 */
internal class ImageStoryViewBinder : ItemViewBinder<ImageStory, ReorderItemViewHolder>() {

    /**
     * Read at each bind, so a listener set after rows are bound reaches them only when they are
     * bound again.
     */
    private var onDragListener: ((RecyclerView.ViewHolder) -> Unit)? = null

    fun setOnDragListener(listener: ((RecyclerView.ViewHolder) -> Unit)?) {
        onDragListener = listener
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ReorderItemViewHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: ReorderItemViewHolder, item: ImageStory) {
        // The label is left blank, since a photo row has no second line.
        holder.bind(item.description, "", item.image.imageUri, onDragListener)
    }
}
