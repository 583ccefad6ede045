/*
 * Loads the user's rides from the last 90 days when the view model is created, keeps those at
 * least a subclass-defined distance long, and publishes them as TripLog items through tripLogs.
 * Both loading coroutines hang off tripLoadJob, which onCleared cancels. The class also keeps a
 * snapshot index counter and a one-off TripLog event.
 */
package com.solvino.sunray.journey.trip

import androidx.lifecycle.MutableLiveData
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.data.cache.IntentExtraCache
import com.solvino.sunray.journey.model.TripLog
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.tracker.Position
import com.solvino.sunray.tracker.Ride
import com.solvino.sunray.tracker.RideTracker
import com.solvino.sunray.tracker.SimplifyOptionDistance
import com.solvino.sunray.utils.LocationUtil
import com.solvino.sunray.utils.extension.withTimeAtEndOfDay
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.base.BaseDateTime

abstract class ListTripViewModel : BaseViewModel() {

    @Inject
    lateinit var rideTracker: RideTracker

    @Inject
    lateinit var intentExtraCache: IntentExtraCache

    val tripLogs = MutableLiveData<List<TripLog>>()
    protected val tripLogsSnapshot by lazy { CopyOnWriteArrayList<TripLog>() }

    val tripLogEvent = MutableLiveData<Pair<Int, TripLog>>()

    val snapshotIndex = MutableLiveData<Int>()
    /**
     * Tracks the last posted value, since snapshotIndex.value only changes once postValue is
     * delivered on the main thread.
     */
    private var lastPostedSnapshotIndex: Int? = null
    private val tripLoadJob = Job()
    /**
     * Starting from -1, the first call posts 0 and a quick second call posts 1, even before 0
     * reaches snapshotIndex.value.
     */
    fun advanceSnapshotIndex() {
        synchronized(this) {
            val oldValue = lastPostedSnapshotIndex ?: snapshotIndex.value ?: -1
            lastPostedSnapshotIndex = oldValue + 1
            snapshotIndex.postValue(oldValue+1)
        }
    }

    init {
        initTripLogs()
    }

    private fun initTripLogs() {
        // Runs in a background coroutine, hence postValue; a null ride title becomes an empty
        // name.
        GlobalScope.launch(tripLoadJob) {
            val userTrips = getRides().await()

            val newTripLogs = userTrips.map { ride ->
                val jpegInByteArray = null
                val name = ride.title ?: ""
                TripLog(
                    ride.id.toString(),
                    name,
                    DateTime(ride.startTime),
                    DateTime(ride.endTime),
                    jpegInByteArray,
                    ride.positions,
                    ride,
                    false
                )
            }

            tripLogsSnapshot.addAll(newTripLogs.toList())
            tripLogs.postValue(tripLogsSnapshot)
        }
    }

    protected abstract fun getMinDistance(): Long

    private fun getRides() = GlobalScope.async(tripLoadJob) {

        val nowDt = DateTime()
        //retrieve all rides for the past 90 days, today included
        var iterationStartTimeDt = nowDt.withTimeAtStartOfDay()
        // the first window runs from the start of today up to now
        var iterationEndTimeDt: BaseDateTime = nowDt
        val userTrips = ArrayList<Ride>()

        // Queries one day per pass, newest first; the loop stops when the window start reaches 90
        // days before today, so the oldest window starts 89 days back.
        do {
            // Days returning null are skipped; rides with no positions, or with a total distance
            // below getMinDistance(), are dropped.
            val ridesOneDay = rideTracker.getRides(
                iterationStartTimeDt.millis,
                iterationEndTimeDt.millis,
                SimplifyOptionDistance(10.0f)
            ).await()
                ?.filter { it.positions.isNotEmpty() }
                ?.filter { calculateTotalDistance(it.positions) >= getMinDistance() }

            if (ridesOneDay != null) {
                userTrips.addAll(ridesOneDay)
            }

            // The next window is the whole previous day, up to its end.
            iterationEndTimeDt = iterationStartTimeDt.minusDays(1).withTimeAtEndOfDay()
            iterationStartTimeDt = iterationStartTimeDt.minusDays(1)
        } while (iterationStartTimeDt.isAfter(nowDt.withTimeAtStartOfDay().minusDays(90)))
        userTrips
    }

    /**
     * Returns 0 for fewer than two positions, else the sum of the legs between consecutive
     * positions.
     */
    protected fun calculateTotalDistance(positions: List<Position>): Long {
        if (positions.size <= 1) {
            return 0L
        }

        // Each leg is rounded before summing, so two legs of 1.4 give 2, not 3.
        val eachRoundDistance = positions.windowed(2, 1).map {
            val current = it.first()
            val next = it.last()
            java.lang.Math.round(
                LocationUtil.distanceBetween(
                    current.latitude, current.longitude,
                    next.latitude, next.longitude
                )
            )
        }

        return eachRoundDistance.sum()
    }

    override fun inject() {
        (SunrayApplication.getAppContext() as SunrayApplication).appComponent
            .inject(this)
    }

    override fun onCleared() {
        tripLoadJob.cancel()
        super.onCleared()
    }

    fun emitTripLog(index: Int, tripLog: TripLog) {
        // Uses setValue, so emitTripLog must be called on the main thread.
        tripLogEvent.value = index to tripLog
    }

    fun fetchSpotLocation(latitude: Double, longitude: Double, language: String) =
        apiDataRepository.getSpotLocation(latitude, longitude, language)
}
