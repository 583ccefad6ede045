/*
 * Turns a maintenance-records response into one emission of (records, hasNextPage, totalCount), or
 * into an error observable when the server reports errors.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.api.Response
import com.solvino.sunray.model.maintenenace.MaintenanceRecordMediator
import com.solvino.sunray.sunrayservice.MaintenanceRecordsQuery
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single

class MaintenanceRecordsResponseMapper(
    private val repo: GraphqlRepo
): (Response<MaintenanceRecordsQuery.Data>) -> ObservableSource<out Triple<List<MaintenanceRecordMediator>, Boolean, Int>> {
    override fun invoke(response: Response<MaintenanceRecordsQuery.Data>): ObservableSource<out Triple<List<MaintenanceRecordMediator>, Boolean, Int>> {
        // Only the first GraphQL error is passed to getApolloError, so any later errors do not
        // appear in the message.
        if (response.hasErrors()) {
            return Single.error<Triple<List<MaintenanceRecordMediator>, Boolean, Int>>(
                Throwable(getApolloError(repo, response.errors?.first()))
            ).toObservable()
        }
        // When data or maintenanceRecords is null, the result falls back to an empty list, false
        // and 0, so a missing payload still emits a value rather than an error.
        val result = response.data()?.maintenanceRecords()?.let { maintenanceRecords ->
            val maintenanceRecordList = maintenanceRecords.edges().map {
                it.fragments().maintenanceRecord().asMaintenanceRecordMediator()
            }
            val pageInfo = maintenanceRecords.pageInfo()
            val hasNextPage = pageInfo.hasNextPage()
            val totalCount = maintenanceRecords.totalCount() ?: 0
            return@let Triple(maintenanceRecordList, hasNextPage, totalCount)
        } ?: Triple(emptyList(), false, 0)

        return Observable.just(result)
    }

}
