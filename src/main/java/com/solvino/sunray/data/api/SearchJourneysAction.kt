/*
 * Builds a paged journey search from a keyword, a page size and a start index, and runs it on the
 * Apollo client passed in at call time. Each response is turned into a journey list by
 * SearchJourneysResponseHandler. Being a function object, the class lets the caller supply the
 * client and get back an RxJava stream.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.ApolloClient
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.sunrayservice.SearchJourneysQuery
import com.solvino.sunray.sunrayservice.type.JourneysOrderByInput
import com.solvino.sunray.sunrayservice.type.QueryJourneyFilterInput
import com.solvino.sunray.sunrayservice.type.QueryJourneyPaginationInput
import com.apollographql.apollo.rx2.Rx2Apollo
import io.reactivex.ObservableSource

internal class SearchJourneysAction(private val keyword: String?,
                                    private val num: Int,
                                    private val lastJourneyIndex: Int?,
                                    private val owner: ApiDataRepositoryImpl) : (ApolloClient) -> ObservableSource<out List<Journey>>{
    override fun invoke(client: ApolloClient): ObservableSource<out List<Journey>> {
        // The keyword and start index may be null and are passed on as they are. Results are
        // requested in PUBLISHEDAT_DESC order.
        val query = SearchJourneysQuery.builder()
            .filter(QueryJourneyFilterInput.builder().keyword(keyword).build())
            .pagination(
                QueryJourneyPaginationInput.builder()
                    .size(num)
                    .from(lastJourneyIndex)
                    .order(JourneysOrderByInput.PUBLISHEDAT_DESC)
                    .build()
            ).build()

        // The owner is cast to GraphqlRepo inside flatMap, so a failing cast reaches subscribers
        // as a stream error.
        return Rx2Apollo.from(client.query(query))
            .flatMap { SearchJourneysResponseHandler(owner as GraphqlRepo)(it) }
    }
}
