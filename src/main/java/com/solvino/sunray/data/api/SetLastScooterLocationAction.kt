/*
 * Records a scooter's last location as a GraphQL mutation, keyed by VIN number and carrying a
 * note. The single response is mapped to a LastScooterLocation by
 * SetLastScooterLocationResponseHandler.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.solvino.sunray.model.navigation.LastScooterLocation
import com.solvino.sunray.model.navigation.LonLat
import com.solvino.sunray.sunrayservice.SetLastLocationMutation
import com.solvino.sunray.sunrayservice.type.LocationInput
import io.reactivex.ObservableSource

internal class SetLastScooterLocationAction(private val vinNumber: String,
                                            private val location: LonLat,
                                            private val note: String,
                                            private val owner: ApiDataRepositoryImpl): (ApolloClient) -> ObservableSource<out LastScooterLocation>{
    override fun invoke(client: ApolloClient): ObservableSource<out LastScooterLocation> {
        val mutation = SetLastLocationMutation
            .builder()
            .vinNumber(vinNumber)
            .location(LocationInput.builder().lon(location.lon.toDouble()).lat(location.lat.toDouble()).build())
            .note(note)
            .build()
        // singleOrError fails the stream unless the call yields exactly one response. The owner is
        // cast to GraphqlRepo only when that response is handled.
        return Rx2Apollo.from(client.mutate(mutation))
            .singleOrError()
            .flatMap {
                SetLastScooterLocationResponseHandler(owner as GraphqlRepo).invoke(it) }
            .toObservable()
    }

}
