/*
 * Sends an emergency text as a GraphQL mutation and uses SendEmergencyMessagesResponseHandler to
 * report whether any message got through.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.solvino.sunray.sunrayservice.SendEmergencyMessagesMutation
import io.reactivex.ObservableSource

internal class SendEmergencyMessagesAction(private val message: String,
                                           private val owner: ApiDataRepositoryImpl) : (ApolloClient) -> ObservableSource<out Boolean>{
    override fun invoke(client: ApolloClient): ObservableSource<out Boolean> {
        val mutation = SendEmergencyMessagesMutation
            .builder()
            .message(message)
            .build()
        // singleOrError needs exactly one response. If there are none or several, the stream ends
        // with an error before the handler runs.
        return Rx2Apollo.from(client.mutate(mutation))
            .singleOrError()
            .flatMap { SendEmergencyMessagesResponseHandler(owner as GraphqlRepo).invoke(it) }
            .toObservable()

    }

}
