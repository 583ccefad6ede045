/*
 * Loads a single journey by id with GetJourneyQuery and converts the Social.Journey result using
 * asJourney. The ApolloClient arrives through invoke, and each response becomes the journey, an
 * error from the first GraphQL error, or a "result is null" error when no journey is returned.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.sunrayservice.GetJourneyQuery
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single

internal class DetailJourneyRequest(
    private val journeyId: String,
    private val impl: ApiDataRepositoryImpl
) : (ApolloClient) -> ObservableSource<out Journey> {

    override fun invoke(client: ApolloClient): ObservableSource<out Journey> {
        val repo = impl as GraphqlRepo
        return Rx2Apollo.from(client
            .query(
                GetJourneyQuery.builder()
                    .journeyId(journeyId)
                    .build()
            ))
            .flatMap {
                when {
                    // GraphQL errors take precedence over any partial data in the same response.
                    it.hasErrors() ->
                        return@flatMap Single.error<Journey>(Throwable(
                            getApolloError(
                                repo,
                                it.errors?.first()
                            )
                        )).toObservable()

                    // Observable.just rejects null, so the journey is tested for null before the
                    // chain is read again to emit it.
                    it.data()
                        ?.Social()
                        ?.Journey() != null ->
                        return@flatMap Observable.just(it.data()?.Social()?.Journey()?.asJourney())

                    else -> return@flatMap Observable.error<Journey>(
                        Throwable("result is null")
                    )
                }
            }
    }

}
