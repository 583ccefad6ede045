package com.solvino.sunray.paging

/**
 * The journey lists' name for [Listing]: the paged list with its network and refresh states.
 */
typealias PagingResult<T> = Listing<T>
