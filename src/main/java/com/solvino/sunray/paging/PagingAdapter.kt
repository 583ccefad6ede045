package com.solvino.sunray.paging

/**
 * The journey lists' name for [LoadingPagedListAdapter]: a paged adapter that shows a loading row
 * while loadingState is LOADING.
 */
typealias PagingAdapter<T> = LoadingPagedListAdapter<T>
