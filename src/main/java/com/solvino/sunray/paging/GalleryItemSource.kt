package com.solvino.sunray.paging

import io.reactivex.Observable

/**
 * The journey lists' paged repository: [PagedDataRepository] under the names the lists call.
 * load() builds the paged list, items() is a snapshot of the loaded items, and every change
 * invalidates the data source so that a new PagedList shows it.
 */
class GalleryItemSource<Key, Value>(
    dataProvider: PagedDataProvider<Key, Value>,
    remoteDataCall: (Key?) -> Observable<List<Value>>
) : PagedDataRepository<Key, Value>(dataProvider, remoteDataCall) {

    fun load(): PagingResult<Value> = getRepoResult()

    fun items(): List<Value> = getSnapshot()

    /** New items go to the top of the list. */
    fun add(item: Value) = addItem(item)

    fun remove(item: Value) = deleteItem(item)

    fun set(index: Int, item: Value) = updateItem(index, item)

    fun replace(index: Int, item: Value) = updateItem(index, item)

    /** Drops every loaded item and pages again from the start. */
    fun clear() = refresh()
}
