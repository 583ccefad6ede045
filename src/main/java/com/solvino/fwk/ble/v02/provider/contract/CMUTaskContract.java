package com.solvino.fwk.ble.v02.provider.contract;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Names shared by the provider and its callers. Each path equals its table name in
 * CMUTaskDBHelper, for example "tasks".
 */
public class CMUTaskContract {
    // Content provider authority
    public static final String AUTHORITY =
            "com.solvino.fwk.ble.v02.sunray.cmutaskprovider";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    // path of table name
    public static final String PATH_NOTIFICATIONTASK = "tasks";

    public static final String PATH_TASK_FEEDBACK = "task_feedback";

    public static class CMUTask implements BaseColumns, CMUTaskContract.CMUTaskColumns{
        /**
         * Gives "vnd.android.cursor.item/vnd." + AUTHORITY + ".tasks". The list type uses
         * "vnd.android.cursor.dir".
         */
        public static final String NOTIFICATIONTASK_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd." + AUTHORITY + "." +
                PATH_NOTIFICATIONTASK;
        public static final String NOTIFICATIONTASK_LIST_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd." + AUTHORITY + "." +
                PATH_NOTIFICATIONTASK;

        /**
         * Get uri to list all tasks
         * @return the URI
         */
        public static Uri listUri() {
            Uri.Builder builder = AUTHORITY_URI.buildUpon();
            builder.appendPath(CMUTaskContract.PATH_NOTIFICATIONTASK);
            return builder.build();
        }
        /**
         * Get uri to get the item task
         * @return the URI
         */
        public static Uri itemUri(String _id) {
            Uri.Builder builder = AUTHORITY_URI.buildUpon();
            builder.appendPath(CMUTaskContract.PATH_NOTIFICATIONTASK);
            builder.appendPath(_id);
            return builder.build();
        }

        /**
         * Holds only constants and URI builders, and is never instantiated.
         */
        private CMUTask(){}
    }

    /**
     * Column names of the tasks table
     */
    public interface CMUTaskColumns {
        /**
         * table column: _id - long, primary key
         */
        String ID = BaseColumns._ID;
        String TYPE="_type";
        String TYPE_SUB_TASK="_type_sub_task";
        /**
         * target device address
         */
        String TARGET_DEVICE_ADDRESS="_target_address";
        /**
         * defaults to the current timestamp
         */
        String CREATED_TIME = "_created_time";

        String IS_HIGH_PRIORITY = "_is_high_priority";
        String STATUS="_status";

        String COMMAND_ID="_command_id";
        String MESSAGE_ID="_factory_message_id";
        String VALUE = "_value";
    }


    public static class CMUTaskFeedback implements BaseColumns, CMUTaskFeedbackColumns {
        public static final String TASK_FEEDBACK_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd." + AUTHORITY + "." +
                PATH_TASK_FEEDBACK;
        public static final String TASK_FEEDBACK_LIST_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd." + AUTHORITY + "." +
                PATH_TASK_FEEDBACK;

        /**
         * Get uri to list all feedback
         * @return the URI
         */
        public static Uri listUri() {
            Uri.Builder builder = AUTHORITY_URI.buildUpon();
            builder.appendPath(CMUTaskContract.PATH_TASK_FEEDBACK);
            return builder.build();
        }
        /**
         * Get uri to get the item feedback
         * @return the URI
         */
        public static Uri itemUri(String _id) {
            Uri.Builder builder = AUTHORITY_URI.buildUpon();
            builder.appendPath(CMUTaskContract.PATH_TASK_FEEDBACK);
            builder.appendPath(_id);
            return builder.build();
        }

        private CMUTaskFeedback(){}
    }

    /**
     * TARGET_DEVICE_ADDRESS, CREATED_TIME and MESSAGE_ID hold the same strings as in
     * CMUTaskColumns, so these names work on both tables.
     */
    public interface CMUTaskFeedbackColumns {
        /**
         * table column: _id - long, primary key
         */
        String ID = BaseColumns._ID;
        /**
         * target device address
         */
        String TARGET_DEVICE_ADDRESS="_target_address";
        /**
         * defaults to the current timestamp
         */
        String CREATED_TIME = "_created_time";

        String MESSAGE_ID="_factory_message_id";
        String FEEDBACK="_feedback";
    }
}
