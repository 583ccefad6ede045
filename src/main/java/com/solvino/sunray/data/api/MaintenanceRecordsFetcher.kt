/*
 * Queries maintenance records for one VIN, most recently finished first, and maps the response
 * into a triple of records, a has-next-page flag and a total count. The client is supplied only at
 * invoke time, so the same fetcher can run against any ApolloClient. Mapping is delegated to
 * MaintenanceRecordsResponseMapper, with impl passed as its repo.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.solvino.sunray.model.maintenenace.MaintenanceRecordMediator
import com.solvino.sunray.sunrayservice.MaintenanceRecordsQuery
import com.solvino.sunray.sunrayservice.type.MaintenanceRecordField
import com.solvino.sunray.sunrayservice.type.MaintenanceRecordOrder
import com.solvino.sunray.sunrayservice.type.OrderDirection
import io.reactivex.ObservableSource

class MaintenanceRecordsFetcher(
    private val vinNumber: String,
    private val amount: Int,
    private val lastMaintenanceId: String?,
    private val impl: ApiDataRepositoryImpl
): (ApolloClient) -> ObservableSource<out Triple<List<MaintenanceRecordMediator>, Boolean, Int>> {

    override fun invoke(client: ApolloClient): ObservableSource<out Triple<List<MaintenanceRecordMediator>, Boolean, Int>> {
        // Sorting by FINISHED_AT in descending order puts the most recently finished record first.
        val order = MaintenanceRecordOrder.builder()
            .field(MaintenanceRecordField.FINISHED_AT)
            .direction(OrderDirection.DESC)
            .build()

        val query = MaintenanceRecordsQuery.builder()
            .vinNumber(vinNumber)
            // No size limit when amount is -1 and no previous record id is given
            .size(
                if (amount == -1 && lastMaintenanceId == null) {
                    null
                } else {
                    // When amount is -1 but lastMaintenanceId is present, -1 is still sent as the
                    // size.
                    amount
                }
            )
            .after(null)
            .order(order)
            .build()
        return Rx2Apollo.from(client.query(query))
            .flatMap(MaintenanceRecordsResponseMapper(impl))
    }

}
