/*
 * Supplies paging keys for search results: a Journey's key is its one-based position in the
 * in-memory list, and String keys are compared by their text.
 */
package com.solvino.sunray.ui.search.paging

import android.text.TextUtils
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.paging.PagedDataProvider
import timber.log.Timber

class SearchResultsDataProvider : PagedDataProvider<Any, Any>() {

    override fun getKey(item: Any): Any {
        return if (item is Journey)
            // indexOf gives -1 for a journey not in the list, so its key becomes 0; the third item
            // gets key 3.
            this.inMemoryItems.indexOf(item) + 1
        else {
            Timber.w("Item type is not appropriate here")
            item
        }
    }

    override fun compareKeyEquals(key1: Any?, key2: Any?): Boolean {
        return if (key1 is String && key2 is String)
            TextUtils.equals(key1, key2)
        else
            super.compareKeyEquals(key1, key2)
    }
}
