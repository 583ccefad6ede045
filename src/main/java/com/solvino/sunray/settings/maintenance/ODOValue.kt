/*
 * Holds an odometer reading converted into the display unit, together with its formatted text and
 * its update time. calculate builds it from a RidingStatus, a DriveStatus or a raw value. The two
 * status overloads only choose the raw value and the timestamp, then delegate to the raw-value
 * overload, which converts and formats through DistanceUtil.
 */
package com.solvino.sunray.settings.maintenance

import com.solvino.sunray.cmu.library.version_1_5.ISpeedEventListener
import com.solvino.sunray.model.ridinginfo.RidingStatus
import com.solvino.sunray.settings.device.Distance
import com.solvino.sunray.utils.DateTimeUtils
import com.solvino.sunray.utils.DistanceUtil

import org.joda.time.DateTime

import timber.log.Timber

/**
 * A value built without calculate shows "---". The default time string is computed from the
 * lastUpdated argument, so calculate, which passes only lastUpdated, still gets a time string that
 * matches its timestamp.
 */
data class ODOValue(
    val rawValue: Int = 0,
    val convertedValue: Int = 0,
    val distanceUnit: Distance = Distance.KM,
    val formattedODO: String = "---",
    val lastUpdated: Long = DateTime.now().millis,
    val formattedLastUpdateTimeString: String = DateTimeUtils.getAccidentRecordTitle(lastUpdated)
) {
    companion object {
        @JvmStatic
        fun calculate(status: RidingStatus?, displayDistanceUnit: Distance): ODOValue {
            // A null status yields a raw value of 0, stamped with the current time.
            return calculate(rawOdoValue = status?.odo ?: 0,
                displayDistanceUnit = displayDistanceUnit,
                lastUpdated = status?.updatedAt ?: System.currentTimeMillis())
        }

        @JvmStatic
        fun calculate(status: ISpeedEventListener.DriveStatus?, displayDistanceUnit: Distance): ODOValue {
            // The odo reading is used only when isOdoDataTrusted is true; for example, an
            // untrusted status with odo 1200 gives a raw value of 0. The timestamp defaults to the
            // current time.
            return calculate(rawOdoValue = if (status?.isOdoDataTrusted == true) { status.odo } else {0},
                displayDistanceUnit = displayDistanceUnit)
        }

        @JvmStatic
        fun calculate(rawOdoValue: Int,
                      displayDistanceUnit: Distance,
                      lastUpdated: Long = System.currentTimeMillis()): ODOValue {
            // The formatted string is built from the converted Int returned by DistanceUtil, not
            // from the raw value.
            val convertedOdoValue = DistanceUtil.convertDistanceIntoIntValue(rawOdoValue, displayDistanceUnit)
            Timber.d("convertedOdoValue: $convertedOdoValue")
            val formattedOdoValue = DistanceUtil.convertIntegerToFormattedString(convertedOdoValue)
            Timber.d("formattedOdoValue: $formattedOdoValue")
            return ODOValue(rawValue = rawOdoValue,
                convertedValue = convertedOdoValue,
                distanceUnit = displayDistanceUnit,
                formattedODO = formattedOdoValue,
                lastUpdated = lastUpdated)
        }
    }
}
