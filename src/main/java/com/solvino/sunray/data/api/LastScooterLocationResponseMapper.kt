/*
 * Turns a finished Apollo response for the last known scooter location into a stream that holds a
 * LastScooterLocation. It sends no query itself, and the GraphqlRepo is used only to format the
 * first GraphQL error.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.api.Response
import com.solvino.sunray.model.navigation.LastScooterLocation
import com.solvino.sunray.sunrayservice.GetLastLocationQuery
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single

class LastScooterLocationResponseMapper(
    private val repo: GraphqlRepo
) : (Response<GetLastLocationQuery.Data>) -> ObservableSource<out LastScooterLocation> {

    override fun invoke(it: Response<GetLastLocationQuery.Data>): ObservableSource<out LastScooterLocation> {

        // handle errors
        return when {
            // Errors win over data, so a response carrying both becomes an error stream.
            it.hasErrors() ->
                Single.error<LastScooterLocation>(
                    Throwable(
                        getApolloError(
                            repo,
                            it.errors?.first()
                        )
                    )
                )
                    .toObservable()

            // The fragment is tested for null first, so missing data goes to the "result is null"
            // branch rather than reaching the !! below.
            it.data()
                ?.lastLocation()
                ?.fragments()
                ?.lastLocationNoUserPayload() != null -> Observable.just(
                it.data()
                    ?.lastLocation()
                    ?.fragments()
                    ?.lastLocationNoUserPayload()
                    ?.asLastScooterLocation()!!
            )

            else -> Observable.error<LastScooterLocation>(
                Throwable("result is null")
            )
        }
    }

}
