/*
 * Supplies the maintenance list with pages of maintenance records fetched remotely for the stored
 * VIN, turning each record into a view item in the display distance unit. The paged repository is
 * built with a loader lambda that passes the last loaded record id to getMaintenanceViewItems.
 * Init then posts the repository's result to repoResult. hasNextPage is shared between pages, so
 * once the server reports no more pages, later page requests end without a call.
 */
package com.solvino.sunray.settings.maintenance

import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.data.api.asMaintenanceViewItem
import com.solvino.sunray.model.maintenenace.MaintenanceViewItem
import com.solvino.sunray.paging.PagedDataRepository

import io.reactivex.Observable

import timber.log.Timber

class RemoteMaintenanceViewModel : MaintenanceViewModel() {

    private var hasNextPage = true

    @Suppress("RedundantOverride")
    override val dataRepositoryFactory: PagedDataRepository<String, MaintenanceViewItem> =
        PagedDataRepository(MaintenanceRecordsDataProvider(), { lastSavedValue: String? ->
            Timber.d("From source:  $dataSource PagedDataRepository return recordId: $lastSavedValue")
            getMaintenanceViewItems(lastSavedValue)
        })

    init {
        repoResult.postValue(dataRepositoryFactory.getRepoResult())
    }

    override fun inject() {
        (SunrayApplication.getAppContext().applicationContext as SunrayApplication).appComponent.inject(this)
    }

    override fun getMaintenanceViewItems(lastMaintenanceId: String?)
            : Observable<List<MaintenanceViewItem>> {


        Timber.d("From source: $dataSource getMaintenanceViewItems with lastMaintenanceId: $lastMaintenanceId")

        // A null id means the first page, so it is always requested, even when hasNextPage is
        // false; a non-null id after a final page yields an empty list.
        return if (lastMaintenanceId != null && !hasNextPage) {
            // no need to fetch more data
            Observable.just(emptyList())
        } else {
            // Each response stores its hasNext flag before converting records, which decides
            // whether the next non-null id triggers a request.
            apiDataRepository.getMaintenanceRecords(appSettings.vinNumber, lastMaintenanceId = lastMaintenanceId)
                .map { (recordList, hasNext) ->
                    hasNextPage = hasNext
                    recordList.map {
                        it.asMaintenanceViewItem(
                            displayDistanceUnit,
                            SunrayApplication.getAppContext()
                        )
                    }
                }
        }
    }

    override fun refreshData() {
        dataRepositoryFactory.refresh()
    }
}
