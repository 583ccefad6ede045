/*
 * Formats millisecond timestamps as text: either a relative "ago" phrase from string resources, or
 * a calendar date in the device's default time zone and locale.
 */
package com.solvino.sunray.utils;

import android.content.Context;

import com.solvino.sunray.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * This function is to convert the time from timestamp to human readable relative time text
     *
     * @return relative time in String format
     */
    public static String convertTimeFormat(Context context, long serverTime) {
        String displayTime = "";

        // Both values become whole seconds, so the difference is in seconds; the GMT zone does not
        // change getTimeInMillis, which counts from the epoch.
        int currentTimeStamp = (int) (Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeInMillis() / 1000d);
        int serverTimeStamp = (int) (serverTime / 1000d);

        int tempTimeStamp = currentTimeStamp - serverTimeStamp;

        // Any gap under 10 seconds shows as now, including a server time in the future, which
        // gives a negative difference.
        if (tempTimeStamp < 10) {
            displayTime = String.format(context.getString(R.string.text_now));
        } else if (tempTimeStamp < 60) {
            displayTime = String.format(context.getString(R.string.text_seconds_ago), String.valueOf(tempTimeStamp));
        } else if (tempTimeStamp < 3600) {
            tempTimeStamp = tempTimeStamp / 60;
            displayTime = String.format(context.getString(R.string.text_minutes_ago), String.valueOf(tempTimeStamp));
        } else if (tempTimeStamp < 86400) {
            // Integer division truncates: a 7199-second gap gives 7199 / 3600 = 1, shown as 1
            // hour.
            tempTimeStamp = tempTimeStamp / 3600;
            displayTime = String.format(context.getString(R.string.text_hours_ago), String.valueOf(tempTimeStamp));
        } else if (tempTimeStamp < 604800) {
            tempTimeStamp = tempTimeStamp / 86400;
            displayTime = String.format(context.getString(R.string.text_days_ago), String.valueOf(tempTimeStamp));
        } else {
            // There is no month or year step, so past 604800 seconds the count keeps growing in
            // weeks.
            tempTimeStamp = tempTimeStamp / 604800;
            displayTime = String.format(context.getString(R.string.text_weeks_ago), String.valueOf(tempTimeStamp));
        }

        return displayTime;
    }

    /**
     * Converts a specified Timestamp into a human-readable local date.
     *
     * @param timeStamp the timestamp that will be converted
     * @return the local date formatted as yyyy/MM/dd
     */
    public static String convertServerTimetoLocal(long timeStamp) {
        // Uses the device's default time zone and locale, so one timestamp can show different
        // dates on different devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        java.util.Calendar mCalendar = java.util.Calendar.getInstance();
        mCalendar.setTimeInMillis(timeStamp);
        return sdf.format(mCalendar.getTime());
    }

    public static String getBirthday(long milliSeconds) {

        // MMM gives the month abbreviation in the default locale, so the text differs between
        // languages.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(milliSeconds);

        return sdf.format(mCalendar.getTime());
    }
}
