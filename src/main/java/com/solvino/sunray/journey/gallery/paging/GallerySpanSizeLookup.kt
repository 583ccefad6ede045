package com.solvino.sunray.journey.gallery.paging

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvino.sunray.R

/**
 * In the three-column gallery a spot header takes the whole row and an image one column.
 */
class GallerySpanSizeLookup(private val recyclerView: RecyclerView) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int =
        if (recyclerView.adapter?.getItemViewType(position) == R.layout.layout_journey_gallery_image) 1 else 3
}
