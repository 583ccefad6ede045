package com.solvino.sunray.journey.gallery.paging

import com.solvino.sunray.journey.model.GalleryItem
import com.solvino.sunray.paging.PagedDataRepository
import com.solvino.sunray.paging.PagingResult
import io.reactivex.Observable

/**
 * The photos of the gallery, paged from the device's media store by fetch.
 */
class GalleryPagingRepository(
    private val source: GalleryPagingSource,
    fetch: (Pair<Long?, String?>?) -> Observable<List<GalleryItem>>
) : PagedDataRepository<Pair<Long?, String?>, GalleryItem>(source, fetch) {

    fun loadPage(prefetchDistance: Int, pageSize: Int): PagingResult<GalleryItem> =
        getRepoResult(prefetchDistance, pageSize)

    fun getItems(): List<GalleryItem> = getSnapshot()

    /**
     * Replaces an item; the list shows it now only when invalidate is set, else with the next
     * change.
     */
    fun updateItem(index: Int, item: GalleryItem, invalidate: Boolean) {
        if (invalidate) {
            updateItem(index, item)
        } else {
            source.updateItem(index, item)
        }
    }
}
