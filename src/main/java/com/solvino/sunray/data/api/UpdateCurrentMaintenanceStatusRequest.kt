/*
 * Sends the maintenance-status mutation and reduces its single response to a Boolean: false when
 * the server reports errors, true otherwise. singleOrError makes the stream fail unless exactly
 * one response arrives. toObservable adapts the result to the ObservableSource that this client
 * function must return.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.solvino.sunray.model.maintenenace.MaintenanceStatusMediator
import com.solvino.sunray.sunrayservice.MaintenanceStatusMutation
import io.reactivex.ObservableSource
import io.reactivex.Single
import timber.log.Timber

internal class UpdateCurrentMaintenanceStatusRequest(
    private val currentMaintenanceStatus: MaintenanceStatusMediator,
    private val repository: ApiDataRepositoryImpl
) : (ApolloClient) -> ObservableSource<out Boolean> {

    override fun invoke(client: ApolloClient): ObservableSource<out Boolean> {
        val update = MaintenanceStatusMutation.builder()
            .status(currentMaintenanceStatus.asMaintenanceStatus())
            .build()
        return Rx2Apollo.from(client.mutate(update))
            .singleOrError()
            .flatMap { rst ->
                if (rst.hasErrors()) {
                    return@flatMap Single.just(false)
                } else {
                    // The mapped status is only logged and does not affect the emitted result.
                    val v = rst.data()
                        ?.updateMaintenanceStatus()
                        ?.fragments()
                        ?.updatedMaintenanceStatus()
                        ?.asMaintenanceStatusMediator()
                    Timber.d("updateCurrentMaintenanceStatus, Result: $v")
                    // Errors were ruled out by the branch above, so this always emits true.
                    return@flatMap Single.just(rst.hasErrors().not())
                }
            }
            .toObservable()
    }
}
