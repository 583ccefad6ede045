/*
 * Serves pages straight from the provider's in-memory list. The initial load returns the whole
 * list, and loadAfter returns everything after the matching key.
 */
package com.solvino.sunray.paging

import androidx.paging.ItemKeyedDataSource

open class BaseDataSource<Key, Value>(private val dataProvider: PagedDataProvider<Key, Value>) :
        ItemKeyedDataSource<Key, Value>() {
    override fun loadInitial(params: LoadInitialParams<Key>, callback: LoadInitialCallback<Value>) {
        callback.onResult(dataProvider.inMemoryItems)

    }

    override fun loadAfter(params: LoadParams<Key>, callback: LoadCallback<Value>) {
        val items = dataProvider.inMemoryItems
        // Searches from the end, so the last match wins; for keys [a, b, c] and key b, the index
        // is 1 and the result is [c].
        val targetIndex = items.indexOfLast { dataProvider.compareKeyEquals(params.key, getKey(it)) }
        if (targetIndex >= 0 && targetIndex < items.size)
            callback.onResult(items.subList(targetIndex + 1, items.size))
    }

    override fun loadBefore(params: LoadParams<Key>, callback: LoadCallback<Value>) {
    }

    override fun getKey(item: Value): Key? = dataProvider.getKey(item)
}
