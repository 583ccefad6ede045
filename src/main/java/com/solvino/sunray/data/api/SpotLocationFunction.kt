/*
 * Produces a stream of Location values for a coordinate pair and locale. The query is built from
 * the stored values each time invoke is called, so one instance can serve any ApolloClient passed
 * in.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.solvino.sunray.model.journey.Location
import com.solvino.sunray.sunrayapi.GetLocationQuery
import com.solvino.sunray.sunrayapi.type.LocationInput
import io.reactivex.ObservableSource

/**
 * Builds a one-off location lookup from the coordinates and locale; each response is then passed
 * to SpotLocationResponseHandler.
 */
class SpotLocationFunction(
    private val lat: Double,
    private val lon: Double,
    private val locale: String,
    private val repository: ApiDataRepositoryImpl
) : (ApolloClient) -> ObservableSource<out Location> {

    override operator fun invoke(client: ApolloClient): ObservableSource<out Location> {

        val query = GetLocationQuery.builder()
            .geoInfo(
                LocationInput.builder()
                    .latitude(lat)
                    .longitude(lon)
                    .locale(locale)
                    .build()
            )
            .build()

        // There is no singleOrError here: every response the call emits goes to the handler, and
        // their results are merged into one stream.
        return Rx2Apollo.from<GetLocationQuery.Data>(client.query(query))
            .flatMap(SpotLocationResponseHandler(repository as GraphqlRepo))
    }
}
