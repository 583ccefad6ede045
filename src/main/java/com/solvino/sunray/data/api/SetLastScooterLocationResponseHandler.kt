/*
 * Converts the last-location mutation response into a LastScooterLocation. On failure it produces
 * an error carrying getApolloError's result for the first GraphQL error.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.api.Response
import com.solvino.sunray.model.navigation.LastScooterLocation
import com.solvino.sunray.sunrayservice.SetLastLocationMutation
import io.reactivex.Single
import io.reactivex.SingleSource

class SetLastScooterLocationResponseHandler(private val repo: GraphqlRepo) : (Response<SetLastLocationMutation.Data>) -> SingleSource<out LastScooterLocation>{
    override fun invoke(response: Response<SetLastLocationMutation.Data>): SingleSource<out LastScooterLocation> {
        if (response.hasErrors()){
            val error = getApolloError(repo, response.errors?.first())
            return Single.error<LastScooterLocation>(Throwable(error))
        }
        // A null at updateLastLocation, its fragments or the payload gives a "result is null"
        // error instead of a value.
        return response.data
            ?.updateLastLocation()
            ?.fragments()
            ?.lastLocationNoUserPayload()
            ?.let { it.asLastScooterLocation() }
            ?.let { Single.just(it) } ?: Single.error(Throwable("result is null"))
    }
}
