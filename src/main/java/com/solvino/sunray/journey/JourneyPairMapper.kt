package com.solvino.sunray.journey

import com.solvino.sunray.model.journey.Journey
import io.reactivex.functions.Function

/**
 * A user's journeys come without their count: it is the journeys loaded so far, counted from the
 * first page (no offset).
 */
internal class JourneyPairMapper(
    private val viewModel: MyJourneyFragmentViewModel,
    private val offset: String?
) : Function<List<Journey>, List<Journey>> {
    override fun apply(journeys: List<Journey>): List<Journey> {
        val before = if (offset == null) 0 else viewModel.journeyCount.value ?: 0
        viewModel.journeyCount.postValue(before + journeys.size)
        return journeys
    }
}
