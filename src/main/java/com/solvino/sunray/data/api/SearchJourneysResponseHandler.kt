/*
 * Turns one search response into a journey list. GraphQL errors become a failure built by
 * getApolloError from the first error. Otherwise the journeys are read from a nested fragment path
 * and converted with asJourney.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.api.Response
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.sunrayservice.SearchJourneysQuery
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single

class SearchJourneysResponseHandler(private val repo: GraphqlRepo) : (Response<SearchJourneysQuery.Data>) -> ObservableSource<out List<Journey>>{
    override fun invoke(response: Response<SearchJourneysQuery.Data>): ObservableSource<out List<Journey>> {
        if (response.hasErrors()){
            val error = getApolloError(repo, response.errors?.first())
            return Single.error<List<Journey>>(Throwable(error)).toObservable()
        }
        // A null at any step of the path gives a "result is null" error. An empty journey list is
        // still emitted as an empty list.
        return response.data
            ?.SearchPage()
            ?.fragments()
            ?.searchJourneys()
            ?.queryJourneys()
            ?.map { it.fragments().socialJourney().asJourney() }
            ?.let { Observable.just(it) } ?: Observable.error(Throwable("result is null"))
    }
}
