/*
 * Requests one journey along with a single kind of interaction, chosen from likes, collects or
 * comments by interactionType. The query is fully built before it goes to the supplied
 * ApolloClient, and each response then becomes the journey, an error from the first GraphQL error,
 * or a "result is null" error.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.sunrayservice.GetJourneyInteractionsQuery
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single

internal class JourneyInteractionsListRequest(
    private val journeyId: String,
    private val interactionType: ApiDataRepository.InteractionType,
    private val impl: ApiDataRepositoryImpl
) : (ApolloClient) -> ObservableSource<out Journey> {

    override fun invoke(client: ApolloClient): ObservableSource<out Journey> {
        val repo = impl as GraphqlRepo
        val builder = GetJourneyInteractionsQuery.builder()
            .journeyId(journeyId)
            .let {
                // Exactly one of the three query flags is turned on. Because this when is an
                // expression, it must cover every InteractionType, so a new enum value will not
                // compile until it has a branch here. For example, COMMENT calls
                // queryComments(true) and leaves likes and collects unset.
                when (interactionType) {
                    ApiDataRepository.InteractionType.LIKE -> it.queryLikes(true)
                    ApiDataRepository.InteractionType.COLLECT -> it.queryCollects(true)
                    ApiDataRepository.InteractionType.COMMENT -> it.queryComments(true)
                }
            }
            .build()

        return Rx2Apollo.from(client
            .query(
                builder
            ))
            .flatMap {
                when {
                    // Errors are checked before data, so a response carrying both fails.
                    it.hasErrors() ->
                        return@flatMap Single.error<Journey>(Throwable(
                            getApolloError(
                                repo,
                                it.errors?.first()
                            )
                        )).toObservable()

                    // Here the result is read through the lower-case journey() accessor; the null
                    // test keeps a missing journey away from Observable.just.
                    it.data()
                        ?.Social()
                        ?.journey() != null ->
                        return@flatMap Observable.just(it.data()?.Social()?.journey()?.asJourney())

                    else -> return@flatMap Observable.error<Journey>(
                        Throwable("result is null")
                    )
                }
            }
    }

}
