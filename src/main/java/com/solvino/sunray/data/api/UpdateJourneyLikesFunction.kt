/*
 * Sends the like or unlike mutation for one journey when invoked with an ApolloClient and emits
 * the Journey built by UpdateJourneyLikesResponseMapper, or the error that mapper produces.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.sunrayservice.UpdateJourneyLikesMutation
import io.reactivex.ObservableSource

internal class UpdateJourneyLikesFunction(
    private val journeyId: String,
    private val isLike: Boolean,
    private val returnList: Boolean,
    private val repository: ApiDataRepositoryImpl
) : Function1<ApolloClient, ObservableSource<out Journey>> {
    override fun invoke(apiClient: ApolloClient): ObservableSource<out Journey> {
        // The Apollo call is narrowed to exactly one response, mapped, then turned back into an
        // Observable so the result fits the Function1<ApolloClient, ObservableSource> shape.
        return Rx2Apollo.from(
            apiClient.mutate(
                UpdateJourneyLikesMutation.builder()
                    .journeyId(journeyId)
                    .isLike(isLike)
                    .returnList(returnList)
                    .build()
            )
        )
            .singleOrError()
            .flatMap(UpdateJourneyLikesResponseMapper(repository as GraphqlRepo))
            .toObservable()
    }
}
