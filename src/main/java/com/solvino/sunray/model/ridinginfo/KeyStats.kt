/*
 * Sealed riding info for odometer stats, with one variant that adds trip A and trip B. Raw
 * distances are stored as given and converted through DistanceUtil into the chosen unit each time
 * they are read.
 */
package com.solvino.sunray.model.ridinginfo

import com.solvino.sunray.settings.device.Distance
import com.solvino.sunray.utils.DistanceUtil

@Suppress("KDocMissingDocumentation")
sealed class KeyStats : RidingInfo {
    abstract val rawOdo: Int

    abstract val endAt: Long

    abstract val distanceUnit: Distance

    /**
     * Computed on every read and never cached, using the rawOdo and distanceUnit that each
     * subclass supplies.
     */
    val odo: Int
        get() = DistanceUtil.convertDistanceIntoIntValue(rawOdo, distanceUnit)

    @Suppress("KDocMissingDocumentation")
    data class KeyStatsODO(
        override val rawOdo: Int,
        override val endAt: Long,
        override val distanceUnit: Distance
    ) : KeyStats()

    @Suppress("KDocMissingDocumentation")
    data class KeyStatsWithTripAB(
        override val rawOdo: Int,
        override val endAt: Long,
        override val distanceUnit: Distance,
        private val _tripA: Float,
        private val _tripB: Float
    ) : KeyStats() {
        // The raw trip values stay private, so only the converted values are exposed.
        val tripA: Float
            get() = DistanceUtil.convertDistanceIntoFloatValue(_tripA, distanceUnit)

        val tripB: Float
            get() = DistanceUtil.convertDistanceIntoFloatValue(_tripB, distanceUnit)
    }
}
