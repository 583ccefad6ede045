/*
 * Declares the alarm_clock table's path, column names, MIME types and URI builders used with
 * TaskProvider. AUTHORITY equals the string TaskProvider registers all its routes under, and
 * listUri and itemUri build the two URI shapes its matcher accepts for this table.
 */
package com.pelnetro.iv01.provider.contract;

import android.net.Uri;
import android.provider.BaseColumns;

public class AlarmClockContract {
    public static final String AUTHORITY = "com.pelnetro.iv01.taskprovider";
    public static final String PATH_ALARMCLOCK = "alarm_clock";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public interface AlarmClockColumns {
        String ID = "_id";
        String HOUR = "_hour";
        String MINUTE = "_minute";
        String WEEKLY = "_weekly";
        String ENABLED = "_enabled";
        String WEEKDAYS = "_weekdays";
    }

    public static class AlarmClock implements BaseColumns, AlarmClockColumns {
        public static final String ALARMCLOCK_LIST_TYPE = "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + PATH_ALARMCLOCK;
        public static final String ALARMCLOCK_ITEM_TYPE = "vnd.android.cursor.item/vnd." + AUTHORITY + "." + PATH_ALARMCLOCK;

        private AlarmClock() {
        }

        public static Uri listUri() {
            Uri.Builder builder = AUTHORITY_URI.buildUpon();
            builder.appendPath(PATH_ALARMCLOCK);
            return builder.build();
        }

        public static Uri itemUri(String taskId) {
            Uri.Builder builder = AUTHORITY_URI.buildUpon();
            builder.appendPath(PATH_ALARMCLOCK);
            builder.appendPath(taskId);
            return builder.build();
        }
    }
}
