/*
 * Builds a create-comment mutation for one journey and turns the single Apollo response into the
 * updated Journey through CreateJourneyCommentsResponseHandler. Instances hold the request
 * arguments and are invoked with an ApolloClient, yielding an Observable of one Journey.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.sunrayservice.CreateJourneyCommentsMutation
import com.solvino.sunray.sunrayservice.type.JourneyCommentInput
import io.reactivex.ObservableSource

internal class UpdateJourneyCommentsFunction(
    private val journeyId: String,
    private val comment: String,
    private val returnList: Boolean,
    private val repository: ApiDataRepositoryImpl
) : Function1<ApolloClient, ObservableSource<out Journey>> {
    override fun invoke(apiClient: ApolloClient): ObservableSource<out Journey> {
        val statementBuilder = CreateJourneyCommentsMutation.builder().apply {
            commentInput(
                JourneyCommentInput.builder()
                    .journeyId(journeyId)
                    .message(comment)
                    .build()
            )
            returnList(returnList)
        }
        // singleOrError fails the stream unless exactly one response arrives; the cast to
        // GraphqlRepo throws ClassCastException if the repository does not implement that
        // interface.
        return Rx2Apollo.from(apiClient.mutate(statementBuilder.build()))
            .singleOrError()
            .flatMap(CreateJourneyCommentsResponseHandler(repository as GraphqlRepo))
            .toObservable()
    }
}
