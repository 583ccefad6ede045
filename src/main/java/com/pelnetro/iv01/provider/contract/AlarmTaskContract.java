/*
 * Declares the alarms_tasks path, columns, MIME types and URI builders. TaskProvider uses
 * AUTHORITY for all eight of its routes, not only the alarm ones, and uses PATH_ALARMTASK both as
 * a URI segment and as the table name.
 */
package com.pelnetro.iv01.provider.contract;

import android.net.Uri;
import android.provider.BaseColumns;

public class AlarmTaskContract {
    public static final String AUTHORITY = "com.pelnetro.iv01.taskprovider";
    /**
     * Also passed to TaskProvider's SQL calls as the table name, so renaming it changes both the
     * URI and the table queried.
     */
    public static final String PATH_ALARMTASK = "alarms_tasks";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public interface AlarmTaskColumns {
        String ID = "_id";
        String REGID = "_name";
        String DAY = "_day";
        String HOUR = "_hour";
        String MONTH = "month";
        String YEAR = "_year";
        String MINUTE = "_minute";
        String SECOND = "_second";
        String WEEKLY = "_weekly";
        String ENABLED = "_enabled";
        String RELATION_TYPE = "_relation_type";
        String REGISTER_TYPE = "_register_type";
        String WEEKDAYS = "_weekday";
        String ALARM_SERVICE_TYPE = "_alarm_service_type";
    }

    public static class AlarmTask implements BaseColumns, AlarmTaskColumns {
        /**
         * These give vnd.android.cursor.dir/vnd.com.pelnetro.iv01.taskprovider.alarms_tasks and
         * the matching item type. TaskProvider.getType returns them for alarm routes.
         */
        public static final String ALARMTASK_LIST_TYPE = "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + PATH_ALARMTASK;
        public static final String ALARMTASK_ITEM_TYPE = "vnd.android.cursor.item/vnd." + AUTHORITY + "." + PATH_ALARMTASK;

        private AlarmTask() {
        }

        public static Uri listUri() {
            Uri.Builder builder = AUTHORITY_URI.buildUpon();
            builder.appendPath(PATH_ALARMTASK);
            return builder.build();
        }

        public static Uri itemUri(String taskId) {
            Uri.Builder builder = AUTHORITY_URI.buildUpon();
            builder.appendPath(PATH_ALARMTASK);
            builder.appendPath(taskId);
            return builder.build();
        }
    }
}
