package com.pelnetro.iv01.provider.contract;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class WeatherTaskContract {
    public static final String AUTHORITY = "com.pelnetro.iv01.taskprovider";

    public static final String PATH_WEATHERTASK = "weather_tasks";

    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * The names and values are identical to StockTaskColumns, but the two are separate interfaces,
     * so editing one does not change the other.
     */
    public interface WeatherTaskColumns {
        String ID = "_id";
        String REGISTER_ID = "_register_id";
        String REGISTER_TYPE = "_register_type";
        String LAST_REC = "_last_rec";
        String RELATION_TYPE = "_relation_type";
        String RELATION_VALUE = "_relation_value";
        String NAME = "_name";
        String SERVICE_PROPERTY = "_service_property";
    }

    public static class WeatherTask implements BaseColumns, WeatherTaskColumns {

        /**
         * Example value: vnd.android.cursor.dir/vnd.com.pelnetro.iv01.taskprovider.weather_tasks.
         */
        public static final String WEATHERTASK_LIST_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.com.pelnetro.iv01.taskprovider."+ PATH_WEATHERTASK;

        /**
         * Resolves to vnd.android.cursor.item/vnd.com.pelnetro.iv01.taskprovider.weather_tasks.
         */
        public static final String WEATHERTASK_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.com.pelnetro.iv01.taskprovider."+ PATH_WEATHERTASK;

        private WeatherTask() {}

        public static Uri listUri() {
            Uri.Builder builder = AUTHORITY_URI.buildUpon();
            builder.appendPath(PATH_WEATHERTASK);
            return builder.build();
        }

        public static Uri itemUri(String id) {
            Uri.Builder builder = AUTHORITY_URI.buildUpon();
            builder.appendPath(PATH_WEATHERTASK);
            builder.appendPath(id);
            return builder.build();
        }
    }
}
