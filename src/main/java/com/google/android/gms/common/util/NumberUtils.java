/*
 * Parses up to 16 hex digits into a long. The 16-digit case is split in two so that values with
 * the top bit set come out negative instead of failing.
 */
package com.google.android.gms.common.util;

import com.google.android.gms.common.annotation.KeepForSdk;

import app.util.text.concat.StringConcat;

@KeepForSdk
@VisibleForTesting
public class NumberUtils {
    private NumberUtils() {
    }

    @KeepForSdk
    public static long parseHexLong(String hexString) {
        if (hexString.length() > 16) {
            throw new NumberFormatException(StringConcat.concat(hexString.length() + 37, "Invalid input: ", hexString, " exceeds 16 characters"));
        } else if (hexString.length() == 16) {
            // 16 hex digits may not fit a signed parse, so the two 32-bit halves are parsed separately
            long leastSigBits = Long.parseLong(hexString.substring(8), 16);
            // For "ffffffffffffffff" the high half 0xffffffff shifted left by 32 gives
            // 0xffffffff00000000, and OR-ing in the low half 0xffffffff yields -1.
            return (Long.parseLong(hexString.substring(0, 8), 16) << 32) | leastSigBits;
        } else {
            return Long.parseLong(hexString, 16);
        }
    }
}
