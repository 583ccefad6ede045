package com.solvino.sunray.journey.gallery.paging

import com.solvino.sunray.journey.model.GalleryHeader
import com.solvino.sunray.journey.model.GalleryImage
import com.solvino.sunray.journey.model.GalleryItem
import com.solvino.sunray.paging.PagedDataProvider

/**
 * The gallery's loaded spots. The next page holds the spots taken before the last photo loaded.
 */
class GalleryPageLoader : PagedDataProvider<Long, GalleryItem>() {
    override fun getKey(item: GalleryItem): Long? = when (item) {
        is GalleryImage -> item.image.dateTaken
        is GalleryHeader -> item.date
        else -> null
    }
}
