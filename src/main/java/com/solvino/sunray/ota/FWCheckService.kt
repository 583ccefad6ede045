/*
 * Turns an Intent into a one-time background job. enqueueWork copies the intent's action into the
 * work input under "action" and hands the request to WorkManager, which later runs doWork on a
 * background thread. doWork reads no input; it logs that auto OTA is disabled and returns failure,
 * so each enqueued request ends as failed.
 */
package com.solvino.sunray.ota

import android.content.Context
import android.content.Intent
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import timber.log.Timber

class FWCheckService(context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {




    override fun doWork(): Result {

        Timber.d("AUTO OTA IS DISABLED")

        return Result.failure()
    }

    companion object {
        private const val KEY_ACTION = "action"
        private const val ACTION_FWCHECK = "com.solvino.sunray.intent.action.ACTION_FWCHECK"
        private const val ACTION_REGISTER_FWCHECK = "com.solvino.sunray.intent.action.ACTION_REGISTER_FW_CHECK"
        @JvmStatic
        fun enqueueWork(context: Context, work: Intent) {
            // Each call builds a new request, so repeated calls enqueue independent jobs rather
            // than replacing an earlier one.
            val cmdWork = OneTimeWorkRequest.Builder(FWCheckService::class.java).setInputData(parseIntent(work)).build()
            WorkManager.getInstance(context).enqueue(cmdWork)
        }

        private fun parseIntent(intent: Intent) : Data {
            val builder = Data.Builder().putString(KEY_ACTION, intent.action)
            return builder.build()
        }

        private const val ENABLE_AUTO_OTA = false
    }
}
