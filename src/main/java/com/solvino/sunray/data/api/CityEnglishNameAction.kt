/*
 * Looks up the English name of the administrative area at a latitude and longitude, with a locale
 * carried in the location input, and emits it as an Observable. The coordinates are captured at
 * construction and the query runs only when the object is invoked with a client. Both server
 * errors and an absent name end the stream with an error.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.solvino.sunray.sunrayapi.GetCityEnglishNameQuery
import com.solvino.sunray.sunrayapi.type.LocationInput
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single

internal class CityEnglishNameAction(private val lat: Double,
                                private val lon: Double,
                                private val locale: String,
                                      private val impl: ApiDataRepositoryImpl
): (ApolloClient) -> ObservableSource<String> {
    override fun invoke(client: ApolloClient): ObservableSource<String> {
        val queryApi = GetCityEnglishNameQuery
            .builder()
            .geoInfo(LocationInput.builder()
                .latitude(lat)
                .longitude(lon)
                .locale(locale)
                .build()
            )
            .build()
        // Unlike the mutation actions, the Observable is not narrowed to a single response, so
        // each response the call emits passes through this flatMap.
        return Rx2Apollo.from(client.query(queryApi)).flatMap { response ->
            if (response.hasErrors()) {
                // Only the first reported error feeds the failure message.
                val errorOrNull = response.errors?.first()
                Single.error<String>(Throwable(impl.getApolloError(errorOrNull))).toObservable()
            } else {
                response.data()?.location()?.administrativeArea()?.englishName()?.let {
                    Observable.just(it)
                } ?: Observable.error<String>(Throwable("result is null"))
            }
        }
    }
}
