/*
 * Keeps the unsynced local maintenance-plan records for the current scooter in step with the
 * server. A Room LiveData of unsynced plans feeds onNewData, which narrows them to the current MAC
 * address and one group and stores that snapshot. New data, and each switch to a connected
 * network, schedule checkUpdate after a short delay. checkUpdate fetches the cloud status for the
 * VIN, and updateData then either ignores it, takes the dashboard-change branch, marks the group
 * synced, or uploads and then marks it synced. isRunning lets only one check run at a time, and
 * hasNewEvent makes a request that arrives during a run start one more check when that run ends.
 */
package com.solvino.sunray.scooter.handler

import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.cmu.service.task.utils.CommonStruct
import com.solvino.sunray.data.api.ApiDataRepository
import com.solvino.sunray.data.api.asItemStatusMediator
import com.solvino.sunray.data.api.asMAINTENANCE_ACTION
import com.solvino.sunray.data.api.asMAINTENANCE_UNIT
import com.solvino.sunray.data.api.asMaintenancePlanDetails
import com.solvino.sunray.data.api.asScooterMaintenancePlanList
import com.solvino.sunray.data.api.model.pairing.Vehicle
import com.solvino.sunray.model.NetworkEvent
import com.solvino.sunray.model.maintenenace.MaintenanceStatusMediator
import com.solvino.sunray.model.maintenenace.ScooterMaintenancePlan
import com.solvino.sunray.model.maintenenace.ScooterMaintenancePlanDao
import com.solvino.sunray.model.maintenenace.isTheSameList
import com.solvino.sunray.preference.AppSettings
import com.solvino.sunray.tracker.TrackerDatabase
import com.solvino.sunray.utils.ObservableOrganizer
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import timber.log.Timber

/**
 * Rebuilds plans from the mediator, using its ODO minus its offset and an empty string as the
 * fourth argument, and compares them with isTheSameList. A null mediator, an empty receiver or a
 * size different from the cloud item count returns false before any conversion.
 */
fun List<ScooterMaintenancePlan>.sameWith(mediator: MaintenanceStatusMediator?): Boolean {
    if (mediator == null) {
        return false
    }
    if (this.isEmpty() || this.size != mediator.itemsStatus.size) {
        return false
    }
    val newPlanList: List<ScooterMaintenancePlan> =
        mediator.asMaintenancePlanDetails().asScooterMaintenancePlanList(
            mediator.latestDashboardMAC,
            mediator.latestODO - mediator.offset,
            "",
            mediator.offset
        )
    return this.isTheSameList(newPlanList)
}

class CloudMaintenanceHandler : ObservableOrganizer() {

    @Inject
    lateinit var apiDataRepository: ApiDataRepository
    @Inject
    lateinit var appSettings: AppSettings
    @Inject
    lateinit var scooterMaintenanceHandler: ScooterMaintenanceHandler
    @Inject
    lateinit var eventBus: Bus

    internal val scooterMaintenancePlanDao: ScooterMaintenancePlanDao by lazy {
        val context = SunrayApplication.getAppContext()
        TrackerDatabase.getDatabase(context).scooterMaintenancePlanDao()
    }

    /**
     * Null until the first NetworkEvent arrives; checkUpdate stops only on false, so an unknown
     * state still lets a check run.
     */
    private var isNetworkConnected: Boolean? = null

    /**
     * isRunning admits one checkUpdate at a time. hasNewEvent records that another check was asked
     * for meanwhile, so the running check repeats when it ends.
     */
    internal var isRunning = AtomicBoolean(false)
    @Volatile
    internal var hasNewEvent = false

    /**
     * Snapshot from onNewData that the next check uploads or compares. It is written and read on
     * different io threads, so access goes through the synchronized helpers.
     */
    private var latestNotSyncToCloudData: List<ScooterMaintenancePlan> = listOf()

    init {
        (SunrayApplication.getAppContext().applicationContext as SunrayApplication).appComponent.inject(this)
        eventBus.register(this)

        Timber.i("$TAG Start to monitor out-of-sync maintenance records")

        // The LiveData observer is attached on the main thread, as LiveData requires, and the
        // lists move to an io thread. LATEST keeps only the newest list when onNewData falls
        // behind.
        val disposable = Flowable.create<List<ScooterMaintenancePlan>>({ emitter ->
            val liveData = scooterMaintenancePlanDao.queryNotSyncToCloudLiveData()
            liveData.observeForever { emitter.onNext(it) }
        }, BackpressureStrategy.LATEST)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .subscribe(
                { plans -> onNewData(plans) },
                { Timber.e(it) }
            )
        addToDisposables(disposable)
    }

    companion object {
        const val DELAY_MILLIS = 1500L // 1.5s
        const val TAG = "### CLOUD MAINTENANCE ###"
    }

    internal fun onNewData(list:List<ScooterMaintenancePlan>) {
        val macAddress: String = appSettings.macAddress
        Timber.i("$TAG New data $list, current macAddress: $macAddress")
        // Example: from A (current MAC, group 1), B (other MAC, group 1) and C (current MAC, group
        // 2), the MAC filter keeps A and C. The group filter then keeps only A, because the group
        // of the first kept plan decides.
        val filteredNotSyncToCloudList = list.filter { it.macAddress == macAddress }
        val filteredByGroupIdList = filteredNotSyncToCloudList.filter { it.groupId == filteredNotSyncToCloudList.first().groupId }
        updateLatestNotSyncToCloudData(filteredByGroupIdList)

        delayCheckUpdate()
    }


    @Synchronized
    private fun cloneLatestNotSyncToCloudData(): MutableList<ScooterMaintenancePlan> {
        return latestNotSyncToCloudData.toMutableList()
    }

    @Synchronized
    private fun updateLatestNotSyncToCloudData(list: List<ScooterMaintenancePlan>) {
        latestNotSyncToCloudData = list
    }

    @Synchronized
    private fun clearLatestNotSyncToCloudDataIfSameList(list: List<ScooterMaintenancePlan>): Boolean {
        return if (list.size == latestNotSyncToCloudData.size && list.withIndex().all { (idx, plan) -> latestNotSyncToCloudData[idx] == plan }) {
            latestNotSyncToCloudData = listOf()
            true
        } else {
            false
        }
    }


    @Subscribe
    fun networkEventReceived(networkEvent: NetworkEvent) {
        val prev = isNetworkConnected
        isNetworkConnected = networkEvent.state == NetworkEvent.STATE_CONNECTED

        // Only a change into the connected state schedules a check. This includes the first event,
        // when the previous state is null; repeated connected events do nothing.
        if (isNetworkConnected == true && (isNetworkConnected != prev)) {
            delayCheckUpdate()
        }
    }

    private fun delayCheckUpdate() {
        // Each call starts its own 1.5 s timer on an io thread. Overlapping timers are funnelled
        // through isRunning and hasNewEvent in checkUpdate.
        val disposable = Completable.timer(DELAY_MILLIS, TimeUnit.MILLISECONDS)
            .observeOn(Schedulers.io())
            .subscribe { checkUpdate() }
        addToDisposables(disposable)
    }

    class UpdateCurrentMaintenanceStatusFail : Exception("UpdateCurrentMaintenanceStatusFail")

    private fun checkUpdate() {
        if (isNetworkConnected == false){
            return
        }

        /**
         * The flag is set before the claim, so a caller that loses the compareAndSet leaves a
         * request behind for the running check. The winner clears it, because its own run covers
         * that request.
         */
        hasNewEvent = true
        if (!isRunning.compareAndSet(false, true)) {
            return
        }
        hasNewEvent = false

        val vinNumber = appSettings.getVinNumber() ?: ""
        /**
         * Every early return after the claim must reset isRunning, or no later check could start.
         */
        if (vinNumber.isEmpty() || Vehicle.isMissingVin(vinNumber)) {
            isRunning.set(false)
            return
        }

        val macAddress: String = appSettings.getMacAddress()
        val notSyncToCloudList = cloneLatestNotSyncToCloudData()
        /**
         * Also stops when the snapshot belongs to a different MAC than the current setting.
         */
        if (notSyncToCloudList.isEmpty() || notSyncToCloudList.first().macAddress != macAddress) {
            isRunning.set(false)
            return
        }

        val disposable = apiDataRepository.getCurrentMaintenanceStatus(vinNumber)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap { mediators -> updateData(macAddress, vinNumber, notSyncToCloudList, mediators.maxByOrNull { item -> item.latestODO }) }
            .doAfterTerminate {
                Timber.d("$TAG getCurrentMaintenanceStatus doAfterTerminate")
                isRunning.set(false)
                if (hasNewEvent) {
                    hasNewEvent = false
                    checkUpdate()
                }
            }
            .subscribe({
                // The snapshot is cleared only after the chain emits, so a failed upload keeps it
                // for the next check.
                Timber.i("checkUpdate onNext $it, clear result: ${clearLatestNotSyncToCloudDataIfSameList(notSyncToCloudList)}")
            }, {
                when(it) {
                    is UpdateCurrentMaintenanceStatusFail -> Timber.e(it, "$TAG checkUpdate onError: update to server fail")
                    is ScooterMaintenanceHandler.WriteBackToScooterFail -> Timber.e(it, "$TAG checkUpdate onError: write back to scooter fail")
                    else -> Timber.e(it, "$TAG checkUpdate onError")
                }
            }, {
                Timber.d("$TAG getCurrentMaintenanceStatus onComplete")
            })
        addToDisposables(disposable)
    }

    private fun updateData(macAddress: String, vinNumber: String, notSyncToCloudList: List<ScooterMaintenancePlan>, mediator: MaintenanceStatusMediator?): Observable<Boolean> {
        // Local values come from the first plan of the snapshot. A null mediator falls back to
        // offset 0, ODO 0, update time 0 and the current MAC. For a non-negative createdAt, that
        // skips the first three cases and ends in an upload.
        val currentAppGroupId = notSyncToCloudList.first().groupId
        val newOffset = mediator?.offset ?: 0
        val currentScooterOffset = notSyncToCloudList.first().odoOffset ?: 0
        val cloudDashboardLatestODO = mediator?.latestODO ?: 0
        val currentScooterLatestODO = notSyncToCloudList.first().latestODO
        val cloudUpdatedAt = mediator?.updatedAt ?: 0L
        val currentAppCreatedAt = notSyncToCloudList.first().createdAt
        val cloudDashboardMAC = mediator?.latestDashboardMAC ?: macAddress

        // Cases are checked in order, so an older local snapshot is ignored even when the
        // dashboard changed or the data differs.
        return when {
            currentAppCreatedAt < cloudUpdatedAt -> {
                Timber.i("$TAG checkUpdate, case1: db data is old, bypass and do nothing")
                Observable.just(true)
            }
            cloudDashboardMAC != macAddress && mediator != null -> {
                Timber.i("$TAG checkUpdate, case2: dashboard changed")
                val syncFromScooterWaiter = notSyncToCloudList.map { plan ->
                    val itemStatus = mediator.itemsStatus.firstOrNull { it.unit == plan.unitName && it.action == plan.actionName }
                    val isPendingOdoEmpty = plan.updatedDate == 255L
                    CommonStruct.MaintenancePlanDetail().also {
                        it.maintenanceSetting = CommonStruct.MaintenanceSetting(
                            plan.unitName.asMAINTENANCE_UNIT(),
                            plan.actionName.asMAINTENANCE_ACTION()
                        ).also { setting ->
                            setting.remindODO = if (isPendingOdoEmpty && itemStatus != null) (itemStatus.nextMaintenanceODO - cloudDashboardLatestODO).coerceAtLeast(0) else plan.remindOdo
                            setting.checkODOInKm = plan.checkPeriod
                        }
                        it.updatedDate = if (!isPendingOdoEmpty) plan.updatedDate else itemStatus?.finishedAt ?: plan.updatedDate
                    }
                }
                val latestCloudStatus = notSyncToCloudList.map { plan ->
                    val itemStatus = mediator.itemsStatus.firstOrNull { it.unit == plan.unitName && it.action == plan.actionName }
                    val isPendingOdoEmpty = plan.updatedDate == 255L
                    plan.asItemStatusMediator(
                        (if (isPendingOdoEmpty && itemStatus != null) (itemStatus.nextMaintenanceODO - cloudDashboardLatestODO).coerceAtLeast(0) else plan.remindOdo) + cloudDashboardLatestODO,
                        if (!isPendingOdoEmpty) plan.updatedDate else itemStatus?.finishedAt ?: 0L
                    )
                }
                Observable.just(true)
            }
            sameWith(notSyncToCloudList, mediator) -> {
                Timber.i("$TAG checkUpdate, case3: data synced with cloud")
                // The offset is the larger of the cloud and local values; for example, cloud 300
                // and local 0 give 300. The whole group is marked synced with that offset, without
                // any upload.
                val offsetReal = newOffset.coerceAtLeast(currentScooterOffset)
                scooterMaintenancePlanDao.setSyncToCloudViaGroupId(
                    notSyncToCloudList[0].groupId,
                    offsetReal
                ).andThen(Observable.just(true))
            }
            else -> {
                Timber.i("$TAG checkUpdate, case4: upload to cloud")
                val offsetReal = newOffset.coerceAtLeast(currentScooterOffset)
                // Example: local latestODO 1200 with offset 300 uploads 1500, and a plan with
                // remindOdo 500 uploads 800, which is what sameWith expects afterwards.
                val latestODO = currentScooterLatestODO + offsetReal
                val itemsStatus = notSyncToCloudList.map { plan ->
                    val isPendingOdoEmpty = plan.updatedDate == 255L
                    plan.asItemStatusMediator(
                        plan.remindOdo + offsetReal,
                        if (!isPendingOdoEmpty) plan.updatedDate else 0L
                    )
                }
                val maintenanceStatusMediator = MaintenanceStatusMediator(
                    vinNumber = vinNumber,
                    itemsStatus = itemsStatus.toMutableList(),
                    latestODO = latestODO,
                    latestDashboardMAC = macAddress,
                    offset = offsetReal
                )

                apiDataRepository.updateCurrentMaintenanceStatus(maintenanceStatusMediator)
                    .flatMap {
                        // A false reply becomes an error, so checkUpdate logs the upload failure
                        // and keeps the snapshot. The group is marked synced only after the server
                        // accepts.
                        if (!it) {
                            throw UpdateCurrentMaintenanceStatusFail()
                        } else {
                            scooterMaintenancePlanDao.setSyncToCloudViaGroupId(currentAppGroupId, offsetReal)
                                .andThen(Observable.just(true))
                        }
                    }
            }
        }
    }
}

/**
 * Test for the synced case. Every plan needs a cloud item with the same unit and action, whose
 * finishedAt equals the plan's updatedDate and whose nextMaintenanceODO equals remindOdo plus the
 * cloud offset (for example 500 + 300 = 800). An empty list passes.
 */
@JvmName("sameWithCloud")
internal fun sameWith(notSyncToCloudList: List<ScooterMaintenancePlan>, mediator: MaintenanceStatusMediator?): Boolean {
    if (mediator == null) {
        return false
    }
    // A plan with no matching cloud item means the list is not synced. A null mediator never
    // counts as matching.
    notSyncToCloudList.forEach { plan ->
        val foundItem = mediator.itemsStatus.firstOrNull { itemStatus -> plan.unitName == itemStatus.unit && plan.actionName == itemStatus.action } ?: return false
        if (plan.updatedDate != foundItem.finishedAt || foundItem.nextMaintenanceODO != plan.remindOdo + mediator.offset) {
            return false
        }
    }
    return true
}
