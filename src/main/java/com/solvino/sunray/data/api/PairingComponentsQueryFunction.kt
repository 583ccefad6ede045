/*
 * Runs a vehicle query made from a caller-supplied builder and maps the vehicle fragment into a
 * pairing Vehicle. The result is a single-value Single, and errors are reported the same way as in
 * the other query functions.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.solvino.sunray.data.api.model.common.asVehicle
import com.solvino.sunray.data.api.model.pairing.Vehicle
import com.solvino.sunray.sunrayservice.VehicleQuery
import io.reactivex.Observable
import io.reactivex.Single

class PairingComponentsQueryFunction(
    private val queryBuilder: VehicleQuery.Builder,
    private val repo: ApiDataRepositoryImpl
) : (ApolloClient) -> Single<Vehicle> {
    override fun invoke(client: ApolloClient): Single<Vehicle> {
        val results: Observable<Vehicle> = Rx2Apollo.from(
            client.query(queryBuilder.build())
        ).flatMap { response ->
            when {
                // A null at any step of data, vehicle, fragments or the vehicle fragment yields a
                // "result is null" error instead of a null Vehicle.
                response.hasErrors() -> Single.error<Vehicle>(
                    Throwable(repo.getApolloError(response.errors?.first()))
                ).toObservable()
                else -> response.data()?.vehicle()?.fragments()?.vehicle()
                    ?.asVehicle()
                    ?.let { Observable.just(it) }
                    ?: Observable.error<Vehicle>(Throwable("result is null"))
            }
        }
        // Only the first mapped Vehicle is kept. An empty stream fails the Single.
        return results.firstOrError()
    }
}
