/*
 * Models tire pressure readings for two-, three- and four-wheel vehicles as a sealed hierarchy,
 * where each subclass publicly exposes only the wheel positions of its layout. The companion's
 * genTirePressure takes a LatestStatus reply with four raw value/status slots. It maps those slots
 * onto wheel positions according to the requested layout and decodes each status code through
 * TIRE_PRESSURE_STATUS. Layouts without a builder yield null.
 */
package com.solvino.sunray.model.ridinginfo

import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct.GetLatestStatusReplyCommand.TIRE_PRESSURE_STATUS
import com.solvino.sunray.model.settings.VehicleSettingEnum

/**
 * The base declares all six positions as nullable and protected. Each subclass overrides the
 * positions it uses as public non-null properties and forwards them to this constructor, so unused
 * positions stay null and type is fixed per subclass.
 */
sealed class TirePressure(
    val type: TirePressureType,
    protected open val rear: TirePressureInfo? = null,
    protected open val rearLeft: TirePressureInfo? = null,
    protected open val rearRight: TirePressureInfo? = null,
    protected open val front: TirePressureInfo? = null,
    protected open val frontLeft: TirePressureInfo? = null,
    protected open val frontRight: TirePressureInfo? = null,
    protected open val unit: VehicleSettingEnum.TirePressureUnit,
    open val lastUpdate: Long
) : RidingInfo {
    enum class TirePressureType(val value: Int) {
        NO_WHEEL(0),
        TWO_WHEELS(2),
        THREE_WHEELS(3),
        FOUR_WHEELS(4),
        RESERVE_FOR_THREE_WHEELS(5);

        companion object {
            /**
             * Linear scan over the constants, and any unmatched code falls back to NO_WHEEL, so
             * fromValue(1) or fromValue(7) both give NO_WHEEL rather than throwing.
             */
            fun fromValue(value: Int): TirePressureType {
                for (tpType in values()) {
                    if (tpType.value == value) return tpType
                }
                return NO_WHEEL
            }
        }
    }

    /**
     * value is the raw integer from the status reply with no unit conversion applied; the unit
     * travels separately on the enclosing TirePressure.
     */
    data class TirePressureInfo(
        val value: Int,
        val status: TIRE_PRESSURE_STATUS
    )

    /**
     * Two-wheel layout with one front and one rear reading; genTirePressure fills it with the
     * sentinel-fallback front and rear values.
     */
    data class TirePressureRear1Front1(
        public override val front: TirePressureInfo,
        public override val rear: TirePressureInfo,
        public override val unit: VehicleSettingEnum.TirePressureUnit,
        override val lastUpdate: Long
    ) : TirePressure(
        type = TirePressureType.TWO_WHEELS, rear = rear, front = front,
        unit = unit, lastUpdate = lastUpdate
    )

    /**
     * Two rear readings and one front, tagged RESERVE_FOR_THREE_WHEELS (value 5).
     */
    data class TirePressureRear2Front1(
        public override val front: TirePressureInfo,
        public override val rearLeft: TirePressureInfo,
        public override val rearRight: TirePressureInfo,
        public override val unit: VehicleSettingEnum.TirePressureUnit,
        override val lastUpdate: Long
    ) : TirePressure(
        type = TirePressureType.RESERVE_FOR_THREE_WHEELS, front = front,
        rearLeft = rearLeft, rearRight = rearRight, unit = unit, lastUpdate = lastUpdate
    )

    /**
     * Three-wheel layout with two front readings and one rear; tagged THREE_WHEELS (value 3).
     */
    data class TirePressureRear1Front2(
        public override val frontLeft: TirePressureInfo,
        public override val frontRight: TirePressureInfo,
        public override val rear: TirePressureInfo,
        public override val unit: VehicleSettingEnum.TirePressureUnit,
        override val lastUpdate: Long
    ) : TirePressure(
        type = TirePressureType.THREE_WHEELS, rear = rear, frontLeft = frontLeft,
        frontRight = frontRight, unit = unit, lastUpdate = lastUpdate
    )

    /**
     * Four-wheel layout; genTirePressure maps slots 1 to 4 to front-left, front-right, rear-left
     * and rear-right in that order.
     */
    data class TirePressureRear2Front2(
        public override val frontLeft: TirePressureInfo,
        public override val frontRight: TirePressureInfo,
        public override val rearLeft: TirePressureInfo,
        public override val rearRight: TirePressureInfo,
        public override val unit: VehicleSettingEnum.TirePressureUnit,
        override val lastUpdate: Long
    ) : TirePressure(
        type = TirePressureType.FOUR_WHEELS, rearLeft = rearLeft, rearRight = rearRight,
        frontLeft = frontLeft, frontRight = frontRight, unit = unit, lastUpdate = lastUpdate
    )

    companion object {
        // Sentinel 0xffff (65535) that genTirePressure compares against slots 1 and 3 to decide
        // whether to read the paired slot instead.
        const val TIRE_PRESSURE_DONT_CARE_VALUE = 0xffff

        /**
         * 產生胎壓
         *
         * @param type  TirePressureType
         * @return TirePressure
         */
        fun genTirePressure(
            type: TirePressureType,
            latestStatus: LatestStatus,
            unit: VehicleSettingEnum.TirePressureUnit
        ): TirePressure? {
            // Prefers slot 1 and switches to slot 2 only when slot 1 holds the sentinel. For
            // example, value1 = 65535 and value2 = 230 gives front 230 with status2. Slot 2 itself
            // is not checked, so if both slots hold 65535 the front value is 65535.
            val front =
                if (latestStatus.tirePressureValue1 == TIRE_PRESSURE_DONT_CARE_VALUE)
                    TirePressureInfo(
                        latestStatus.tirePressureValue2,
                        toTirePressureStatus(latestStatus.tirePressureStatus2)
                    )
                else
                    TirePressureInfo(
                        latestStatus.tirePressureValue1,
                        toTirePressureStatus(latestStatus.tirePressureStatus1)
                    )

            // The same fallback rule for the rear, using slot 3 first and then slot 4, with the
            // status taken from the same slot as the value.
            val rear =
                if (latestStatus.tirePressureValue3 == TIRE_PRESSURE_DONT_CARE_VALUE)
                    TirePressureInfo(
                        latestStatus.tirePressureValue4,
                        toTirePressureStatus(latestStatus.tirePressureStatus4)
                    )
                else
                    TirePressureInfo(
                        latestStatus.tirePressureValue3,
                        toTirePressureStatus(latestStatus.tirePressureStatus3)
                    )

            // front and rear are built for every type before this branch. The when has no else
            // branch, so adding a TirePressureType constant will not compile until it is handled
            // here.
            return when (type) {
                TirePressureType.TWO_WHEELS ->
                    TirePressureRear1Front1(
                        front = front,
                        rear = rear,
                        unit = unit,
                        lastUpdate = latestStatus.updatedAt
                    )

                // The two front wheels read slots 1 and 2 directly without any sentinel check,
                // while the single rear still uses the slot 3/4 fallback.
                TirePressureType.THREE_WHEELS ->
                    TirePressureRear1Front2(
                        frontLeft = TirePressureInfo(
                            latestStatus.tirePressureValue1,
                            toTirePressureStatus(latestStatus.tirePressureStatus1)
                        ),
                        frontRight = TirePressureInfo(
                            latestStatus.tirePressureValue2,
                            toTirePressureStatus(latestStatus.tirePressureStatus2)
                        ),
                        rear = rear,
                        unit = unit,
                        lastUpdate = latestStatus.updatedAt
                    )

                // All four slots are read directly, so a sentinel value passes through unchanged
                // into the wheel it belongs to.
                TirePressureType.FOUR_WHEELS ->
                    TirePressureRear2Front2(
                        frontLeft = TirePressureInfo(
                            latestStatus.tirePressureValue1,
                            toTirePressureStatus(latestStatus.tirePressureStatus1)
                        ),

                        frontRight = TirePressureInfo(
                            latestStatus.tirePressureValue2,
                            toTirePressureStatus(latestStatus.tirePressureStatus2)
                        ),
                        rearLeft = TirePressureInfo(
                            latestStatus.tirePressureValue3,
                            toTirePressureStatus(latestStatus.tirePressureStatus3)
                        ),
                        rearRight = TirePressureInfo(
                            latestStatus.tirePressureValue4,
                            toTirePressureStatus(latestStatus.tirePressureStatus4)
                        ),
                        unit = unit,
                        lastUpdate = latestStatus.updatedAt
                    )

                // No layout is built for NO_WHEEL or RESERVE_FOR_THREE_WHEELS, so callers must
                // handle a null result.
                TirePressureType.NO_WHEEL -> null
                TirePressureType.RESERVE_FOR_THREE_WHEELS -> null
            }
        }

        /**
         * Cmu的數值轉換成TIRE_PRESSURE_STATUS
         */
        private fun toTirePressureStatus(value: Int): TIRE_PRESSURE_STATUS {
            // Every status slot in each layout passes through here, so a change in how codes map
            // to TIRE_PRESSURE_STATUS affects all layouts at once.
            return TIRE_PRESSURE_STATUS.fromValue(value)
        }

    }
}
