/*
 * A switchMap function that extracts the PagedList LiveData from each PagingResult of journeys.
 */
package com.solvino.sunray.journey

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.paging.PagingResult

internal class PagedListMapper : Function<PagingResult<Journey>, LiveData<PagedList<Journey>>> {
    override fun apply(input: PagingResult<Journey>) = input.pagedList
}
