/*
 * Resolves a latitude and longitude to the English name of the country there by sending one
 * GetCountryEnglishNameQuery through the ApolloClient passed to invoke. The class is a function
 * object: the caller chooses the client, and the returned stream maps each Apollo response to the
 * name, to an error built from the first GraphQL error, or to a "result is null" error.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.solvino.sunray.sunrayapi.GetCountryEnglishNameQuery
import com.solvino.sunray.sunrayapi.type.LocationInput
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single

internal class CountryEnglishNameRequest(
    private val lat: Double,
    private val lon: Double,
    private val locale: String,
    private val impl: ApiDataRepositoryImpl): (ApolloClient) -> ObservableSource<out String> {

    override fun invoke(client: ApolloClient): ObservableSource<out String> {

        // The cast throws ClassCastException if the given implementation is not also a
        // GraphqlRepo, and because it runs before the query is built, no request is sent in that
        // case.
        val repo = impl as GraphqlRepo
        return Rx2Apollo.from(client
                .query(
                        GetCountryEnglishNameQuery
                                .builder()
                                .geoInfo(
                                        LocationInput
                                                .builder()
                                                .latitude(lat)
                                                .longitude(lon)
                                                .locale(locale)
                                                .build()
                                )
                                .build()
                ))
                .flatMap {
                    when {

                        // Errors are checked before data, so a response carrying both still fails,
                        // and only the first error is passed to getApolloError.
                        it.hasErrors() ->
                            return@flatMap Single.error<String>(Throwable(
                                    getApolloError(
                                            repo,
                                            it.errors?.first()
                                    )
                            )).toObservable()

                        // The null check comes first because Observable.just rejects null; the
                        // same chain is then read again for the emitted value.
                        it.data()?.location()?.country()?.englishName() != null -> return@flatMap Observable.just(
                                it.data()?.location()?.country()?.englishName()
                        )

                        else -> return@flatMap Observable.error<String>(Throwable("result is null"))
                    }
                }
    }
}
