/*
 * Maps 5, 10 and 15 seconds to delay values. fromSeconds returns UNKNOWN for any other number,
 * such as 7, and also for 255.
 */
package com.solvino.obfuscated.ble

enum class HeadLightDelay(val seconds: Int) {

    SECONDS_5(5),

    SECONDS_10(10),

    SECONDS_15(15),

    UNKNOWN(255);

    companion object {

        @JvmStatic
        fun fromSeconds(seconds: Int): HeadLightDelay {
            for (delay in HeadLightDelay.values()) {

                if (delay.seconds == seconds) {
                    return delay
                }
            }

            return UNKNOWN
        }
    }
}
