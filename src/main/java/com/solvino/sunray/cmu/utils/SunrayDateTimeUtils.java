/*
 * Builds the seven-byte time sync payload from the current local clock. The bytes are the year
 * offset from 2000, month, day, hour, minute and second, then a weekday remapped so that Monday is
 * 1 and Sunday is 7.
 */
package com.solvino.sunray.cmu.utils;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.GattUtils;

import java.util.Calendar;
import java.util.Locale;

public class SunrayDateTimeUtils {
    private static final String TAG = "SunrayDateTimeUtils";

    public static final int CALENDAR_YEAR_BASE = 2000;

    public static byte[] getTimeSyncData() {
        Calendar localCalenderObj = getLocalCalenderObj();

        // Calendar months run from 0 to 11, so one is added to the month; for example, March 2024
        // encodes as 24 and 3.
        byte year = (byte) (localCalenderObj.get(Calendar.YEAR) - CALENDAR_YEAR_BASE);
        byte month = (byte) (localCalenderObj.get(Calendar.MONTH) + 1);
        byte day = (byte) localCalenderObj.get(Calendar.DATE);
        byte hour = (byte) localCalenderObj.get(Calendar.HOUR_OF_DAY);
        byte min = (byte) localCalenderObj.get(Calendar.MINUTE);
        byte second = (byte) localCalenderObj.get(Calendar.SECOND);
        byte weekday = (byte) getSunrayDayOfWeek(localCalenderObj.get(Calendar.DAY_OF_WEEK));
        byte[] timeSyncData = new byte[]{year, month, day, hour, min, second, weekday};

        DLog.d(TAG,
                String.format(
                        "Year: %d, Month: %d, Day: %d, Hour: %d, Minute: %d, Secod: %d",
                        year,
                        month,
                        day,
                        hour,
                        min,
                        second,
                        weekday
                )
        );

        String dataInHexStr = GattUtils.bytesToHexString(timeSyncData);
        DLog.d(TAG, String.format("TimeSync Data: %s", dataInHexStr));

        return timeSyncData;
    }

    private static Calendar getLocalCalenderObj() {
        // Calendar.getInstance uses the default time zone, so the payload reflects the phone's
        // local wall clock.
        return Calendar.getInstance(Locale.getDefault());
    }

    // Maps Calendar's day of week (Sunday = 1) to Monday = 1 ... Sunday = 7
    private static int getSunrayDayOfWeek(int day){
        // Calendar gives Sunday as 1 and Monday as 2, so Sunday becomes 7 and every other day
        // shifts down by one, with Monday's 2 becoming 1.
        if(day==1){
            return 7;
        } else{
            return day-1;
        }
    }
}
