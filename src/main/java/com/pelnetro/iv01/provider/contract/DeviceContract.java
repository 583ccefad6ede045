/*
 * Declares the devices path, column names, MIME types and list and item URI builders under its own
 * AUTHORITY. The MIME types are built from that authority and path in the same pattern as the task
 * contracts.
 */
package com.pelnetro.iv01.provider.contract;

import android.net.Uri;
import android.provider.BaseColumns;

public class DeviceContract {
    /**
     * This authority differs from the one TaskProvider registers, so TaskProvider's matcher does
     * not handle device URIs.
     */
    public static final String AUTHORITY = "com.pelnetro.iv01.provider.sunray.mediaprovider";
    public static final String PATH_DEVICE = "devices";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public interface DeviceColumns {
        String ID = "_id";
        String NAME = "_name";
        String ADDRESS = "_address";
        String SERVICE_TYPE = "_device_service_type";
        String IS_CONNECTED = "_is_connected";
        String CUSTOM_NAME = "_custom_name";
        String IS_TARGET = "_is_target";
        String IS_TASK_COMPLETED = "_is_task_completed";
        String IS_LINKED = "_is_linked";
    }

    public static class Device implements BaseColumns, DeviceColumns {
        public static final String DEVICE_LIST_TYPE = "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + PATH_DEVICE;
        public static final String DEVICE_ITEM_TYPE = "vnd.android.cursor.item/vnd." + AUTHORITY + "." + PATH_DEVICE;

        private Device() {
        }

        public static Uri listUri() {
            Uri.Builder builder = AUTHORITY_URI.buildUpon();
            builder.appendPath(PATH_DEVICE);
            return builder.build();
        }

        public static Uri itemUri(String deviceId) {
            Uri.Builder builder = AUTHORITY_URI.buildUpon();
            builder.appendPath(PATH_DEVICE);
            builder.appendPath(deviceId);
            return builder.build();
        }
    }
}
