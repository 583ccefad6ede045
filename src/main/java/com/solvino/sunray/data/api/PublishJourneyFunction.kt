/*
 * Sends a mutation that sets one journey's public flag and returns a stream of the flag the server
 * reports back. PublishJourneyResponseHandler turns the single reply into either that value or an
 * error.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.solvino.sunray.sunrayservice.UpdateJourneyMutation
import com.solvino.sunray.sunrayservice.type.JourneyUpdateInput
import io.reactivex.ObservableSource

class PublishJourneyFunction(private val journeyId: String, private val isPublic: Boolean, private val repository: ApiDataRepositoryImpl)
    : (ApolloClient) -> ObservableSource<out Boolean> {

    override operator fun invoke(client: ApolloClient): ObservableSource<out Boolean> {

        val mutation = UpdateJourneyMutation.builder()
            .journeyId(journeyId)
            .journey(JourneyUpdateInput.builder()
                .updateIsPublic(isPublic.asBooleanNonNullInput())
                .build())
            .build()

        // singleOrError fails the stream when the call emits no response or more than one, so the
        // handler always sees exactly one.
        return Rx2Apollo.from<UpdateJourneyMutation.Data>(client.mutate(mutation))
            .singleOrError()
            .flatMap(PublishJourneyResponseHandler(repository as GraphqlRepo))
            .toObservable()
    }
}
