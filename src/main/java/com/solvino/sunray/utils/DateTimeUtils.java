package com.solvino.sunray.utils;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date and time texts shown across the app. Every timestamp is in epoch milliseconds and is
 * shown in the device's time zone.
 */
public class DateTimeUtils {

    /** Dates typed and shown by the user, e.g. the birthday. */
    public static final SimpleDateFormat defaultFormatter = new SimpleDateFormat("yyyy/MM/dd", Locale.US);

    /** The server's date-time scalar; the offset "+0000" is written as "Z" by its adapter. */
    public static final SimpleDateFormat rfc3999Formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);

    private static final String DATE_PATTERN = "yyyy/MM/dd";
    private static final String DATE_TIME_PATTERN = "yyyy/MM/dd HH:mm";
    private static final String TIME_PATTERN = "HH:mm:ss";

    private DateTimeUtils() {
    }

    private static String format(String pattern, long timestamp) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timestamp));
    }

    /** Creation and group dates. */
    public static String getFormattedDateString(long timestamp) {
        return format(DATE_PATTERN, timestamp);
    }

    /** The day of a trip, an image or an expiry; images of the same day share this text. */
    public static String getTripFormattedDate(long timestamp) {
        return format(DATE_PATTERN, timestamp);
    }

    /** The day above a group of gallery images. */
    public static String getGalleryFormattedDate(long timestamp) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(new Date(timestamp));
    }

    /** The "last update" time of the riding-info cards. */
    public static String getRidingInfoDateTimeString(long timestamp) {
        return format(DATE_TIME_PATTERN, timestamp);
    }

    /** The time of day, for logs. */
    public static String getFormattedUpdateTime(long timestamp) {
        return format(TIME_PATTERN, timestamp);
    }

    /** Date and time in the user's locale, e.g. when the scooter's location was saved. */
    public static String getLocalizedFormattedUpdateTime(long timestamp) {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault())
                .format(new Date(timestamp));
    }

    /** The title of an odometer or accident record: its date and time. */
    public static String getAccidentRecordTitle(long timestamp) {
        return format(DATE_TIME_PATTERN, timestamp);
    }

    /** How long ago the timestamp was ("5 minutes ago"), in the device's language. */
    public static CharSequence getDifference(Context context, long timestamp) {
        return DateUtils.getRelativeTimeSpanString(timestamp, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
    }

    /** Whole minutes between two timestamps, whichever comes first. */
    public static long getMinutesDiff(long first, long second) {
        return TimeUnit.MILLISECONDS.toMinutes(Math.abs(first - second));
    }
}
