/*
 * Acts as a function from ApolloClient to an observable: it queries the last scooter location for
 * one user and VIN, then maps each response.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.solvino.sunray.model.navigation.LastScooterLocation
import com.solvino.sunray.sunrayservice.GetLastLocationQuery
import io.reactivex.ObservableSource

class LastScooterLocationFetcher(
    private val userId: String,
    private val vinNumber: String,
    private val impl: ApiDataRepositoryImpl
): (ApolloClient) -> ObservableSource<out LastScooterLocation> {
    override fun invoke(client: ApolloClient): ObservableSource<out LastScooterLocation> {
        val query = GetLastLocationQuery.builder().userId(userId).vinNumber(vinNumber).build()
        // Rx2Apollo turns the Apollo call into an Observable, and flatMap lets the mapper emit
        // either a value or an error for each response.
        return Rx2Apollo.from(client.query(query))
            .flatMap(LastScooterLocationResponseMapper(impl))
    }

}
