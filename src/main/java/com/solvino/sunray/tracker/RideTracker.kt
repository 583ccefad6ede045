/*
 * Records scooter rides in a local database and serves them back. Scooter events from the Otto bus
 * start and stop tracking. Starting closes any open ride, inserts a new one and subscribes to
 * location updates, which are thinned by trackInterval and stored as positions. Reads match
 * positions to a ride by falling between its start and end times, can thin them with a
 * SimplifyOption, and cache PNG previews named by ride id in workDir. Every operation returns a
 * Deferred from GlobalScope.async, and init must finish first: until then the DAO fields are null
 * and most calls yield null or do nothing.
 */
package com.solvino.sunray.tracker

import android.graphics.Bitmap
import android.location.Location
import android.os.Environment
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.model.ScooterEvent
import com.solvino.sunray.model.location.LocationManager
import com.solvino.sunray.preference.AppSettings
import com.solvino.sunray.utils.ImageUtils
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import timber.log.Timber

class RideTracker : LocationManager.OnLocationUpdateListener {

    val DEFAULT_TRACK_INTERVAL = 1000L
    val DEFAULT_WORK_DIR = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "RideTracker")

    /**
     * Supplies the bitmap for a ride preview; a null result means no file is written and
     * getPreviewImage yields null.
     */
    interface PreviewGenerator {
        fun generate(ride: Ride) : Deferred<Bitmap?>
    }

    /**
     * getRides calls reset once per ride before scanning its positions, then pick for each one;
     * true keeps the position.
     */
    interface SimplifyOption {
        fun reset()
        fun pick(position: Position) : Boolean
    }

    @Inject
    lateinit var appSettings: AppSettings

    private var trackerDatabase: TrackerDatabase? = null
    private var rideDao: RideDao? = null
    private var positionDao: PositionDao? = null

    /**
     * Minimum gap in milliseconds, compared against Location.time, between two stored positions.
     */
    private var trackInterval: Long = DEFAULT_TRACK_INTERVAL
    internal var workDir = DEFAULT_WORK_DIR

    /**
     * The last location actually stored, set only after a successful insert. It is not cleared
     * between rides, so a new ride's first fix is measured against the previous ride's last one.
     */
    private var lastLocation: Location? = null

    /**
     * Guards start and stop with compareAndSet, so repeated scooter events open at most one ride
     * and close it once.
     */
    private val tracking = AtomicBoolean(false)

    @Inject
    lateinit var locationManager: LocationManager

    @Inject
    lateinit var eventBus : Bus


    /**
     * Registration happens at construction, so events can arrive before init has run;
     * startTracking then does nothing because trackerDatabase is still null.
     */
    init {
        (SunrayApplication.getAppContext() as SunrayApplication).appComponent.inject(this)
        eventBus.register(this)
    }

    /**
     * The fields are assigned on a background coroutine, so callers should await this before using
     * the tracker.
     */
    fun init(trackInterval: Long = DEFAULT_TRACK_INTERVAL, workDir: File = DEFAULT_WORK_DIR) : Deferred<Unit> = GlobalScope.async {
        try {
            this@RideTracker.trackInterval = trackInterval
            this@RideTracker.workDir = workDir
            this@RideTracker.trackerDatabase = TrackerDatabase.getDatabase(SunrayApplication.getAppContext())
            this@RideTracker.rideDao = trackerDatabase?.rideDao()
            this@RideTracker.positionDao = trackerDatabase?.positionDao()
        } catch (e: Exception) {
            Timber.e(e)
            throw e
        }
    }

    fun init() : Deferred<Unit> = GlobalScope.async {
        init(DEFAULT_TRACK_INTERVAL, DEFAULT_WORK_DIR).await()
    }

    /**
     * The bus is unregistered as soon as destroy is called, through also on the returned Deferred,
     * not after the async work. Tracking is stopped first so the current ride gets its end time
     * before the database is released.
     */
    fun destroy() : Deferred<Unit> = GlobalScope.async {
        try {
            stopTracking().await()
        } catch (e: Exception) {
            Timber.e(e)
            throw e
        }

        try {
            positionDao = null
            rideDao = null
            trackerDatabase = null
            TrackerDatabase.destroyDatabase()
        } catch (e: Exception) {
            Timber.e(e)
            throw e
        }
    }.also { eventBus.unregister(this@RideTracker) }

    fun startTracking() : Deferred<Unit> = GlobalScope.async {
        // Records whether this call set the flag, so a failure resets only a change it made
        // itself.
        var flipped = false
        try {
            val db = trackerDatabase
            if (db != null && tracking.compareAndSet(false, true)) {
                flipped = true
                // Closing old rides, inserting the new ride and registering the listener share one
                // transaction; if any step throws, the database writes roll back and the catch
                // clears the flag.
                db.runInTransaction {
                    val startTime = System.currentTimeMillis()

                    //close any previous ride left unclosed
                    rideDao?.closeUnclosed(startTime)

                    val ride = Ride(startTime = startTime)
                    rideDao?.insert(ride)

                    locationManager.startListenLocationChanges(this@RideTracker)
                }
            }
        } catch (e: Exception) {
            if (flipped) tracking.set(false)
            Timber.e(e)
            throw e
        }
    }

    fun stopTracking() : Deferred<Unit> = GlobalScope.async {
        try {
            // Only the call that flips the flag from true to false passes the end time to the open
            // ride and unsubscribes.
            if (tracking.compareAndSet(true, false)) {
                val endTime = System.currentTimeMillis()
                rideDao?.closeUnclosed(endTime)

                locationManager.stopListenLocationChanges(this@RideTracker)
            }
        } catch (e: Exception) {
            Timber.e(e)
            throw e
        }
    }

    override fun onAccuracyChanged(accuracy: Int) {}

    override fun onLocationChanged(location: Location) {
        try {

            if (tracking.get()) {
                // With a 1000 ms interval and the last stored fix at 5000, a fix at 5800 is
                // skipped and one at 6000 is stored. With no stored fix the base is 0, so the
                // first fix is kept.
                if (location.time - (lastLocation?.time ?: 0L) >= trackInterval) {
                    // The insert runs off the caller's thread and its Deferred is never awaited,
                    // so failures are only logged. lastLocation changes only after the insert, so
                    // fixes arriving in the meantime compare against the older value and may also
                    // be stored.
                    GlobalScope.async {
                        try {
                            val position = Position(
                                    timestamp = location.time,
                                    longitude = location.longitude,
                                    latitude = location.latitude
                            )
                            positionDao?.insert(position)
                            lastLocation = location
                        } catch (e: Exception) {
                            Timber.e(e)
                            throw e
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun onLocationRequestFailed() {
        //ignore
    }

    @Subscribe
    fun scooterEventReceived(scooterEvent: ScooterEvent) {
        try {
            // For source 1, a key-off event while still connected leaves tracking as it is. For
            // source 2, any event without key on and the setting enabled stops tracking.
            when (scooterEvent.source) {
                1 -> {
                    if (scooterEvent.isConnected && scooterEvent.isKeyOn && appSettings.enableTraceTrip) {
                        // The Deferred is not awaited. Failures are logged inside startTracking,
                        // and this catch sees only synchronous errors.
                        startTracking() //start track
                    } else if (!scooterEvent.isConnected) {
                        stopTracking() //stop track
                    }
                }
                2 -> {
                    if (scooterEvent.isKeyOn && appSettings.enableTraceTrip) {
                        startTracking() //start track
                    } else {
                        stopTracking() //stop track
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }


    }

    fun getRide(id: Int) : Deferred<Ride?> = GlobalScope.async {
        rideDao?.query(id)
    }

    /**
     * With both bounds the range query is used, with only endTime the single-bound query, and
     * startTime alone is ignored, so every ride is returned. Rides whose isDeleted is true are
     * dropped; null counts as not deleted.
     */
    fun getRides(startTime: Long? = null, endTime: Long? = null, simplifyOption: SimplifyOption? = null): Deferred<List<Ride>?> = GlobalScope.async {
        var result: List<Ride>? = null
        trackerDatabase?.runInTransaction {
            result = when {
                startTime != null && endTime != null -> rideDao?.query(startTime, endTime)
                endTime != null -> rideDao?.query(endTime)
                else -> rideDao?.query()
            }?.filter {
                it.isDeleted != true
            }
        }
        // Positions are loaded outside the transaction. A ride with no endTime, still being
        // recorded, gets an empty list.
        result?.forEach { ride ->
            ride.positions.clear()
            ride.positions.addAll(ride.endTime?.run {
                val positionCursor = positionDao?.query(ride.startTime, this)
                positionCursor?.use { cursor -> cursor.run {
                    var prevPosition: Position? = null
                    var curPosition: Position? = null
                    simplifyOption?.reset()
                    mutableListOf<Position>().apply {
                        while (moveToNext()) {
                            val id = getInt(getColumnIndexOrThrow("id"))
                            val millis = getLong(getColumnIndexOrThrow("timestamp"))
                            val longitude = getDouble(getColumnIndexOrThrow("longitude"))
                            val latitude = getDouble(getColumnIndexOrThrow("latitude"))
                            val properties = getString(getColumnIndexOrThrow("properties"))
                            curPosition = Position(
                                    id = id,
                                    timestamp = millis,
                                    longitude = longitude,
                                    latitude = latitude,
                                    properties = TrackerTypeConverter.jsonToMap(properties).toMutableMap<String, Any?>()
                            )

                            // A rejected position stays in curPosition, so only the final rejected
                            // one is appended after the loop. For A, B, C where only A is picked,
                            // the result is A, C. Nulling curPosition after a pick stops the last
                            // position from being added twice.
                            if (null == simplifyOption ||
                                    simplifyOption.pick(curPosition!!)) {
                                prevPosition = curPosition
                                curPosition = null //release reference
                                add(prevPosition!!)

                            }
                        }
                        //always keep the last position
                        curPosition?.let { add(it) }
                    }
                } }
            } ?: emptyList<Position>())
        }

        result
    }

    fun getPreviewImage(ride: Ride, previewGenerator: PreviewGenerator?): Deferred<String?> = GlobalScope.async {
        // An existing file is returned without regenerating, even if the ride's positions have
        // changed since.
        val previewIcon = File(workDir, "${ride.id}.png")
        if (previewIcon.isFile && previewIcon.exists()) {
            previewIcon.toURI().toString()
        } else if(null == previewGenerator) {
            null
        } else { //generate new
            val bitmap = previewGenerator.generate(ride).await()

            if (null == bitmap) {
                null
            } else{
                // Creates the work directory on first use, before the PNG is written into it.
                previewIcon.parentFile?.run {
                    if (!this.exists()) {
                        previewIcon.parentFile.mkdirs()
                    }
                }

                ImageUtils.bitmapToFile(previewIcon, bitmap, Bitmap.CompressFormat.PNG, 100)
                // The bitmap is recycled after writing, so a generator must not reuse it.
                bitmap.recycle()


                previewIcon.toURI().toString()
            }
        }
    }

    /**
     * Yields null when no ride has this id.
     */
    fun getPreviewImage(id: Int, previewGenerator: PreviewGenerator?): Deferred<String?> = GlobalScope.async {
        getRide(id).await()?.let {
            getPreviewImage(it, previewGenerator).await()
        }

    }

    fun updateTitle(id: Int, title: String) : Deferred<Unit?> = GlobalScope.async {
        rideDao?.updateRideTitle(id, title)
    }

    /**
     * Only sets the deleted flag; the rows stay in the database, and getRides hides the ride.
     */
    fun deleteRide(id: Int) : Deferred<Unit?> = GlobalScope.async {
        trackerDatabase?.runInTransaction {
            rideDao?.updateDeletedRide(id, true)
        }
    }

    fun restoreRide(id: Int) : Deferred<Ride?> = GlobalScope.async {
        trackerDatabase?.runInTransaction {
            rideDao?.updateDeletedRide(id, false)
        }

        // Returns the ride as stored after the flag is cleared, or null if the id is unknown.
        getRide(id).await() //re-query again
    }

    /**
     * A reversed range throws inside the transaction, which rolls it back; the exception is then
     * logged and rethrown. Open rides without endTime are skipped. Positions are removed by the
     * ride's time span, not by ride id. Preview files are deleted straight away and are not
     * restored if the transaction later rolls back.
     */
    fun purge(startTime: Long? = null, endTime: Long? = null) : Deferred<Unit?> = GlobalScope.async {
        try {
            trackerDatabase?.runInTransaction {

                if (null != startTime && null != endTime && endTime < startTime) {
                    throw IllegalArgumentException("endTime can't be earlier than startTime!")
                }

                when {
                    startTime != null && endTime != null -> rideDao?.query(startTime, endTime)
                    endTime != null -> rideDao?.query(endTime)
                    else -> rideDao?.query()
                }?.forEach {
                    it.endTime?.run {
                        positionDao!!.delete(it.startTime, this)
                        rideDao!!.delete(it.id)

                        //remove preview file
                        val previewIcon = File(workDir, "${it.id}.png")
                        previewIcon.delete()
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
            throw e
        }
    }

    /**
     * Removes closed rides selected by the single-bound query, then those returned by
     * queryShouldDelete. The second step starts only after the first succeeds.
     */
    fun purge(endTime: Long? = null) : Deferred<Unit?> = GlobalScope.async {
        purge(null, endTime).await()
        purgeShouldDeleteRides().await()
    }

    fun purgeShouldDeleteRides() : Deferred<Unit?> = GlobalScope.async {

        try {
            trackerDatabase?.runInTransaction {
                // Same per-ride removal as purge: positions in the ride's time span, then the ride
                // row, then its preview file. Rides without endTime are left untouched.
                rideDao?.queryShouldDelete()?.forEach { it ->
                    it.endTime?.run {
                        positionDao!!.delete(it.startTime, this)
                        rideDao!!.delete(it.id)

                        //remove preview file
                        val previewIcon = File(workDir, "${it.id}.png")
                        previewIcon.delete()
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
            throw e
        }
    }
}
