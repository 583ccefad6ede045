/*
 * Tracks the device location for a set of weakly held listeners, derives a smoothed position and a
 * heading from recent fixes, and can record the accepted fixes to JSON trace files. A listener
 * registering through startListenLocationChanges triggers start, which checks permission and then
 * asks the settings client whether the high-accuracy request can run; only after that succeeds
 * does doRequestLocationUpdates take a wake lock, start a background HandlerThread and subscribe
 * the fused provider. Each fix arrives in locationCallback, which reports its accuracy, drops
 * fixes of 30 or worse, and passes the rest through processNewLocation before notifying listeners.
 * When the last listener leaves, stop tears the subscription, thread and wake lock down. A failed
 * settings check opens an activity, and its answer comes back as a local broadcast that calls
 * start again.
 */
package com.solvino.sunray.model.location

import android.Manifest
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.os.PowerManager
import android.os.Process
import android.text.TextUtils
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.solvino.sunray.R
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.model.location.LocationManager.AsyncLocationCallback
import com.solvino.sunray.model.location.LocationManager.OnLocationUpdateListener
import com.solvino.sunray.model.location.LocationManager.SpecificAreaType
import com.solvino.sunray.preference.AppSettings
import com.solvino.sunray.utils.ConsoleUtils
import com.solvino.sunray.utils.FileUtils
import com.solvino.sunray.utils.LocationUtil
import com.solvino.sunray.utils.PermissionUtil
import java.io.File
import java.io.FilenameFilter
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArraySet
import javax.inject.Inject
import timber.log.Timber

class LocationManagerImpl(application : Application) : LocationManager {
    companion object {
        /**
         * Byte limit on the combined size of all trace_ folders: 1024 * 1024 * 1024 = 1073741824,
         * checked before every trace file write.
         */
        private val MAX_TRACE_SIZE = 1024 * 1024 * 1024
        private val TRACE_FOLDER_PREFIX = "trace_"
        /**
         * Held in the companion, so the folder and file counter are shared by every instance;
         * startRecordingTrace sets both.
         */
        private var traceFolderName : String? = null
        private var trace_file_idx = 0
    }

    @Inject internal lateinit var appSettings : AppSettings

    private val context: Context
    /**
     * Weak references let a forgotten listener be collected. The copy-on-write set lets notify and
     * remove loops iterate a snapshot while entries are removed.
     */
    private val locationUpdateListeners: MutableSet<WeakReference<OnLocationUpdateListener>> = CopyOnWriteArraySet()
    /**
     * Recent accepted fixes, newest at index 0; processNewLocation prunes whatever falls outside
     * both time windows.
     */
    private var timeLocationList : ArrayList<Location> = ArrayList()
    private var locationServiceStarted = false
    private val fusedLocationProviderClient: FusedLocationProviderClient

    /**
     * Bounds, in wall-clock millis, of the earlier window that heading is measured from; a stop of
     * 0 means "set it on the next fix".
     */
    private var preTimeWindowStart = 0L
    private var preTimeWindowStop = 0L
    private var curLocation : Location? = null
    private var preLocation : Location? = null
    /**
     * Stays -1.0 until two windows are at least 10 apart in distance.
     */
    private var heading = -1.0

    private var lastUpdatedLocation : Location? = null

    private var recordingTrace = false
    private val trace = LocationTrace()
    private var locationHandler : Handler? = null
    private var locationHandlerThread : HandlerThread? = null

    private var wakeLock : PowerManager.WakeLock? = null

    /**
     * Receives the answer from the activity launched by startRequestEnableLocationService; only an
     * explicit true result restarts location updates.
     */
    private val locationServiceReceiver : BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Timber.d("startRequestEnableLocationService receive result")
            val action = intent.action
            if (TextUtils.isEmpty(action)) {
                return
            }

            if (action == "com.solvino.sunray.intent.action.ENABLE_LOCATION_SERVICE_RESULT" && intent.hasExtra("extra_result")) {
                val result = intent.getBooleanExtra("extra_result", true)
                Timber.d("startRequestEnableLocationService result is " + result)
                if (result) {
                    start()
                }
            }
        }
    }

    /**
     * Injection has to run first, because stop later writes to appSettings.
     */
    init {
        (application as SunrayApplication).appComponent.inject(this)

        context = application
        timeLocationList = ArrayList()
        locationServiceStarted = false
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
        Timber.d("LocationManagerImpl locationServiceStarted %s", locationServiceStarted)
        val intentFilter = IntentFilter("com.solvino.sunray.intent.action.ENABLE_LOCATION_SERVICE_RESULT")
        val localBroadcastManager = LocalBroadcastManager.getInstance(SunrayApplication.getAppContext())
        // Registered for the life of this object and unregistered in finalize.
        localBroadcastManager.registerReceiver(locationServiceReceiver, intentFilter)
    }

    override fun getCurrentHeading() : Double {
        return heading
    }

    override fun getLastUpdatedCurrentLocation() : Location? {
        return lastUpdatedLocation
    }

    /**
     * From Android Q the logs go under the app's internal files directory; on earlier versions
     * they go under the shared external storage root. Both end in <app name>/locationlogs.
     */
    private fun getSunrayFolderPath() : String {
        Timber.d("LocationManagerImpl, getSunrayFolderPath")
        val folderDir :String?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            folderDir = "${context.filesDir.path}${File.separator}${ConsoleUtils.getAppName()}${File.separator}locationlogs"
        }
        else {
            folderDir= "${Environment.getExternalStorageDirectory().absolutePath}${File.separator}${ConsoleUtils.getAppName()}${File.separator}locationlogs"
        }

        return folderDir
    }

    /**
     * Returns false if already started or if permission is missing; in the second case it asks for
     * permission, and that request calls start again once it is granted.
     */
    @Synchronized
    private fun start() : Boolean {
        Timber.d("start : already started ? locationServiceStarted = " + locationServiceStarted)
        if (locationServiceStarted) {
            return false
        }

        if (!PermissionUtil.hasAtLeastOneLocationPermission(context)) {
            Timber.e("start : ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission cannot access")
            requestLocationPermissions()
            return false
        }

        // The flag is set before the asynchronous settings check, so repeated calls during the
        // check do not start a second subscription.
        locationServiceStarted = true
        Timber.d("start : locationServiceStarted")

        requestLocationUpdates()
        return true
    }

    @Synchronized
    private fun stop() : Boolean {
        locationServiceStarted = false
        Timber.d("stop write locationServiceStarted to ${locationServiceStarted}")

        // Saves the last accepted fix to settings before the permission check, so it is stored
        // even when this returns early.
        lastUpdatedLocation?.run {
            appSettings.currentLat = this.latitude.toFloat()
            appSettings.currentLng = this.longitude.toFloat()
        }

        if (!PermissionUtil.hasAtLeastOneLocationPermission(context)) {
            Timber.e("ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission cannot access")
            return false
        }

        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
        // Pending posts, such as the last-known-location delivery, are dropped before the looper's
        // thread is quit.
        locationHandler?.removeCallbacksAndMessages(null)
        locationHandler = null

        locationHandlerThread?.quitSafely()
        locationHandlerThread = null

        if ((wakeLock != null) && (wakeLock!!.isHeld)){
            Timber.d("release wake lock")
            wakeLock?.release()
        }
        wakeLock = null

        return true
    }

    private fun requestLocationPermissions() {
        // The callback runs on whatever thread the permission utility's stream emits on.
        // Permission is checked again and the started flag is tested so that a grant that arrives
        // late does not start twice.
        PermissionUtil.requestLocationPermissions(context).subscribe { granted ->
            if (granted) {
                if (PermissionUtil.hasAtLeastOneLocationPermission(context)) {
                    if (!locationServiceStarted) {
                        start()
                    }
                }
            } else {
                Toast.makeText(
                    SunrayApplication.getAppContext(),
                    SunrayApplication.getAppContext().getString(R.string.can_not_access_to_your_location),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Adds the listener once, compared by identity, then starts location updates if needed.
     * Starting happens outside the listener lock but inside start's own monitor.
     */
    override fun startListenLocationChanges(locationUpdateListener: OnLocationUpdateListener) {
        Timber.d("startListenLocationChanges " + locationServiceStarted)
        synchronized(locationUpdateListeners) {
            var found = false
            locationUpdateListeners.forEach { locationUpdateListenerWeakReference ->
                if (locationUpdateListenerWeakReference.get() === locationUpdateListener) {
                    found = true
                    // This only ends the current lambda call, so the scan goes on, but found stays
                    // true.
                    return@forEach
                }
            }

            if (!found) {
                locationUpdateListeners.add(WeakReference<OnLocationUpdateListener>(locationUpdateListener))
            } else {
                Timber.d("location listener has been added. skip")
            }

            Timber.d("listeners size: %s", locationUpdateListeners.size)
            for (listener in locationUpdateListeners) {
                val updateListener = listener.get()
                if (updateListener != null) {
                    Timber.d("=> %s", updateListener.javaClass.getSimpleName())
                }
            }
        }

        if (!locationServiceStarted) {
            start()
        }
    }

    override fun stopListenLocationChanges(locationUpdateListener: OnLocationUpdateListener) {
        Timber.d("stopListenLocationChanges %s", locationUpdateListener.hashCode())
        synchronized(locationUpdateListeners) {
            for (listener in locationUpdateListeners) {
                // Also removes references whose listener has been collected. Removing inside the
                // loop is allowed because the copy-on-write iterator walks a snapshot.
                if (listener.get() === locationUpdateListener || listener.get() == null) {
                    // if instance is equal to locationUpdateListener or garbage collected
                    // remove it
                    locationUpdateListeners.remove(listener)
                }
            }
            Timber.d("stopListenLocationChanges locationUpdateListeners.isEmpty() ? %s", locationUpdateListeners.isEmpty())
            Timber.d("stopListenLocationChanges locationServiceStarted ? " + locationServiceStarted)
            Timber.d("listeners size: %d", locationUpdateListeners.size)
            for (listener in locationUpdateListeners) {
                val updateListener = listener.get()
                if (updateListener != null) {
                    Timber.d("=> %s", updateListener.javaClass.getSimpleName())
                }
            }

            // Updates are stopped only when no listener is left, whether it was removed here or
            // found collected.
            if (locationUpdateListeners.isEmpty() && locationServiceStarted) {
                stop()
            }
        }
    }

    override fun getLastKnownLocation(callback: AsyncLocationCallback) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without either location permission the callback gets null straight away. It can also
            // get null when no location is known or the request fails.
            callback.onAsyncLocation(null)
            return
        }
        // Completes asynchronously on the task's listener thread. A failed task is reported as
        // null, the same as "no known location".
        fusedLocationProviderClient.lastLocation.addOnCompleteListener { task -> callback.onAsyncLocation(if (task.isSuccessful) task.result else null) }
    }

    /**
     * Compares by identity and skips collected references. It reads the copy-on-write set without
     * taking its lock.
     */
    override fun isListeningLocationChanges(listener: OnLocationUpdateListener): Boolean {
        Timber.d("isListeningLocationChanges " + listener)
        var foundListener = false
        for (locationUpdateListenerWeakReference in locationUpdateListeners) {
            val locationUpdateListener: OnLocationUpdateListener? = locationUpdateListenerWeakReference.get()
            if (locationUpdateListener != null) {
                if (locationUpdateListener === listener) {
                    foundListener = true
                    Timber.d("isListeningLocationChanges true")
                    break
                }
            }
        }
        if (!foundListener) {
            Timber.d("isListeningLocationChanges false")
        }
        return foundListener
    }

    /**
     * Returns true as soon as one box for the type contains the point, with its edges counted as
     * inside. A null location gives false. A type with no entry in BOUNDING_BOXES throws at the
     * !!.
     */
    override fun inSpecificArea(type: SpecificAreaType, location: Location?): Boolean {
        var res = false
        if (location != null)  {
            LocationManager.BOUNDING_BOXES[type]!!.run {
                for (box in this) {
                    if (location.latitude >= box.leftBottomLat && location.latitude <= box.rightTopLat
                        && location.longitude >= box.leftBottomLng && location.longitude <= box.rightTopLng
                    ) {
                        return true
                    }
                }
            }
        }

        return res
    }

    /**
     * Plain arithmetic mean of latitudes and longitudes, e.g. (10, 20) and (12, 22) give (11, 21).
     * Callers pass only non-empty lists, since an empty one would divide by zero.
     */
    private fun getCenterLocation(listLocation : List<Location>) : Location {
        var centerLat = 0.0
        var centerLng = 0.0
        listLocation.forEach {
            centerLat += it.latitude
            centerLng += it.longitude
        }

        centerLat /= listLocation.size
        centerLng /= listLocation.size
        val centerLocation = Location("")
        centerLocation.latitude = centerLat
        centerLocation.longitude = centerLng

        return centerLocation
    }

    /**
     * Collected listeners are skipped here but not removed; stopListenLocationChanges purges them.
     */
    private fun notifyLocationChange(location: Location) {
        locationUpdateListeners.forEach { locationUpdateListenerWeakReference ->
            locationUpdateListenerWeakReference.get()?.run { this.onLocationChanged(location) }
        }
    }

    private fun notifyAccuracyChange(accuracy : Int) {
        locationUpdateListeners.forEach { listenerWeakReference ->
            listenerWeakReference.get()?.run { this.onAccuracyChanged(accuracy) }
        }
    }

    /**
     * Keeps a current window (the last 2000 ms) and an earlier window, picks a point for each, and
     * sets heading when they are at least 10 apart. Each window's point is the average of its
     * fixes with accuracy at most 10. If there are none, it is the single fix with the smallest
     * accuracy value.
     */
    @Synchronized
    private fun processNewLocation(location: Location) {
        lastUpdatedLocation = location
        if (recordingTrace == true) {
            val myLocation = MyLocation()
            myLocation.time = System.currentTimeMillis()
            myLocation.acc = location.accuracy
            myLocation.lat = location.latitude
            myLocation.lng = location.longitude
            trace.myLocationsList.add(myLocation)
            // Every 500 recorded points are flushed to a new numbered file and the list is
            // cleared.
            if (trace.myLocationsList.size >= 500) {
                writeTraceToFile()
            }
        }

        val curTimeStamp = System.currentTimeMillis()
        // Fix times are replaced with arrival wall-clock time, so both windows compare against
        // System.currentTimeMillis rather than provider timestamps.
        location.time = System.currentTimeMillis()

        timeLocationList.add(0, location)
        // On the first fix, or after a reset to 0, the earlier window ends 2000 ms before now.
        // With preTimeWindowStart still 0, it then covers everything older than 2 s.
        if (preTimeWindowStop == 0L) {
            preTimeWindowStop = curTimeStamp - 2000
        }

        val preLocationList = ArrayList<Location>()
        val curLocationList = ArrayList<Location>()

        preLocation = null
        curLocation = null

        // Walks from the oldest entry (the end) toward index 0, so removeAt(i) never shifts an
        // index not yet visited.
        for (i in timeLocationList.size - 1 downTo 0) {
            val tmpLocation = timeLocationList[i]
            if (tmpLocation.time >= curTimeStamp - 2000) {
                if (curLocation == null) {
                    curLocation = tmpLocation
                }
                else if (tmpLocation.accuracy < curLocation!!.accuracy) {
                    curLocation = tmpLocation
                }
                if (tmpLocation.accuracy <= 10) {
                    curLocationList.add(tmpLocation)
                }
            }
            else if ((preTimeWindowStart <= tmpLocation.time) && (tmpLocation.time <= preTimeWindowStop)) {
                if (preLocation == null) {
                    preLocation = tmpLocation
                }
                else if (tmpLocation.accuracy < preLocation!!.accuracy) {
                    preLocation = tmpLocation
                }
                if (tmpLocation.accuracy <= 10) {
                    preLocationList.add(tmpLocation)
                }
            }
            else {
                // A fix in neither window is discarded, which keeps the list limited to the two
                // windows.
                timeLocationList.removeAt(i)
            }
        }

        if (curLocationList.isNotEmpty()) {
            curLocation = getCenterLocation(curLocationList)
        }

        if (preLocationList.isNotEmpty()) {
            preLocation = getCenterLocation(preLocationList)
            // The earlier window's end is kept fixed only once it holds 10 or more accurate fixes.
            // Otherwise it is reset, so the next fix moves its end to that fix's time minus 2000.
            preTimeWindowStop = if (preLocationList.size >= 10) {
                preTimeWindowStop
            } else {
                0
            }
        }
        else {
            preTimeWindowStop = 0
        }

        if (preLocation != null && curLocation != null) {
            val distance = LocationUtil.distanceBetween(preLocation!!.latitude, preLocation!!.longitude, curLocation!!.latitude, curLocation!!.longitude)
            // After a heading is produced, the earlier window restarts. For example, a fix at
            // 10000 sets start to 6000. The next fix, at 10500, sets stop to 8500, so that window
            // is 6000 to 8500 and the current one is 8500 to 10500.
            if (distance >= 10) {
                preTimeWindowStart = curTimeStamp - 4000
                preTimeWindowStop = 0

                heading = LocationUtil.getBearing(preLocation!!.latitude, preLocation!!.longitude, curLocation!!.latitude, curLocation!!.longitude).toDouble()
            }
        }
    }

    @Synchronized
    override fun startRecordingTrace() {
        Timber.d("startRecordingTrace+ ")
        if (recordingTrace) {
            Timber.d("startRecordingTrace- already start")
            return
        }
        recordingTrace = true
        // Each recording session gets its own folder, e.g. trace_ followed by yyMMddHHmmss of the
        // start time, with file numbering reset to 0.
        traceFolderName = "${TRACE_FOLDER_PREFIX}${SimpleDateFormat("yyMMddHHmmss", Locale.ENGLISH).format(Date(System.currentTimeMillis()))}"
        trace_file_idx = 0
        // Clearing the history makes the smoothing and heading start over from the first fix of
        // the recording.
        timeLocationList.clear()
        Timber.d("startRecordingTrace- %s", traceFolderName)
    }

    @Synchronized
    override fun stopRecordingTrace() {
        Timber.d("stopRecordingTrace+")
        if (recordingTrace == false) {
            Timber.d("stopRecordingTrace- not recording")
            return
        }

        recordingTrace = false
        // Flushes the remaining points. A file is written even when none are pending, because an
        // empty list still serialises to non-empty JSON.
        writeTraceToFile()
        Timber.d("stopRecordingTrace-")
    }

    /**
     * Makes room under MAX_TRACE_SIZE, then serialises the whole trace object into
     * <logs>/<traceFolderName>/traceNNNNNNNN.txt.
     */
    private fun writeTraceToFile() {
        Timber.d("writeTraceToFile+")
        try {
            checkTraceFileSizeAndRemove()
            val gson = Gson()
            val traceJson: String
            val traceFile : File

            // The index is zero-padded to eight digits, e.g. index 3 gives trace00000003.txt.
            val traceFilename = String.format("${getSunrayFolderPath()}${File.separator}${traceFolderName}${File.separator}trace%08d.txt", trace_file_idx)
            traceFile = File(traceFilename)
            if (!traceFile.exists()) {
                val parentFolder = traceFile.parentFile
                parentFolder?.mkdirs()
                traceFile.createNewFile()
            }
            Timber.d("trace file (%s)+ exists? %s", traceFile.absolutePath, traceFile.exists())

            traceJson = gson.toJson(trace)
            if (!TextUtils.isEmpty(traceJson)) {
                FileUtils.writeToFile(traceJson, traceFile.absolutePath)
            }
        }
        catch (e : Exception) {
            Timber.e(e, "writeTraceToFile error")
            e.printStackTrace()
        }
        finally {
            // Runs even when the write throws, so the points of a failed batch are dropped and the
            // next file still gets a new index.
            trace.myLocationsList.clear()
            trace_file_idx++
        }
        Timber.d("writeTraceToFile-")
    }

    /**
     * Sums the sizes of entries whose names start with trace_, case-insensitively. If the total
     * reaches the limit, it deletes the oldest entries until the total falls below it. For
     * example, entries of 0.6, 0.5 and 0.1 GiB total 1.2 GiB; deleting the 0.6 GiB one leaves 0.6
     * GiB and stops.
     */
    private fun checkTraceFileSizeAndRemove() {
        Timber.d("checkTraceFileSizeAndRemove + ")
        val folderDir = File(getSunrayFolderPath())
        var trace_log: Array<File>? = folderDir.listFiles(FilenameFilter { dir, name ->
            name.lowercase(Locale.US).startsWith(TRACE_FOLDER_PREFIX) && dir.isDirectory
        })

        // listFiles returns null when the logs folder does not exist or cannot be read, e.g.
        // before the first trace.
        if (trace_log == null) {
            return
        }

        var totalSize = 0L
        trace_log.forEach {
            totalSize += FileUtils.size(it)
        }
        if (totalSize < MAX_TRACE_SIZE) {
            return
        }
        // sort by last modified time, the older one in front
        trace_log.sortWith(Comparator { file1, file2 ->
            if (file1.lastModified() > file2.lastModified()) {
                1
            } else if (file1.lastModified() < file2.lastModified()) {
                -1
            } else {
                0
            }
        })
        for (file in trace_log) {
            totalSize -= FileUtils.size(file)
            FileUtils.deleteFolder(file.absolutePath)
            if (totalSize < MAX_TRACE_SIZE) {
                break
            }
        }
        Timber.d("checkTraceFileSizeAndRemove - ")
    }

    /**
     * High-accuracy updates every 500 ms, at most once per 500 ms, without holding back the first
     * fix until it is accurate.
     */
    private fun createLocationRequest() : LocationRequest {
        val request = LocationRequest
            .Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 500)
            .setWaitForAccurateLocation(false)
            .setMinUpdateIntervalMillis(500)
            .build()
        return request
    }

    /**
     * Built from the same request as the subscription, so the settings check matches what will be
     * asked for.
     */
    private fun checkLocationSetting() : Task<LocationSettingsResponse> {
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(createLocationRequest())
        return LocationServices.getSettingsClient(context).checkLocationSettings(builder.build())
    }

    /**
     * getResult throws ApiException when the device settings cannot serve the request; the status
     * code picks the branch below.
     */
    private fun requestLocationUpdates() {
        Timber.d("requestLocationUpdates")
        checkLocationSetting().addOnCompleteListener {
            try {
                it.getResult(ApiException::class.java)
                synchronized(this@LocationManagerImpl) {
                    // Skipped when stop() ran after this check began, or when updates are already running.
                    if (locationServiceStarted && locationHandlerThread == null) {
                        doRequestLocationUpdates()
                        locationServiceStarted = true
                        Timber.d("onNext locationServiceStarted = " + locationServiceStarted)
                    }
                }
            } catch (exception: ApiException) {
                Timber.d("requestLocationUpdates : onLocationSettingsCheckNeeded %s", exception.statusCode)
                when (exception.statusCode) {
                    // The flag is cleared so that start's guard passes when the enable-location
                    // activity later reports success through the broadcast.
                    CommonStatusCodes.RESOLUTION_REQUIRED, LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                        locationServiceStarted = false
                        Timber.d("onNext locationServiceStarted = " + locationServiceStarted)
                        startRequestEnableLocationService(exception.status)
                    }
                    else -> {
                        locationServiceStarted = false
                        Timber.d("onError locationServiceStarted = " + locationServiceStarted)
                        Timber.e(exception, "requestLocationUpdates onError ")
                    }
                }
            }
        }
    }

    /**
     * Takes a partial wake lock that releases itself after two hours if stop has not already
     * released it. Starts a dedicated background HandlerThread whose looper receives all fused
     * updates.
     */
    @Synchronized
    private fun doRequestLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            locationServiceStarted = false
            Timber.d("doRequestLocationUpdates : no permission.  locationServiceStarted = " + locationServiceStarted)
            return
        }
        Timber.d("doRequestLocationUpdates")

        val powerManager = (SunrayApplication.getAppContext().getSystemService(Context.POWER_SERVICE) as PowerManager)
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SunrayWakeLockTag::Location")
        wakeLock!!.acquire(2*60*60*1000L /*2 hours*/)

        locationHandlerThread = HandlerThread("LocationHandlerThread", Process.THREAD_PRIORITY_BACKGROUND)
        locationHandlerThread!!.start()
        // locationHandler exists mainly so the last known fix can be delivered on the same thread
        // as the live updates.
        locationHandler = Handler(locationHandlerThread!!.looper)
        Timber.d("doRequestLocationUpdates : request fused location")
        // Sends the cached fix through the same callback path as live updates, so it is filtered
        // and processed the same way.
        getLastKnownLocation(object : AsyncLocationCallback {
            override fun onAsyncLocation(location: Location?) {
                if (location != null) {
                    locationHandler?.post {
                        locationCallback.onLocation(location)
                    }
                }
            }
        })
        fusedLocationProviderClient.requestLocationUpdates(
            createLocationRequest(),
            locationCallback,
            locationHandlerThread!!.looper
        )
    }

    /**
     * Starts an activity by implicit action, passing the settings Status so it can offer the
     * resolution. Its outcome returns as the ENABLE_LOCATION_SERVICE_RESULT broadcast.
     */
    private fun startRequestEnableLocationService(status: com.google.android.gms.common.api.Status) {
        Timber.d("startRequestEnableLocationService")
        val intent = Intent()
        intent.setAction("com.solvino.sunray.intent.action.ENABLE_LOCATION_SERVICE")
        // Needed because the activity is started from the application context rather than from an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // for Activity request
        intent.putExtra("extra_status", status)
        SunrayApplication.getAppContext().startActivity(intent)
    }

    /**
     * Runs on the location HandlerThread, for both live results and the posted last-known fix.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // lastLocation may be null; onLocation ignores null.
            onLocation(result.lastLocation)
        }

        fun onLocation(location: Location?) {
            if (location != null) {
                // Every non-null fix reports its accuracy, truncated to an int, but only fixes
                // under 30 are processed and passed to listeners.
                val accurate = location.accuracy < 30.0f
                notifyAccuracyChange(location.accuracy.toInt())

                // if not accurate enough, do not notify
                if (accurate == false) {
                    return
                }

                processNewLocation(location)
                notifyLocationChange(location)
            }
        }
    }

    /**
     * Unregisters the receiver that init registered with the local broadcast manager.
     */
    protected fun finalize() {
        LocalBroadcastManager.getInstance(SunrayApplication.getAppContext()).unregisterReceiver(locationServiceReceiver)
    }
}
