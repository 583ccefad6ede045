/*
 * Holds shared constants for the BLE framework: broadcast action strings with matching extra keys,
 * task status and type codes, and enums that carry one-byte codes for message, control and SPP
 * sub-types. Each code-bearing enum stores its byte in the constructor and exposes it through a
 * getter. Every fromInt instead passes values() and the raw index to Helpers.getEnum and casts the
 * result back, so the byte code plays no part in that lookup. TaskResult, GattServiceType,
 * GattServiceState and ConnectionState carry nothing beyond their names and order.
 */
package com.solvino.fwk.ble.v02.utils;

import com.pelnetro.iv01.cmu.utils.Helpers;

public class CMUConstants {
    // Service Name...
    public static final String SERVICE_TAG = "NDBleService";
    // Intent Broadcast Messages
    public static final String LIGHT_HUE_MESSAGE = "com.pelnetro.iv01.fwk.ble.light_hue";
    /**
     * Each key reuses its action string, so extra key and broadcast action are the same text, and
     * editing one base string changes both.
     */
    public static final String LIGHT_HUE_PARCELABLE_KEY = LIGHT_HUE_MESSAGE;

    public static final String LIGHT_BRIGHT_MESSAGE = "com.pelnetro.iv01.fwk.ble.light_bright";
    public static final String LIGHT_BRIGHT_PARCELABLE_KEY = LIGHT_BRIGHT_MESSAGE;

    public static final String SILENCE_RINGTONE_MESSAGE = "com.pelnetro.iv01.fwk.ble.silence_ringtone";
    public static final String SILENCE_RINGTONE_PARCEL_KEY = SILENCE_RINGTONE_MESSAGE;

    public static final String VOICE_DATA_RECEIVED_MESSAGE = "com.pelnetro.iv01.fwk.ble.voice_data_received";
    public static final String VOICE_DATA_RECEIVED_PARCEL_KEY = VOICE_DATA_RECEIVED_MESSAGE;

    public static final String MOTION_DATA_RECEIVED_MESSAGE = "com.pelnetro.iv01.fwk.ble.motion_data_received";
    public static final String MOTION_DATA_RECEIVED_PARCEL_KEY = MOTION_DATA_RECEIVED_MESSAGE;

    public static final String INFORMATION_REQUEST_MESSAGE = "com.pelnetro.iv01.fwk.ble.information_request";
    public static final String INFORMATION_REQUEST_PARCEL_KEY = INFORMATION_REQUEST_MESSAGE;

    public static final int TASK_STATUS_TODO = 0;
    public static final int TASK_STATUS_DOING = 1;
    public static final int TASK_STATUS_DONE = 2;
    public static final int TASK_STATUS_WAITING_RESULT = 2;
    public static final int TASK_STATUS_FAILED = 3;
    public static final int TASK_STATUS_CANCELED = 4;
    public static final int TASK_STATUS_WAITING = 5;
    public static final int TASK_STATUS_LATEST = 6;

    public enum TaskResult {
        success,
        fail,
        todo,
        illegal,
    }

    /**
     * Top-level task type codes in hex; they are not in numeric order, e.g. GENERAL_CONTROL is
     * 0x0B (11) while GENERAL_CONTROL_HIGH_PRIORITY is 0x12 (18).
     */
    public static final int TASK_TYPE_MOTION_SWITCHER = 0x10;
    public static final int TASK_TYPE_GENERAL_CONTROL = 0x0B;
    public static final int TASK_TYPE_GENERAL_READ = 0x11;
    public static final int TASK_TYPE_SPP = 0x13;
    public static final int TASK_TYPE_GENERAL_CONTROL_HIGH_PRIORITY = 0x12;

    public enum OPS_MESSAGE_TYPE {
        /**
         * Codes run 0x01 to 0x0A in declaration order, so each code is its ordinal plus one, e.g.
         * TYPE_HELP has ordinal 3 and code 0x04.
         */
        TYPE_MESSAGE((byte) 0x01),
        TYPE_MEETING((byte) 0x02),
        TYPE_BROADCAST((byte) 0x03),
        TYPE_HELP((byte) 0x04),
        TYPE_ISSUE_NORMAL((byte) 0x05),
        TYPE_ISSUE_A((byte) 0x06),
        TYPE_ISSUE_B((byte) 0x07),
        TYPE_ISSUE_C((byte) 0x08),
        TYPE_REMOVE_MESSAGE((byte) 0x09),
        TYPE_NEED_SERVE((byte) 0x0A);

        private byte mBleMessageType;

        OPS_MESSAGE_TYPE(byte bleMessageType) {
            mBleMessageType = bleMessageType;
        }

        public byte getBleMessageTypeCode() {
            return mBleMessageType;
        }

        public static OPS_MESSAGE_TYPE fromInt(int index) {
            return (OPS_MESSAGE_TYPE) Helpers.getEnum(OPS_MESSAGE_TYPE.values(), index);
        }

    }

    public enum GENERAL_CONTROL_TASK_SUB_TYPE {
        /**
         * The boolean marks high priority; across all entries only TASK_TYPE_INCOMING_CALL sets it
         * to true.
         */
        TASK_TYPE_TIME_SYNC((byte) 0x01, false),
        TASK_TYPE_SMS((byte) 0x02, false),
        TASK_TYPE_INCOMING_CALL((byte) 0x03, true),
        TASK_TYPE_MISSED_CALL((byte) 0x04, false),
        TASK_TYPE_ALARMCLOCK_SETTING((byte) 0x05, false),
        TASK_TYPE_INCOMING_CALL_STOP((byte) 0x06, false),
        TASK_TYPE_SEND_G_SENSOR_VALUE_START((byte) 0x07, false),
        TASK_TYPE_SEND_G_SENSOR_VALUE_STOP((byte) 0x08, false),
        TASK_TYPE_NOTIFICATION_AND_CALENDAR((byte) 0x09, false),
        TASK_TYPE_TIME_SYNC_AND_TIME_RIVER((byte) 0x0A, false),
        TASK_TYPE_HAND_SETTING((byte) 0x0B, false),
        /**
         * Codes are not contiguous: 0x0C is skipped between HAND_SETTING (0x0B) and
         * TRIGGER_OTA_UPDATE (0x0D), and later entries jump in groups (0x21, 0x31, 0x41, and so
         * on), so ordinal and code cannot be converted arithmetically.
         */
        TASK_TYPE_TRIGGER_OTA_UPDATE((byte) 0x0D, false),
        TASK_TYPE_MICROAPP_INSTALL((byte) 0x21, false),
        TASK_TYPE_MICROAPP_RUNNING((byte) 0x22, false),
        TASK_TYPE_SERVE_STATUS((byte) 0x31, false),
        TASK_TYPE_SERVE_NAME((byte) 0x32, false),
        TASK_TYPE_SERVE_PREVENT_THEFT_SETTING_SWITCH((byte) 0x33, false),
        TASK_TYPE_SERVE_PREVENT_THEFT_SETTING_TIME((byte) 0x34, false),
        TASK_TYPE_SERVE_PREVENT_THEFT_SETTING_SWITCH_AND_TIME((byte) 0x35, false),
        TASK_TYPE_SERVE_SET_STABLE_TIME((byte) 0x36, false),
        TASK_TYPE_SERVE_SET_BROADCAST_DURATION((byte) 0x37, false),
        TASK_TYPE_SERVE_GET_PID((byte) 0x38, false),
        TASK_TYPE_SERVE_SET_SHIP_MODE((byte) 0x39, false),
        TASK_TYPE_SERVE_READ_SENSOR((byte) 0x3A, false),
        TASK_TYPE_SET_OWNER_NAME((byte) 0x41, false),
        TASK_TYPE_SHOW_OWNER_NAME((byte) 0x42, false),
        TASK_TYPE_SEND_ANNOUNCEMENT((byte) 0x43, false),
        TASK_TYPE_SEND_CALENDAR((byte) 0x44, false),
        TASK_TYPE_SERVE_WATCH_CONFIG((byte) 0x51, false),
        TASK_TYPE_SERVE_WATCH_DISPLAY_MAX_REQUEST((byte) 0x52, false),
        TASK_TYPE_SERVE_WATCH_VIBRATION_TIME((byte) 0x53, false),
        TASK_TYPE_SERVE_WATCH_RESET_REQUEST_TIME((byte) 0x54, false),
        TASK_TYPE_SERVE_WATCH_GET_CONFIG((byte) 0x55, false),
        TASK_TYPE_SERVE_WATCH_DISABLE_TIME((byte) 0x56, false),
        TASK_TYPE_SERVE_RENTAL_EXPIRED_DATE((byte) 0x57, false),
        TASK_TYPE_SEND_MESSAGE((byte) 0x61, false),
        TASK_TYPE_FEEDBACK_READ((byte) 0x65, false),
        TASK_TYPE_HELP_READ((byte) 0x66, false),
        /**
         * Literals above 0x7F wrap under the (byte) cast: 0xAF becomes -81 and 0xFF becomes -1.
         */
        TASK_TYPE_ST_IMAGE_FILE_SEND((byte) 0xAF, false),
        TASK_TYPE_NORDIC_IMAGE_FILE_SEND((byte) 0xB0, false),
        TASK_TYPE_DFU_MODE((byte) 0xB1, false),
        TASK_TYPE_APP_IMAGE_UPDATE((byte) 0xB2, false),
        TASK_TYPE_APP_IMAGE_UPDATE_RES((byte) 0xB2, false),
        TASK_TYPE_BLE_DEVICE_NAME((byte) 0xB3, false),
        TASK_TYPE_ST_DFU_MODE((byte) 0xB4, false),
        TASK_TYPE_SEND_TEST_FILE((byte) 0xFE, false),
        TASK_SCAN_DEVICE((byte) 0xFF, false);

        private byte mBleTaskType;
        private boolean mIsHighPriority;

        GENERAL_CONTROL_TASK_SUB_TYPE(byte bleTaskType, boolean isHighPriority) {
            mBleTaskType = bleTaskType;
            mIsHighPriority = isHighPriority;
        }

        /**
         * Returns a signed byte; masking with 0xFF recovers the unsigned value, e.g.
         * TASK_SCAN_DEVICE gives -1 & 0xFF = 255.
         */
        public byte getBleTaskTypeCode() {
            return mBleTaskType;
        }

        public boolean idHighPriority() {
            return mIsHighPriority;
        }

        public static GENERAL_CONTROL_TASK_SUB_TYPE fromInt(int index) {
            return (GENERAL_CONTROL_TASK_SUB_TYPE) Helpers.getEnum(GENERAL_CONTROL_TASK_SUB_TYPE.values(), index);
        }

    }

    public enum GENERAL_READ_TASK_SUB_TYPE {
        /**
         * Unlike the other sub-type enums these carry no byte code; only name and declaration
         * order identify them.
         */
        TASK_TYPE_READ_MESSAGE_IDS, TASK_TYPE_READ_BATTERY_LEVEL, TASK_TYPE_READ_FIRMWARE_VERSION;

        public static GENERAL_READ_TASK_SUB_TYPE fromInt(int index) {
            return (GENERAL_READ_TASK_SUB_TYPE) Helpers.getEnum(GENERAL_READ_TASK_SUB_TYPE.values(), index);
        }

    }

    public enum SPP_TASK_SUB_TYPE {
        TASK_TYPE_INSTALL_CREATION((byte) 0x71), TASK_TYPE_TEST((byte) 0x72);

        private byte mTaskType;

        SPP_TASK_SUB_TYPE(byte taskType) {
            mTaskType = taskType;
        }

        public byte getTaskTypeCode() {
            return mTaskType;
        }

        public static SPP_TASK_SUB_TYPE fromInt(int index) {
            return (SPP_TASK_SUB_TYPE) Helpers.getEnum(SPP_TASK_SUB_TYPE.values(), index);
        }

    }

    public enum GattServiceType {
        creation, group,
    }

    public enum GattServiceState {
        started, stopped,
    }

    /**
     * Declaration order gives ordinals from None = 0 to closing = 6; reordering changes ordinal()
     * and values() positions.
     */
    public enum ConnectionState {
        None, tryToConnect, connected, processingTask, completedTask, disconnected, closing,
    }
}
