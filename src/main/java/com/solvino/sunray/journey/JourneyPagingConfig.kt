package com.solvino.sunray.journey

import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.paging.PagedDataProvider

/**
 * A list of journeys, paged by the id of the last journey loaded.
 */
class JourneyPagingConfig : PagedDataProvider<String, Journey>() {
    override fun getKey(item: Journey): String? = item.id
}
