/*
 * Sends a journey update built from the given Journey and keyed by its id, then emits the id the
 * server returns. Server errors fail with the repository's message for the first error. A response
 * without an id fails with "result is null", and anything other than exactly one response fails at
 * singleOrError.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.sunrayservice.UpdateJourneyMutation
import io.reactivex.ObservableSource
import io.reactivex.Single

internal class UpdateJourneyRequest(
    private val journey: Journey,
    private val repository: ApiDataRepositoryImpl,
) : (ApolloClient) -> ObservableSource<out String> {
    override fun invoke(client: ApolloClient): ObservableSource<out String> {

        val mutation = UpdateJourneyMutation.builder()
            .journeyId(journey.id)
            .journey(journey.asJourneyUpdateInput())
            .build()

        return Rx2Apollo.from(client.mutate(mutation))
            .singleOrError()
            .flatMap { rst ->
                if (rst.hasErrors()) {
                    val apolloError = repository.getApolloError(rst.errors?.first())
                    return@flatMap Single.error<String>(Throwable(apolloError))
                } else {
                    // Only the returned id is read, not the updated journey itself.
                    val v = rst.data()?.SocialMutation()?.updateJourney()?.id()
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
