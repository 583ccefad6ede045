/*
 * Builds a GetMyJourney query for a user from optional pagination, filter and collect-pagination
 * inputs and runs it on the supplied ApolloClient. The collectPage flag goes both into the query
 * and into MyJourneyResponseMapper, so the mapper reads the same branch of the response that the
 * query asked for. The result is a pair of total count and journeys.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.sunrayservice.GetMyJourneyQuery
import com.solvino.sunray.sunrayservice.type.JourneyCollectPaginationInput
import com.solvino.sunray.sunrayservice.type.JourneyPaginationInput
import com.solvino.sunray.sunrayservice.type.MyJourneyFilterInput
import io.reactivex.ObservableSource

class MyJourneyFetcher(
    private val paginationInput: JourneyPaginationInput?,
    private val filterInput: MyJourneyFilterInput?,
    private val userId: String,
    private val collectPaginationInput: JourneyCollectPaginationInput?,
    private val collectPage: Boolean,
    private val impl: ApiDataRepositoryImpl
): (ApolloClient) -> ObservableSource<out Pair<Int, List<Journey>>>{

    override fun invoke(client: ApolloClient): ObservableSource<out Pair<Int, List<Journey>>> {
        val query = GetMyJourneyQuery.builder()
            .pagination(paginationInput)
            .filter(filterInput)
            .userId(userId)
            .collectPagination(collectPaginationInput)
            .collectPage(collectPage)
            .build()

        // Each response is flat-mapped, so server errors reach subscribers through onError.
        return Rx2Apollo.from(client.query(query))
            .flatMap(MyJourneyResponseMapper(impl, collectPage))
    }

}
