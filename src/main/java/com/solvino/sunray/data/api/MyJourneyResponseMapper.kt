/*
 * Maps a GetMyJourney response into a pair of total count and journeys, reading either the
 * collected-journeys section or the user's own journeys depending on collectPage. Server errors
 * become an error observable built from the first error, and a missing section becomes a "result
 * is null" error.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.api.Response
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.sunrayservice.GetMyJourneyQuery
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single

class MyJourneyResponseMapper(
    private val repo: GraphqlRepo,
    private val collectPage: Boolean
): (Response<GetMyJourneyQuery.Data>) -> ObservableSource<out Pair<Int, List<Journey>>> {
    override fun invoke(response: Response<GetMyJourneyQuery.Data>): ObservableSource<out Pair<Int, List<Journey>>> {
        if (response.hasErrors()) {
            return Single.error<Pair<Int, List<Journey>>>(
                Throwable(getApolloError(repo, response.errors?.first()))
            ).toObservable()
        }

        var pair: Pair<Int, List<Journey>>? = null
        // collectPage reads the collected journeys instead of the user's own journeys
        if (collectPage) {
            // If userJourneyCollects is present but its CollectJourney list is null, this still
            // yields a pair: the total with an empty list.
            response.data()?.Social()?.fragments()?.myJourneys()?.userJourneyCollects()?.let { userJourneyCollects ->
                val journeys = userJourneyCollects.CollectJourney()?.map {
                    it.journey().fragments().myJourney().asJourney()
                } ?: listOf()
                pair = userJourneyCollects.total() to journeys
            }
        } else {
            // Both myJourneys levels must be non-null for pair to be set; a null MyJourney list
            // gives an empty journey list.
            response.data()?.Social()?.fragments()?.myJourneys()?.let { myJourneys ->
                myJourneys.myJourneys()?.let { myJourneyRecords ->
                    val journeys = myJourneyRecords.MyJourney()?.map {
                        it.fragments().myJourney().asJourney()
                    } ?: listOf()
                    pair = myJourneyRecords.total() to journeys
                }
            }
        }
        return pair?.let{
            Observable.just(it)
        }
            ?: Observable.error(Throwable("result is null"))
    }
}
