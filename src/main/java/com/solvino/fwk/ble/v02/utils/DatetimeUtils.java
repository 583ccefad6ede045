/*
 * Formats the current local date and time as text and packs it into a nine-byte time-sync payload.
 * Both paths read a Calendar from getLocalCalenderObj, built for the default locale and time zone
 * at call time.
 */
package com.solvino.fwk.ble.v02.utils;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.GattUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DatetimeUtils {
    public enum FormatType {
        ISO_8601,
        Local_Format,
    }

    /**
     * Subtracted from the calendar year so the year fits one byte, e.g. 2024 becomes 24.
     */
    public static final int CALENDAR_YEAR_BASE = 2000;

    private static final String TAG = DatetimeUtils.class.getSimpleName();

    /**
     * A null type throws NullPointerException at the switch; the default branch is reached only by
     * a FormatType constant without a case.
     */
    public static String getLocalDatetimeStr(FormatType type) {
        SimpleDateFormat simpleDateFormat = null;
        switch (type) {
            case ISO_8601:
                // The Z letter writes the offset without a colon, e.g. 2024-03-05T14:07:09+0800.
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
                break;

            case Local_Format:
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                break;

            default:
                throw new IllegalArgumentException("Unsupport type: " + type.toString());
        }

        Calendar calendar = getLocalCalenderObj();
        return simpleDateFormat.format(calendar.getTime());
    }

    public static Calendar getLocalCalenderObj() {
        return Calendar.getInstance(Locale.getDefault());
    }

    public static byte[] getTimeSyncData() {
        Calendar cal = getLocalCalenderObj();

        byte yearByte = (byte) (cal.get(Calendar.YEAR) - CALENDAR_YEAR_BASE);
        // Calendar.MONTH is zero-based, so March is sent as 2, and DAY_OF_WEEK runs from Sunday =
        // 1 to Saturday = 7; both are sent unadjusted.
        byte monthByte = (byte) (cal.get(Calendar.MONTH));
        byte dayByte = (byte) (cal.get(Calendar.DAY_OF_MONTH));
        byte hourByte = (byte) (cal.get(Calendar.HOUR_OF_DAY));
        byte minuteByte = (byte) (cal.get(Calendar.MINUTE));
        byte secondByte = (byte) (cal.get(Calendar.SECOND));
        byte dayOfWeekByte = (byte) (cal.get(Calendar.DAY_OF_WEEK));
        // Fixed byte, sent unchanged on every call in the eighth slot.
        byte dayForWeek = 0x40;
        // ZONE_OFFSET is the raw offset in milliseconds without daylight saving; conversion
        // truncates to whole hours, so +5:30 (19,800,000 ms) gives 5 and -5:00 gives -5, sent as
        // 0xFB.
        byte timeZone = (byte) TimeUnit.HOURS.convert(cal.get(Calendar.ZONE_OFFSET),
                TimeUnit.MILLISECONDS);
        // Byte order: year, month, day, hour, minute, second, day of week, the fixed byte, zone
        // hours.
        byte[] data = new byte[]{
                yearByte, monthByte, dayByte, hourByte, minuteByte, secondByte, dayOfWeekByte,
                dayForWeek, timeZone
        };

        DLog.d(TAG, String.format(
                "Year: %d, Month: %d, Day: %d, Hour: %d, Minute: %d, Secod: %d",
                yearByte, monthByte, dayByte, hourByte, minuteByte, secondByte, dayOfWeekByte));
        DLog.d(TAG, String.format("TimeSync Data: %s", GattUtils.bytesToHexString(data)));

        return data;
    }

}
