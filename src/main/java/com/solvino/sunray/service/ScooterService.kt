/*
 * Hands scooter broadcast intents to a WorkManager background job, which routes them to
 * ScooterServiceViewModel. enqueueWork copies the intent's action and one boolean extra into the
 * job's input Data, and doWork reads them back under the same keys and defaults. ScooterEvent
 * turns those booleans into manager events.
 */
package com.solvino.sunray.service

import android.content.Context
import android.content.Intent

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import timber.log.Timber

class ScooterService(context: Context, workerParameters: WorkerParameters)
    : Worker(context, workerParameters) {

    companion object {
        private const val KEY_ACTION = "action"

        fun enqueueWork(context: Context, work: Intent) {
            val request = OneTimeWorkRequest.Builder(ScooterService::class.java)
                    .setInputData(parseIntent(work)).build()

            WorkManager.getInstance(context).enqueue(request)
        }

        /**
         * Data cannot hold an Intent, so only the action and the one boolean that action needs are
         * copied. The network-active action and unknown actions carry just the action string. A
         * missing extra becomes key on (true) or not connected (false).
         */
        private fun parseIntent(intent: Intent): Data {
            val builder = Data.Builder()
                    .putString(KEY_ACTION, intent.action)
            when (intent.action) {
                "com.solvino.sunray.intent.action.ACTION_DEVICE_KEY_ON_OFF_NOTICE" -> builder
                        .putBoolean("extra_is_key_on_value",
                                intent.getBooleanExtra("extra_is_key_on_value", true))
                "com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE" -> builder
                        .putBoolean("extra_is_connected_value",
                                intent.getBooleanExtra("extra_is_connected_value", false))
            }
            return builder.build()
        }
    }

    /**
     * Built on the first doWork call; WorkManager creates a new worker for each run, so each job
     * gets its own view model.
     */
    private val scooterServiceViewModel: ScooterServiceViewModel by lazy {
        ScooterServiceViewModel()
    }

    override fun doWork(): Result {
        Timber.e("doWorkdoWorkdoWork")
        // This runs before the action is checked, so every job, including one that then fails, may
        // start a dashboard-ID check.
        scooterServiceViewModel.onNetworkActive()

        // An intent without an action stored a null string, so the job ends as failure here.
        val action = inputData.getString(KEY_ACTION) ?: return Result.failure()

        when (action) {
            "com.solvino.sunray.intent.action.ACTION_DEVICE_KEY_ON_OFF_NOTICE" -> {
                val value = inputData.getBoolean("extra_is_key_on_value", true)
                Timber.d("Got KEY ON intent isKeyOn: $value")
                scooterServiceViewModel.onKeyOnOffEventReceived(value)
                return Result.success()
            }
            "com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE" -> {
                val value = inputData.getBoolean("extra_is_connected_value", false)
                Timber.tag("ScooterDebug").d("Got BT intent isBTConnected: $value")
                scooterServiceViewModel.onScooterConnectedEventReceived(value)
                return Result.success()
            }
            "com.solvino.sunray.intent.action.ACTION_NETWORK_ACTIVE" -> {
                Timber.d("Got network active intent")
                scooterServiceViewModel.onNetworkActive()
                return Result.success()
            }
        }
        // Any action not handled above also fails.
        return Result.failure()
    }

    enum class ScooterEvent {
        CONNECTED, DISCONNECTED,
        KEY_ON, KEY_OFF;

        companion object {
            fun getConnectEvent(isConnect: Boolean): ScooterEvent {
                return if (isConnect) CONNECTED else DISCONNECTED
            }

            fun getKeyEvent(isKeyOn: Boolean): ScooterEvent {
                return if (isKeyOn) KEY_ON else KEY_OFF
            }
        }
    }
}
