/*
 * Supplies the device's maintenance plan, read over Bluetooth, to the paging layer as a list of
 * view items. The paged repository calls getMaintenanceViewItems with a record id: a null id loads
 * and converts the whole plan, and any other id returns an empty list, so all items come in a
 * single page. bluetoothManagerV20 must be injected before the repository asks for its first page.
 * refreshData hands reloading back to the repository.
 */
package com.solvino.sunray.settings.maintenance

import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.cmu.library.version_1_5.IOutputCommandListener
import com.solvino.sunray.communication.bt.BluetoothManagerV20
import com.solvino.sunray.data.api.asItemStatusMediator
import com.solvino.sunray.data.api.asMaintenanceViewItem
import com.solvino.sunray.model.maintenenace.MaintenanceViewItem
import com.solvino.sunray.paging.PagedDataRepository
import io.reactivex.Observable
import javax.inject.Inject
import timber.log.Timber

class DeviceMaintenanceViewModel : MaintenanceViewModel() {

    /**
     * DataSource: Device
     */

    @Inject
    lateinit var bluetoothManagerV20: BluetoothManagerV20

    /**
     * Built while the view model is constructed, and its result is posted to repoResult straight
     * away; the lambda receives the record id of the page being requested.
     */
    override val dataRepositoryFactory =
        PagedDataRepository<String, MaintenanceViewItem>(MaintenanceRecordsDataProvider()) {
            Timber.d("From source:  $dataSource PagedDataRepository return recordId: $it")
            getMaintenanceViewItems(it)
        }.also {
            repoResult.postValue(it.getRepoResult())
        }

    override fun inject() {
        (SunrayApplication.getAppContext().applicationContext as SunrayApplication).appComponent.inject(this)
    }

    override fun getMaintenanceViewItems(lastMaintenanceId: String?): Observable<List<MaintenanceViewItem>> {
        Timber.d("From source: $dataSource getMaintenanceRecords with lastMaintenanceId: $lastMaintenanceId")
        // A null id means the first page, and the whole plan is fetched; a non-null id answers
        // with an empty list, which ends paging after one page.
        return if (lastMaintenanceId == null) {
            bluetoothManagerV20.getMaintenancePlanDetails(false)
                .map { pair ->
                    if (pair.first == IOutputCommandListener.OUTPUT_RESULT.SUCCESS) {
                        // Each entry is converted using the last known odometer and the display
                        // unit, then ordered by odometer: values 3000, 1000 come out as 1000,
                        // 3000.
                        pair.second.map { it.asItemStatusMediator() }.map {
                            it.asMaintenanceViewItem(
                                appSettings.maintenanceLastKnownODO.rawValue,
                                appSettings.distanceDisplayUnit,
                                SunrayApplication.getAppContext()
                            )
                        }
                            .sortedBy { it.odoValue }
                    } else {
                        // A failed command gives an empty list instead of an error, so the page
                        // simply shows no items.
                        listOf()
                    }
                }
        } else {
            Observable.just(listOf<MaintenanceViewItem>())
        }
    }

    override fun refreshData() {
        dataRepositoryFactory.refresh()
    }
}
