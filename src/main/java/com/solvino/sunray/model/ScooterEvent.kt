/*
 * Holds a snapshot of a scooter's connection and key state together with its identifying details,
 * where state takes one of the STATE constants and source one of the SOURCE constants; isConnected
 * and isKeyOn are both derived from state alone.
 */
package com.solvino.sunray.model

import com.solvino.sunray.cmu.service.task.utils.CommonStruct
import timber.log.Timber

data class ScooterEvent (
    var source: Int = SOURCE_UNKNOWN, // 指示事件來源
    var state: Int = STATE_DISCONNECTED, // 0:斷線 1:連線且keyoff 2:連線且keyon
    var deprecatedOqc: Boolean = false,
    var scooterDeviceInfo: CommonStruct.ScooterDeviceInfo? = null,
    var frameNo: String? = null,
    var engineNo: String? = null,
    var modelNo: String? = null,
    var assemblyNo: String? = null,
    var displacement: Int = -1, //機車排氣量
    var connectedTimestamp: Long = -1,
    var bikeSeriesNumber: String? // 車輛系列號
) {
    /**
     * Builds a new event by passing every field positionally in constructor order, so a new
     * parameter must be inserted at its matching position here; device info goes through clone()
     * and stays null when absent.
     */
    fun cloneEvent(): ScooterEvent {
        return ScooterEvent(
            source,
            state,
            deprecatedOqc,
            scooterDeviceInfo?.clone(),
            frameNo,
            engineNo,
            modelNo,
            assemblyNo,
            displacement,
            connectedTimestamp,
            bikeSeriesNumber
        )
    }

    /**
     * True for states 1 and 2; state 0 or any unlisted value counts as disconnected.
     */
    val isConnected: Boolean
        get() = state == STATE_CONNECTED_KEY_OFF || state == STATE_CONNECTED_KEY_ON

    val isKeyOn: Boolean
        get() {
            Timber.d("isKeyOn: %s", state == STATE_CONNECTED_KEY_ON)
            return state == STATE_CONNECTED_KEY_ON
        }

    fun isDeprecatedOqc() = deprecatedOqc

    companion object {
        const val SOURCE_UNKNOWN = 0
        const val SOURCE_CONNECTED_STATUS = 1
        const val SOURCE_KEY_ON_OFF = 2

        const val STATE_DISCONNECTED = 0
        const val STATE_CONNECTED_KEY_OFF = 1
        const val STATE_CONNECTED_KEY_ON = 2
    }
}
