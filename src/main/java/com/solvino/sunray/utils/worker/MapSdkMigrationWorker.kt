/*
 * Copies the map SDK file tree from the path given by getOldSdkPath to the path given by
 * getNewSdkPath, as background work run by WorkManager. startWorker enqueues it as unique one-time
 * work, and doWork performs the copy on the IO dispatcher. A successful copy sets a flag in
 * AppSettings and returns output data, while a failed copy asks WorkManager to retry.
 */
package com.solvino.sunray.utils.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.preference.AppSettings
import com.solvino.sunray.utils.FileUtil
import com.solvino.sunray.utils.extension.getNewSdkPath
import com.solvino.sunray.utils.extension.getOldSdkPath
import java.io.File
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class MapSdkMigrationWorker(
    private val context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    companion object {
        /**
         * Output key that holds true, and is written only when the copy succeeds.
         */
        const val KEY_RESULT = "result_copy_success"
        const val UNIQUE_WORKER_NAME = "MapSdkMigrationWorker"

        // minutes
        private const val RETRY_DURATION = 1L

        @JvmStatic
        fun startWorker(context: Context) {
            Timber.d("MapSdkMigrationWorker, startWorker")
            // With LINEAR backoff of one minute, the delay grows by a minute per attempt, so the
            // third retry waits about three minutes.
            val workRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(
                MapSdkMigrationWorker::class.java
            )
                .setBackoffCriteria(BackoffPolicy.LINEAR, RETRY_DURATION, TimeUnit.MINUTES)
                .build()

            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    UNIQUE_WORKER_NAME,
                    ExistingWorkPolicy.KEEP,
                    workRequest
                )
        }
    }

    @Inject
    internal lateinit var appSettings: AppSettings

    /**
     * Injection runs in the constructor, so appSettings is set before doWork runs. The cast
     * requires the application to be a SunrayApplication.
     */
    init {
        (context.applicationContext as SunrayApplication).appComponent.inject(this)
    }

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            Timber.d("MapSdkMigrationWorker, doWork")
            val sourcePath: Path = File(getOldSdkPath()).toPath()
            val destinationPath: Path = File(getNewSdkPath(context)).toPath()
            // Suspends until the whole tree copy reports true or false.
            val isCopySuccess = FileUtil.copyFileTree(sourcePath, destinationPath).await()
            if (isCopySuccess) {
                appSettings.isMapSdkCopyingSuccessful = true
                val data = Data.Builder()
                    .put(KEY_RESULT, true)
                    .build()
                Result.success(data)
            } else {
                // retry after a while
                return@withContext Result.retry()
            }
        }
    }
}
