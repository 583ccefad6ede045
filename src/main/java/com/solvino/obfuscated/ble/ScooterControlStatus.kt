/*
 * Holds a scooter's control overview: a bitmask of supported control types, a reply status and a
 * bitmask of current control states. parseFromBytes fills all three from eight little-endian
 * bytes. isControlSupported tests the type mask against ControlFlag codes. getControlState matches
 * the state mask against ComponentData values, and toString reports both for every flag.
 */
package com.solvino.obfuscated.ble

import android.bluetooth.BluetoothGattCharacteristic
import timber.log.Timber

data class ScooterControlStatus(
    var controlTypeOverviewValue: Int = 0,
    var controlReplyStatus: StatusCode? = null,
    var controlStateOverviewValue: Long = 0
) {

    /**
     * Scans ComponentData in declaration order for entries of the given type. It returns the first
     * entry whose state bits overlap controlStateOverviewValue. Otherwise it returns the first
     * zero-valued entry of that type, or null if there is none. For example, with an overview of
     * 0b10, an entry valued 2 wins over an earlier entry valued 0.
     */
    fun getControlState(controlType: ControlFlag) : ComponentData? {
        var foundState : ComponentData? = null
        for (state in ComponentData.values()) {
            if (state.controlType != controlType) continue
            if (state.stateValue == 0L && foundState == null) foundState = state
            else if ((state.stateValue and controlStateOverviewValue) > 0) return state
        }
        return foundState
    }

    /**
     * For example, an overview of 0b0101 and a code of 0b0100 give 4 > 0, so the control is
     * supported.
     */
    fun isControlSupported(controlType: ControlFlag) =
        (controlTypeOverviewValue and controlType.code) > 0

    /**
     * Reads the overview values from [payload], starting at [payloadStartIndex].
     * Does nothing if the payload is too short.
     */
    fun parseFromBytes(payload: ByteArray, payloadStartIndex: Int) {
        // skip if insufficient length
        if (payload.size < payloadStartIndex + 8) {
            // Eight bytes are read from the start index. With a start of 36, the payload needs at
            // least 44 bytes, and a shorter one leaves every field unchanged.
            Timber.i("setFromBytes failed: payload: ${payload.toHexString(0)}, startIndex: $payloadStartIndex")
            return
        }

        // last argument 1: little-endian byte order
        controlTypeOverviewValue = payload.parseIntValue(
            BluetoothGattCharacteristic.FORMAT_UINT16,
            payloadStartIndex,
            1
        )
        // Bytes start+2 and start+3 hold the reply status code, converted to a StatusCode through
        // fromCode.
        controlReplyStatus = StatusCode.fromCode(
            payload.parseIntValue(
                BluetoothGattCharacteristic.FORMAT_UINT16,
                payloadStartIndex + 2,
                1
            ).toInt()
        )

        // Bytes start+4 through start+7 are read as an unsigned 32-bit value and stored in a Long.
        controlStateOverviewValue = payload.parseLongValue(
            BluetoothGattCharacteristic.FORMAT_UINT32,
            payloadStartIndex + 4,
            1
        )
    }

    override fun toString(): String {
        var result: String = StringBuilder()
            .append("ScooterControlStatusOverview(controlTypeOverviewValue=")
            .append(controlTypeOverviewValue)
            .append(", controlReplyStatus=").append(controlReplyStatus)
            .append(", controlStateOverviewValue=").append(controlStateOverviewValue)
            .append(')')
            .toString()
        // Adds one line per ControlFlag showing support and resolved state.
        for (controlType in ControlFlag.values()) {
            // Each flag recomputes its support and state from the current masks, so the text
            // reflects values at call time.
            result += "\ncontrolType: ${controlType}" +
                    ", isSupport: ${isControlSupported(controlType)}" +
                    ", controlState: ${getControlState(controlType)}"
        }
        return result
    }
}
