package com.pelnetro.iv01.provider.contract;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class StockTaskContract {
    public static final String AUTHORITY = "com.pelnetro.iv01.taskprovider";

    public static final String PATH_STOCKTASK = "stock_tasks";

    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public interface StockTaskColumns {
        String ID = "_id";
        String REGISTER_ID = "_register_id";
        String REGISTER_TYPE = "_register_type";
        String LAST_REC = "_last_rec";
        String RELATION_TYPE = "_relation_type";
        String RELATION_VALUE = "_relation_value";
        String NAME = "_name";
        String SERVICE_PROPERTY = "_service_property";
    }

    public static class StockTask implements BaseColumns, StockTaskColumns {

        /**
         * Example value: vnd.android.cursor.dir/vnd.com.pelnetro.iv01.taskprovider.stock_tasks.
         */
        public static final String SPORTTASK_LIST_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.com.pelnetro.iv01.taskprovider."+ PATH_STOCKTASK;

        /**
         * Resolves to vnd.android.cursor.item/vnd.com.pelnetro.iv01.taskprovider.stock_tasks, for
         * URIs that name a single row.
         */
        public static final String SPORTTASK_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.com.pelnetro.iv01.taskprovider."+ PATH_STOCKTASK;

        private StockTask() {}

        public static Uri listUri() {
            Uri.Builder builder = AUTHORITY_URI.buildUpon();
            builder.appendPath(PATH_STOCKTASK);
            return builder.build();
        }

        public static Uri itemUri(String id) {
            Uri.Builder builder = AUTHORITY_URI.buildUpon();
            builder.appendPath(PATH_STOCKTASK);
            builder.appendPath(id);
            return builder.build();
        }
    }
}
