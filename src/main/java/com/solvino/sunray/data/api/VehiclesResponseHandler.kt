/*
 * Turns a viewer-info reply into an Observable of the viewer's vehicles, converting each vehicle
 * fragment with asVehicle. A reply with GraphQL errors becomes an error built from the first of
 * them.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.api.Response
import com.solvino.sunray.data.api.model.common.asVehicle
import com.solvino.sunray.data.api.model.pairing.Vehicle
import com.solvino.sunray.sunrayservice.ViewerInfoQuery
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single

class VehiclesResponseHandler(private val graphqlRepo: GraphqlRepo) : (Response<ViewerInfoQuery.Data>) -> ObservableSource<out List<Vehicle>> {
    override fun invoke(resp: Response<ViewerInfoQuery.Data>): ObservableSource<out List<Vehicle>> {
        return if (resp.hasErrors()) {
            Single.error<List<Vehicle>>(Throwable(graphqlRepo.getApolloError(resp.errors?.first()))).toObservable()
        } else {
            // An empty vehicles list passes through as an empty list; only a null data, viewer or
            // vehicles value gives null and leads to the error below.
            val vehicles: List<Vehicle>? = resp.data()?.viewer()?.vehicles()?.map { it.fragments().vehicle().asVehicle()  }

            when {
                vehicles != null -> Observable.just(vehicles)
                else -> Observable.error(Throwable("result is null"))
            }
        }
    }
}
