/*
 * Fetches the maintenance statuses for one vehicle number and turns each entry into a
 * MaintenanceStatusMediator through its currentMaintenanceStatus fragment. Only GraphQL errors
 * turn into a stream error; a response without data emits an empty list instead.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.solvino.sunray.model.maintenenace.MaintenanceStatusMediator
import com.solvino.sunray.sunrayservice.MaintenanceStatusQuery
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single

internal class CurrentMaintenanceStatusRequest(
    private val vinNumber: String,
    private val impl: ApiDataRepositoryImpl
) : (ApolloClient) -> ObservableSource<out List<MaintenanceStatusMediator>> {

    override fun invoke(client: ApolloClient): ObservableSource<out List<MaintenanceStatusMediator>> {
        val repo = impl as GraphqlRepo
        // Each Apollo response yields one emission, either the mapped list or an error, since the
        // when below has no other branch.
        return Rx2Apollo.from(client
            .query(
                MaintenanceStatusQuery
                    .builder()
                    .vinNumber(vinNumber)
                    .build()

            ))
            .flatMap {
                when {
                    // Checked first, so a response with both errors and statuses is reported as a
                    // failure whose message comes from the first error only.
                    it.hasErrors() ->
                        return@flatMap Single.error<List<MaintenanceStatusMediator>>(Throwable(
                            getApolloError(
                                repo,
                                it.errors?.first()
                            )
                        )).toObservable()

                    // a missing status list is reported as an empty list
                    else ->
                        return@flatMap Observable.just(
                            it.data()?.maintenanceStatus()?.map { status ->
                                status.fragments().currentMaintenanceStatus().asMaintenanceStatusMediator()
                            } ?: emptyList()
                        )
                }
            }
    }

}
