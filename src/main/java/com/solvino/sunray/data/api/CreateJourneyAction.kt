/*
 * Creates a journey on the server with a mutation carrying the journey's own id and its converted
 * input, then emits the id the server returns. The client is supplied on invoke, and response
 * errors or a missing id fail the stream.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.sunrayservice.CreateJourneyMutation
import io.reactivex.ObservableSource
import io.reactivex.Single

internal class CreateJourneyAction(private val journey: Journey,
                                   private val impl: ApiDataRepositoryImpl
): (ApolloClient) -> ObservableSource<String> {
    override fun invoke(client: ApolloClient): ObservableSource<String> {

        return Rx2Apollo.from(client.mutate(CreateJourneyMutation
            .builder()
            .journeyId(journey.id)
            .journey(journey.asJourneyInput())
            .build()))
            .singleOrError()
            .flatMap { response ->
                if (response.hasErrors()) {
                    val errorOrNull = response.errors?.first()
                    Single.error<String>(Throwable(impl.getApolloError(errorOrNull)))
                } else {
                    val result = response.data()?.SocialMutation()?.createJourney()?.id()

                    // A null id becomes an error instead of an empty emission, so after
                    // toObservable the stream ends with one id or an error.
                    result?.let { Single .just(it) } ?: Single.error(Throwable("result is null"))
                }
            }
            .toObservable()
    }
}
