/*
 * Sends a report mutation carrying a journey id and message, and returns a stream with one Boolean
 * for whether the report was accepted, as judged by ReportJourneyResponseHandler.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.solvino.sunray.sunrayservice.ReportJourneyMutation
import io.reactivex.ObservableSource

class ReportJourneyFunction(private val journeyId: String, private val message: String, private val repository: ApiDataRepositoryImpl)
    : (ApolloClient) -> ObservableSource<out Boolean> {

    override operator fun invoke(client: ApolloClient): ObservableSource<out Boolean> {

        val mutation = ReportJourneyMutation.builder()
            .journeyId(journeyId)
            .message(message)
            .build()

        // singleOrError turns an empty or multi-response call into an error before the handler
        // runs.
        return Rx2Apollo.from<ReportJourneyMutation.Data>(client.mutate(mutation))
            .singleOrError()
            .flatMap(ReportJourneyResponseHandler(repository as GraphqlRepo))
            .toObservable()
    }
}
