package com.solvino.sunray.model;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The last charging time (LCT) of a battery pack as the BMS reports it: seconds since
 * 1970-01-01 00:00 UTC, an unsigned 32-bit value.
 */
public class LctTime {

    private final long lct;

    public LctTime(long lct) {
        this.lct = lct & 0xFFFFFFFFL;
    }

    /**
     * A new UTC calendar set to the charging time.
     */
    public Calendar getLctTime() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(lct * 1000L);
        return calendar;
    }
}
