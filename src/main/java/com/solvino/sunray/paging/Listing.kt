/*
 * Bundles the paged list with the LiveData that reports network and refresh progress for one paged
 * query.
 */
package com.solvino.sunray.paging

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

data class Listing<T>(
    val pagedList: LiveData<PagedList<T>>,
    val networkState: LiveData<NetworkState>,
    val refreshState: LiveData<NetworkState>
)
