/*
 * Uploads the scooter location stored in AppSettings through a WorkManager job that needs a
 * network connection. doWork first checks the stored coordinates, timestamp, upload flag, user id
 * and VIN. It then fetches the server's last location and either keeps it or pushes the stored one
 * to two endpoints. The result is written back into AppSettings, and the next run sees the
 * uploaded flag. startWorker and stopWorker enqueue and cancel the one uniquely named job.
 */
package com.solvino.sunray.utils.worker

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.data.api.ApiDataRepository
import com.solvino.sunray.model.UserManager
import com.solvino.sunray.model.navigation.LonLat
import com.solvino.sunray.preference.AppSettings
import com.solvino.sunray.utils.extension.emptyString
import com.solvino.sunray.utils.extension.isValidVinNumber
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class UploadUserLocationWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    @Inject
    internal lateinit var apiDataRepository: ApiDataRepository

    @Inject
    internal lateinit var appSettings: AppSettings

    @Inject
    internal lateinit var userManager: UserManager

    /**
     * Injection runs in the constructor, so every lateinit field is set before WorkManager can
     * call doWork.
     */
    init {
        (context.applicationContext as SunrayApplication).appComponent.inject(this)
    }

    @SuppressLint("CheckResult")
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val settingLat = appSettings.settingScooterLat
        val settingLng = appSettings.settingScooterLng
        val locationTS = appSettings.scooterLocationCreatedAt
        val locationIsUploaded = appSettings.scooterLocationUploaded
        val userId = appSettings.userId
        val vin = appSettings.vinNumber
        // Out-of-range coordinates, a missing timestamp, or an already-uploaded location end the
        // run early. For example, a latitude of 91 or a timestamp of 0 ends it before any network
        // call.
        if (settingLat > 90f || settingLat < -90f || settingLng > 180f || settingLng < -180f || locationTS <= 0 || locationIsUploaded) {
            return@withContext Result.retry()
        }

        // Both values are arguments to the server calls below, so a blank id or invalid VIN stops
        // the run first.
        if (userId.isBlank() || !vin.isValidVinNumber()) return@withContext Result.retry()

        // This bridges the Rx callbacks into the coroutine, and exactly one resume runs, from
        // either the success handler or the error handler.
        suspendCoroutine<Boolean> { c ->
            val lastLocation = apiDataRepository.getLastScooterLocation(userId, vin)
            val lastLocationCreatedAt =
                lastLocation.flatMap { location ->
                    // the server already has a location at least as new as the stored one
                    if (location.createdAt > 0 && location.createdAt >= locationTS) Observable.just(
                        location
                    ) else {
                        // Both requests run, and zip emits only after each has emitted. The
                        // repository's result is kept for the success handler.
                        val becServerObservable = userManager.updateScooterLocation(settingLat.toDouble(), settingLng.toDouble())
                        val googleAPIObservable = apiDataRepository.setLastScooterLocation(vin, LonLat(settingLng, settingLat), emptyString())
                        Observable.zip(becServerObservable, googleAPIObservable) { _, second -> second}
                    }
                }

            // firstOrError takes the first emission, and an empty stream ends in the error
            // handler.
            lastLocationCreatedAt.subscribeOn(Schedulers.io())
                .firstOrError()
                .subscribe({
                    // If the response has no location, AppSettings stays unchanged and the upload
                    // flag stays false.
                    it.location?.let { location ->
                        Timber.d("update user location (${location.lat}, ${location.lon}), createdAt: ${it.createdAt}")
                        appSettings.setSettingsScooterLat(location.lat)
                        appSettings.setSettingsScooterLng(location.lon)
                        // The server's timestamp replaces the local one. With the upload flag set,
                        // the next doWork exits at the range check.
                        appSettings.scooterLocationCreatedAt = it.createdAt
                        appSettings.scooterLocationUploaded = true
                        c.resume(true)
                    } ?: c.resume(false)
                }, {
                    c.resume(false)
                })
        }
        Result.retry()
    }

    companion object {
        private const val UNIQUE_WORKER_NAME = "UploadUserLocationWorker"
        /**
         * Measured in seconds, this is 30 hours. With LINEAR backoff, WorkManager multiplies it by
         * the attempt count, so the delays are 30, 60, 90 hours and so on.
         */
        private const val RETRY_INTERVAL = 108000L

        @JvmStatic
        fun startWorker(context: Context) {
            val workRequest =
                OneTimeWorkRequest.Builder(UploadUserLocationWorker::class.java)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, RETRY_INTERVAL, TimeUnit.SECONDS)
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .build()
            // REPLACE cancels any pending run under the same name, so repeated calls leave a
            // single job with a fresh backoff count.
            WorkManager.getInstance(context).enqueueUniqueWork(
                UNIQUE_WORKER_NAME,
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
        }

        @JvmStatic
        fun stopWorker(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork(UNIQUE_WORKER_NAME)
        }
    }

}
