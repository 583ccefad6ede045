/*
 * Converts distances between kilometres and miles and formats integer distances with locale
 * grouping separators. Multiplications go through BigDecimal before narrowing to Float. The Int
 * conversion reuses the Float conversion and then truncates.
 */
package com.solvino.sunray.utils

import android.icu.text.NumberFormat
import android.os.Build
import com.solvino.sunray.settings.device.Distance
import java.math.BigDecimal
import timber.log.Timber

class DistanceUtil {

    companion object {
        const val KM_PER_MILE = 1.609
        const val MILES_PER_KM = 0.621371

        @JvmStatic
        fun convertDistanceIntoFloatValue(distanceValue: Float, targetUnit: Distance): Float {
            Timber.d("DistanceUtil, convertDistanceIntoFloatValue, distanceValue:$distanceValue, targetUnit:${targetUnit}")
            // Only MILES converts; any other unit returns the input unchanged, which treats the
            // input as kilometres. Example: 10 with MILES gives about 6.21371.
            return if (targetUnit == Distance.MILES) {
                BigDecimal(distanceValue.toDouble()).multiply(BigDecimal(MILES_PER_KM)).toFloat()
            } else {
                distanceValue
            }
        }

        @JvmStatic
        fun convertDistanceIntoIntValue(distanceValue: Int, targetUnit: Distance): Int {
            Timber.d("DistanceUtil, convertDistanceIntoIntValue, distanceValue:$distanceValue, targetUnit:${targetUnit}")
            return if (targetUnit == Distance.MILES) {
                // toInt truncates toward zero: 10 km becomes 6.21371 and then 6.
                convertDistanceIntoUnit(distanceValue, Distance.MILES).toInt()
            } else {
                distanceValue
            }
        }

        @JvmStatic
        fun convertDistanceIntoUnit(distanceValue: Int, targetUnit: Distance): Float {
            Timber.d("DistanceUtil, convertDistanceIntoUnit, distanceValue:$distanceValue, targetUnit:${targetUnit}")
            // MILES multiplies by MILES_PER_KM, while any other unit multiplies by KM_PER_MILE, so
            // 10 with KILOMETRE-style units gives 16.09. BigDecimal(Double) takes the exact binary
            // value of each constant.
            return BigDecimal(distanceValue)
                .multiply(
                    if (targetUnit == Distance.MILES) {
                        BigDecimal(MILES_PER_KM)
                    } else {
                        BigDecimal(KM_PER_MILE)
                    }
                ).toFloat()
        }

        @JvmStatic
        fun convertIntegerToFormattedString(distanceValue: Int): String {
            Timber.d("DistanceUtil, convertIntegerToFormattedString, distanceValue:$distanceValue")
            // ICU NumberFormat needs API 24. Both paths group by the default locale, so 12345
            // becomes "12,345" in English.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                NumberFormat.getIntegerInstance().format(distanceValue)
            } else {
                String.format("%,d", distanceValue)
            }
        }
    }
}
