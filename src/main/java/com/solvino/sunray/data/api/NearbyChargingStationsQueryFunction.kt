/*
 * Queries charging stations near a device location for a given model number and emits them as a
 * Single of domain ChargingStation objects. The class is itself a function of an ApolloClient, so
 * the caller chooses the client and receives a Single. The query's latitude and longitude come
 * from the Location passed in at construction. A GraphQL error becomes a Throwable whose message
 * comes from repo.getApolloError, and absent data becomes a "result is null" error.
 */
package com.solvino.sunray.data.api

import android.location.Location
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.solvino.sunray.api.asChargingStation
import com.solvino.sunray.model.navigation.ChargingStation
import com.solvino.sunray.sunrayservice.NearbyChargingStationsQuery
import com.solvino.sunray.sunrayservice.type.LocationInput
import io.reactivex.Observable
import io.reactivex.Single

class NearbyChargingStationsQueryFunction(
        private val location: Location,
        private val modelNumber: String,
        private val repo: ApiDataRepositoryImpl
) : (ApolloClient) -> Single<List<ChargingStation>> {

    override fun invoke(client: ApolloClient): Single<List<ChargingStation>> {
        var results: Observable<List<ChargingStation>> = Rx2Apollo.from(
                client.query(
                        NearbyChargingStationsQuery.builder()
                                .location(
                                        LocationInput.builder()
                                                .lat(location.latitude)
                                                .lon(location.longitude)
                                                .build()
                                )
                                .modelNumber(modelNumber)
                                .build()
                )
        ).flatMap { response ->
            when {
                // Only the first GraphQL error reaches getApolloError. Errors are checked before
                // data, so a response that has both still fails.
                response.hasErrors() -> Single.error<List<ChargingStation>>(
                        Throwable(repo.getApolloError(response.errors?.first()))
                ).toObservable()
                else ->
                    response.data()?.nearbyChargingStations()
                            ?.map { it.asChargingStation() }
                            ?.let { Observable.just(it) }
                            ?: Observable.error(Throwable("result is null"))
            }
        }
        // firstOrError keeps the first emitted list. If the stream completes without emitting, the
        // Single fails with NoSuchElementException.
        return results.firstOrError()
    }
}
