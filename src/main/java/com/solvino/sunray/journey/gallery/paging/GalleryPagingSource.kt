package com.solvino.sunray.journey.gallery.paging

import com.solvino.sunray.journey.model.GalleryHeader
import com.solvino.sunray.journey.model.GalleryImage
import com.solvino.sunray.journey.model.GalleryItem
import com.solvino.sunray.paging.PagedDataProvider

/**
 * The gallery's loaded photos. The next page starts after the last photo loaded: its date and id.
 */
class GalleryPagingSource : PagedDataProvider<Pair<Long?, String?>, GalleryItem>() {
    override fun getKey(item: GalleryItem): Pair<Long?, String?>? = when (item) {
        is GalleryImage -> Pair(item.image.dateTaken, item.image.id)
        is GalleryHeader -> Pair(item.date, null)
        else -> null
    }
}
