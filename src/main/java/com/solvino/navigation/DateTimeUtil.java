/*
 * Formats times for display. getTimeInterval turns a millisecond span into localized day, hour or
 * minute text, and getFormatTime gives a 24-hour HH:mm string in the default time zone.
 */
package com.solvino.navigation;

import android.content.res.Resources;

import com.dorritec.polnav.noodoesdkreference.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.Duration;

public class DateTimeUtil {

    public static String getTimeInterval(Resources resources, long interval) {
        Duration duration = new Duration(interval);

        StringBuilder sb = new StringBuilder();
        final int day = (int) duration.getStandardDays();
        if (day > 0) {
            sb.append(">" + resources.getQuantityString(R.plurals.day, 1, 1));
        }

        // Total hours stay below 24 only when no day text was added, so the two branches never
        // both append. Minutes are added to hours as a fraction, so 90 minutes shows as 1.5 hours.
        // Under an hour only minutes are shown, and under a minute falls through to less_1min.
        int hours = (int) duration.getStandardHours();
        if (hours < 24) {
            DecimalFormat formatter = new DecimalFormat("#.#");
            int minutes = ((int) duration.getStandardMinutes()) % 60;
            if (hours > 0) {
                final String hour = formatter.format((float) hours + ((float) minutes / 60));
                sb.append(resources.getString(R.string.abbrev_hrs, hour));
            } else if (minutes > 0) {
                sb.append(resources.getQuantityString(R.plurals.minute, minutes, minutes));
            }
        }
        if (sb.length() == 0) {
            sb.append(resources.getString(R.string.less_1min));
        }
        return sb.toString();
    }

    public static String getFormatTime(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date(time);
        return dateFormat.format(date);
    }
}
