/*
 * Converts an already-received GetLocationQuery response into an Observable that emits one
 * Location or an error. It takes the response rather than an ApolloClient.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.api.Response
import com.solvino.sunray.model.journey.Location
import com.solvino.sunray.sunrayapi.GetLocationQuery
import io.reactivex.Observable
import io.reactivex.Single

class SpotLocationResponseHandler(
    private val repo: GraphqlRepo
) : (Response<GetLocationQuery.Data>) -> Observable<Location> {

    override fun invoke(response: Response<GetLocationQuery.Data>): Observable<Location> =
        when {
            // A null location in the data becomes a "result is null" error instead of an empty
            // stream.
            response.hasErrors() -> Single.error<Location>(
                Throwable(repo.getApolloError(response.errors?.first()))
            ).toObservable()
            else -> response.data()?.location()?.asLocation()
                ?.let { Observable.just(it) }
                ?: Observable.error(Throwable("result is null"))
        }
}
