/*
 * Sends the collect mutation for one journey, passing isCollect and returnList as given, and emits
 * the Journey the server returns. singleOrError requires exactly one response. Server errors fail
 * with the repository's message for the first error.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.sunrayservice.UpdateJourneyCollectsMutation
import io.reactivex.ObservableSource
import io.reactivex.Single

internal class UpdateJourneyCollectsRequest(
    private val journeyId: String,
    private val isCollect: Boolean,
    private val returnList: Boolean,
    private val repository: ApiDataRepositoryImpl,
) : (ApolloClient) -> ObservableSource<out Journey> {
    override fun invoke(client: ApolloClient): ObservableSource<out Journey> {
        val updateJourneyCollects = UpdateJourneyCollectsMutation.builder()
            .journeyId(journeyId)
            .isCollect(isCollect)
            .returnList(returnList)
            .build()
        return Rx2Apollo.from(client.mutate(updateJourneyCollects))
            .singleOrError()
            .flatMap { rst ->
                if (rst.hasErrors()) {
                    // Only the first server error shapes the message, and any others are dropped.
                    val apolloError = repository.getApolloError(rst.errors?.first())
                    return@flatMap Single.error<Journey>(Throwable(apolloError))
                } else {
                    // A null at any step of this safe-call chain leaves v null, which then fails
                    // with "result is null" below.
                    val v = rst.data()?.SocialMutation()?.updateMyJourneyCollects()?.asJourney()
                    return@flatMap if (v != null) {
                        Single.just(v)
                    } else {
                        Single.error(Throwable("result is null"))
                    }
                }
            }
            .toObservable()
    }
}
