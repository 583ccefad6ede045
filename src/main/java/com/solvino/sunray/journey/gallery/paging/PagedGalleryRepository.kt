/*
 * Pages gallery items through PagedDataRepository with Long keys, which GalleryPageLoader takes
 * from each image's or header's date; fetch loads the page that belongs to a key.
 */
package com.solvino.sunray.journey.gallery.paging

import com.solvino.sunray.journey.model.GalleryItem
import com.solvino.sunray.paging.PagedDataRepository
import com.solvino.sunray.paging.PagingResult
import io.reactivex.Observable

/**
 * The gallery's spots with their photos, paged back in time by fetch.
 */
class PagedGalleryRepository(
    loader: GalleryPageLoader,
    fetch: (Long?) -> Observable<List<GalleryItem>>
) : PagedDataRepository<Long, GalleryItem>(loader, fetch) {

    /**
     * Read again from getSnapshot() on every access, not stored.
     */
    val items: List<GalleryItem> get() = getSnapshot()

    fun loadPage(prefetchDistance: Int, pageSize: Int): PagingResult<GalleryItem> =
        getRepoResult(prefetchDistance, pageSize)
}
