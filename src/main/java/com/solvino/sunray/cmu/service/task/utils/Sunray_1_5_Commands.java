/*
 * Holds the command table and status codes of the device protocol, and decides whether a command
 * may be sent to a given device type. Each COMMAND_CODE_1_5 entry ties a numeric command id to an
 * outgoing attribute, an attribute for the device side, a control or data type, and an inclusive
 * range of protocol versions. fromCommandId turns a received id back into an entry, and
 * REPLY_STATUS.fromValue does the same for status values; both fall back to INVALID.
 * isSupportCommand checks an entry's version range against the device type, treating VERSION_1_5
 * as protocol 0 and VERSION_2_0 as protocol 2.
 */
package com.solvino.sunray.cmu.service.task.utils;

import com.pelnetro.iv01.cmu.utils.Helpers;
import com.solvino.sunray.cmu.library.version_1_5.IOutputCommandListener;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;

import timber.log.Timber;

public class Sunray_1_5_Commands {
    public static final int COMMAND_COMMON_HEADER_LENGTH = 8;
    /**
     * Entries below 193 put READ, WRITE or NOTIFY in the first attribute slot and REPLY or null in
     * the second. Entries from 193 upward reverse this: the first slot is null or REPLY and the
     * second holds NOTIFY, READ or WRITE.
     */
    public enum COMMAND_CODE_1_5 {
        /*
         * Control Command section for Version 1.5
         **/

        MOBILE_STATUS(2, COMMAND_ATTRIBUTE.WRITE, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND),

        PREFERENCE_SETTING(4, COMMAND_ATTRIBUTE.WRITE, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND),

        DEVICE_INFO(5, COMMAND_ATTRIBUTE.READ, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND),
        /**
         * A NOTIFY entry has null as its second attribute, so callers reading
         * getAttributeFromDevice for it get null.
         */
        UPDATE_POI(6, COMMAND_ATTRIBUTE.NOTIFY, null, COMMAND_TYPE.CONTROL_COMMAND),
        UPDATE_GROUP_MEMBER(7, COMMAND_ATTRIBUTE.NOTIFY, null, COMMAND_TYPE.CONTROL_COMMAND),

        UPDATE_NAVIGATION(8, COMMAND_ATTRIBUTE.NOTIFY, null, COMMAND_TYPE.CONTROL_COMMAND),

        UPDATE_WEATHER(9, COMMAND_ATTRIBUTE.WRITE, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND),

        FILE_TRANSFER_NEGOTIATE(10, COMMAND_ATTRIBUTE.WRITE, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND),

        // Only supported by protocol version 0
        @Deprecated
        RIDING_STATUS(12, COMMAND_ATTRIBUTE.READ, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND, 0, 0),

        BREATHING_LIGHT(14, COMMAND_ATTRIBUTE.WRITE, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND),
        FACTORY_RESET(15, COMMAND_ATTRIBUTE.WRITE, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND),
        BASIC_FIRMWARE_UPGRADE(16, COMMAND_ATTRIBUTE.WRITE, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND),

        /**
         * Ids 17, 30 and 31 each appear on two entries, a READ one and then a WRITE one.
         * fromCommandId returns the first match in declaration order, so an incoming 17 always
         * resolves to OQC_DATA_ACCESS_READ.
         */
        OQC_DATA_ACCESS_READ(17, COMMAND_ATTRIBUTE.READ, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND),
        OQC_DATA_ACCESS_WRITE(17, COMMAND_ATTRIBUTE.WRITE, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND),

        OQC_TEST(18, COMMAND_ATTRIBUTE.WRITE, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND),
        CALL_STATUS(19, COMMAND_ATTRIBUTE.WRITE, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND),
        SMS(20, COMMAND_ATTRIBUTE.WRITE, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND),
        APP_NOTIFICATION(21, COMMAND_ATTRIBUTE.WRITE, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND),
        GET_METER_PROFILE(22, COMMAND_ATTRIBUTE.READ, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND),

        /**
         * With a start version of 2 and the default last version, isSupportCommand accepts this
         * for VERSION_2_0 and rejects it for VERSION_1_5.
         */
        MUSIC_CTRL_SETTING(23, COMMAND_ATTRIBUTE.WRITE, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND, 2),
        SET_SOS(24, COMMAND_ATTRIBUTE.WRITE, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND, 2),
        RIDING_STATUS_V2(25, COMMAND_ATTRIBUTE.READ, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND, 2),
        SOS_SENT(26, COMMAND_ATTRIBUTE.WRITE, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND, 2),
        OQC_SET_MAINTENANCE_PERIOD(27, COMMAND_ATTRIBUTE.WRITE, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND, 2),
        UPDATE_PLAYER_STATE(28, COMMAND_ATTRIBUTE.WRITE, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND, 2),
        PREFERENCE_EXT(29, COMMAND_ATTRIBUTE.WRITE, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND, 2),

        MAINTENANCE_PLAN(30, COMMAND_ATTRIBUTE.READ, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND, 2),
        /**
         * fromCommandId(30) never returns this entry, because MAINTENANCE_PLAN above has the same
         * id and is found first.
         */
        MAINTENANCE_PLAN_WRITE(30, COMMAND_ATTRIBUTE.WRITE, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND, 2),

        OQC_DATA_EXT_ACCESS(31, COMMAND_ATTRIBUTE.READ, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND, 2),
        OQC_DATA_EXT_ACCESS_WRITE(31, COMMAND_ATTRIBUTE.WRITE, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND, 2),
        IS_VERSION_MATCHED(32, COMMAND_ATTRIBUTE.WRITE, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND, 2),

        SUPPORT_ADVANCED_SETTINGS(33, COMMAND_ATTRIBUTE.READ, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND, 2),
        GET_LATEST_STATUS(34, COMMAND_ATTRIBUTE.READ, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND, 2),

        GET_DIAGNOSTIC_RESULT(35, COMMAND_ATTRIBUTE.READ, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND, 2),

        NEAR_BY_CHARGING_SITE_INFO(36, COMMAND_ATTRIBUTE.WRITE, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND, 2),

        NOTIFY_ERROR(37, COMMAND_ATTRIBUTE.NOTIFY, null, COMMAND_TYPE.CONTROL_COMMAND, 2),

        AAC_ON_SETTING(38, COMMAND_ATTRIBUTE.WRITE, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.CONTROL_COMMAND, 2),


        /*
         * Data Command section for Version 1.5
         **/
        FILE_QUERY(3, COMMAND_ATTRIBUTE.READ, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.DATA_COMMAND),
        FILE_TRANSFER_CONTROL(11, COMMAND_ATTRIBUTE.WRITE, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.DATA_COMMAND),
        FILE_TRANSFER(13, COMMAND_ATTRIBUTE.WRITE, COMMAND_ATTRIBUTE.REPLY, COMMAND_TYPE.DATA_COMMAND),

        /*
         * For Message from device
         **/
        NOTIFY_RUNNING_CREATION(193, null, COMMAND_ATTRIBUTE.NOTIFY, COMMAND_TYPE.CONTROL_COMMAND, 0, 0),
        /**
         * Entries from the 193 range are raised by the device, so their outgoing attribute is
         * null.
         */
        NOTIFY_RIDING(194, null, COMMAND_ATTRIBUTE.NOTIFY, COMMAND_TYPE.CONTROL_COMMAND),

        NOTIFY_KEY_ON(195, null, COMMAND_ATTRIBUTE.NOTIFY, COMMAND_TYPE.CONTROL_COMMAND),

        NOTIFY_OQC_TEST_RESULT(196, null, COMMAND_ATTRIBUTE.NOTIFY, COMMAND_TYPE.CONTROL_COMMAND),

        REQUEST_APP_UPDATE_TIME(197, null, COMMAND_ATTRIBUTE.NOTIFY, COMMAND_TYPE.CONTROL_COMMAND),

        UPDATE_BATTERY_DATA(198, null, COMMAND_ATTRIBUTE.NOTIFY, COMMAND_TYPE.CONTROL_COMMAND),


        /**
         * REPLY sits in the outgoing slot here because the app answers the device for these ids.
         */
        SOS_OPERATION(199, COMMAND_ATTRIBUTE.REPLY, COMMAND_ATTRIBUTE.WRITE, COMMAND_TYPE.CONTROL_COMMAND, 2),
        GET_PLAYER_STATUS(200, COMMAND_ATTRIBUTE.REPLY, COMMAND_ATTRIBUTE.READ, COMMAND_TYPE.CONTROL_COMMAND, 2),
        CHANGE_SETTINGS(201, COMMAND_ATTRIBUTE.REPLY, COMMAND_ATTRIBUTE.WRITE, COMMAND_TYPE.CONTROL_COMMAND, 2),

        NOTIFY_RUNNING_CREATION_V20(202, null, COMMAND_ATTRIBUTE.NOTIFY, COMMAND_TYPE.CONTROL_COMMAND, 2),

        NOTIFY_BLOCKING_STATE(203, null, COMMAND_ATTRIBUTE.NOTIFY, COMMAND_TYPE.CONTROL_COMMAND, 2),

        GET_CHARGING_SITES_COUNT_NEAR_BY(204, COMMAND_ATTRIBUTE.REPLY, COMMAND_ATTRIBUTE.READ, COMMAND_TYPE.CONTROL_COMMAND, 2),

        REQUEST_NAVIGATE_TO_CHARGING_SITE(205, COMMAND_ATTRIBUTE.REPLY, COMMAND_ATTRIBUTE.WRITE, COMMAND_TYPE.CONTROL_COMMAND, 2),

        NOTIFY_CHARGING_STATE(206, null, COMMAND_ATTRIBUTE.NOTIFY, COMMAND_TYPE.CONTROL_COMMAND, 2),

        /**
         * INVALID has null attributes and a null type, so getAttribute and getCommandType can
         * return null. It uses the four-argument constructor, which keeps the full version range,
         * so isSupportCommand returns true for it on VERSION_1_5 and VERSION_2_0.
         */
        INVALID(255, null, null, null);

        private int mCommandId;
        private COMMAND_ATTRIBUTE mAttribute;
        private COMMAND_ATTRIBUTE mAttributeFromDevice;
        private COMMAND_TYPE mCommandType;
        /**
         * The defaults 0 and Integer.MAX_VALUE make an entry valid for every protocol version
         * unless a constructor narrows the range.
         */
        private int mStartSupportProtocolVersion = 0;
        private int mLastSupportProtocolVersion = Integer.MAX_VALUE;

        /**
         * Keeps both version defaults, so the entry passes the range test for protocol 0 and
         * protocol 2.
         */
        COMMAND_CODE_1_5(int commandId, COMMAND_ATTRIBUTE attribute, COMMAND_ATTRIBUTE attributeFromDevice,
                         COMMAND_TYPE type) {
            this.mCommandId = commandId;
            this.mAttribute = attribute;
            this.mAttributeFromDevice = attributeFromDevice;
            this.mCommandType = type;
        }

        /**
         * Sets only the lower bound; the upper bound stays at Integer.MAX_VALUE.
         */
        COMMAND_CODE_1_5(int commandId, COMMAND_ATTRIBUTE attribute, COMMAND_ATTRIBUTE attributeFromDevice,
                         COMMAND_TYPE type, int startSupportProtocolVersion) {
            this.mCommandId = commandId;
            this.mAttribute = attribute;
            this.mAttributeFromDevice = attributeFromDevice;
            this.mCommandType = type;
            this.mStartSupportProtocolVersion = startSupportProtocolVersion;
        }

        /**
         * Both bounds are inclusive. For example, (0, 0) limits RIDING_STATUS to protocol 0 only.
         */
        COMMAND_CODE_1_5(int commandId, COMMAND_ATTRIBUTE attribute, COMMAND_ATTRIBUTE attributeFromDevice,
                         COMMAND_TYPE type, int startSupportVersion, int lastSupportVersion) {
            this.mCommandId = commandId;
            this.mAttribute = attribute;
            this.mAttributeFromDevice = attributeFromDevice;
            this.mCommandType = type;
            this.mStartSupportProtocolVersion = startSupportVersion;
            this.mLastSupportProtocolVersion = lastSupportVersion;
        }

        /**
         * The matching rule is inside Helpers.getEnum, which is given every entry. fromCommandId
         * is the lookup that compares mCommandId directly.
         */
        public static COMMAND_CODE_1_5 fromInt(int value){
            return Helpers.getEnum(values(), value);
        }

        public int getCommandId() {
            return mCommandId;
        }

        public COMMAND_ATTRIBUTE getAttribute() {
            return mAttribute;
        }

        public COMMAND_ATTRIBUTE getAttributeFromDevice() {
            return mAttributeFromDevice;
        }

        public COMMAND_TYPE getCommandType() {
            return mCommandType;
        }

        public int getStartSupportProtocolVersion() {
            return this.mStartSupportProtocolVersion;
        }

        public int getLastSupportProtocolVersion() {
            return this.mLastSupportProtocolVersion;
        }


        /**
         * Does a linear scan in declaration order and returns the first entry whose id matches. An
         * id with no entry, such as 40, gives INVALID. An id of 255 also ends at INVALID, because
         * that entry carries it.
         */
        public static COMMAND_CODE_1_5 fromCommandId(int commandId) {
            final COMMAND_CODE_1_5[] codes = COMMAND_CODE_1_5.values();
            for (COMMAND_CODE_1_5 code : codes) {
                if (code.getCommandId() == commandId) {
                    return code;
                }
            }
            return COMMAND_CODE_1_5.INVALID;
        }

    }

    /**
     * Status values are not contiguous. Values such as 4, 7 or 9 have no entry and map to INVALID.
     */
    public enum REPLY_STATUS {
        SUCCESS(0),
        ERROR_NO_MEMORY(1),
        ERROR_NOT_FOUND(2),
        ERROR_NOT_SUPPORTED(3),
        ERROR_INVALID_STATE(5),
        ERROR_INVALID_LENGTH(6),
        ERROR_INVALID_DATA(8),
        ERROR_TIMEOUT(10),
        ERROR_BUSY(13),
        ERROR_DEVICE(14),
        ERROR_DELETE(15),
        ERROR_CANCEL(16),
        ERROR_EXIST(21),
        ERROR_INVALID_ID(23),
        ERROR_DATA_CORRUPT(24),
        ERROR_SCOOTER_IS_MOVING(25),
        INVALID(255);

        private int mValue;

        REPLY_STATUS(int value){
            mValue = value;
        }

        public int getValue(){
            return mValue;
        }
        /**
         * Linear scan over the declared values. For example, fromValue(13) gives ERROR_BUSY and
         * fromValue(4) gives INVALID.
         */
        public static REPLY_STATUS fromValue(int value) {
            final REPLY_STATUS[]statuses = REPLY_STATUS.values();
            for (REPLY_STATUS status: statuses) {
                if (status.getValue() == value) return status;
            }
            return REPLY_STATUS.INVALID;
        }

        /**
         * Passes the numeric status value on, not the name, so the result depends on how
         * OUTPUT_RESULT.fromValue interprets that number.
         */
        public IOutputCommandListener.OUTPUT_RESULT toOutputResult() {
            return IOutputCommandListener.OUTPUT_RESULT.fromValue(this.getValue());
        }
    }

    /**
     * getValue exposes each attribute's numeric code. Command entries store these constants, not
     * the numbers.
     */
    public enum COMMAND_ATTRIBUTE{
        READ(1),
        WRITE(2),
        WRITE_MULTIPLE(6),
        REPLY(8),
        NOTIFY(16);

        private int mValue;

        COMMAND_ATTRIBUTE(int attribute) {
            this.mValue = attribute;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * INVALID stores null as its type, not DEFAULT.
     */
    public enum COMMAND_TYPE {
        CONTROL_COMMAND,
        DATA_COMMAND,
        DEFAULT
    }

    /**
     * code must be non-null because every branch dereferences it. A false result is always logged
     * with a warning. Reading the private version fields directly works because the enum is nested
     * in this class.
     */
    public static boolean isSupportCommand(ISunrayBTConnectionManager.DEVICE_TYPE deviceType, COMMAND_CODE_1_5 code) {
        // A null device type cannot be mapped to a protocol version, so the command is refused.
        if (deviceType == null) {
            Timber.w("not support command: %s, no type info", code.toString());
            return false;
        }

        // Version 1.0 and INVALID device types are refused for every command, whatever the
        // command's range.
        if (deviceType == ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_1_0
                || deviceType == ISunrayBTConnectionManager.DEVICE_TYPE.INVALID) {
            Timber.w("not support command: %s, for DEVICE_TYPE: %s", code.toString(), deviceType.toString());
            return false;
        }

        if (deviceType == ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_1_5) {
            // Protocol 0 must fall inside the inclusive range. RIDING_STATUS (0, 0) passes.
            // MUSIC_CTRL_SETTING, which starts at 2, fails because 2 <= 0 is false.
            if (code.mStartSupportProtocolVersion <= 0 && code.mLastSupportProtocolVersion >= 0) {
                return true;
            } else {
                Timber.w("not support command: %s, for DEVICE_TYPE: %s", code.toString(), deviceType.toString());
                return false;
            }
        } else if (deviceType == ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_2_0) {
            // Protocol 2 must fall inside the range. RIDING_STATUS fails because its last version
            // 0 is below 2. Entries built with the default range or with a start of 2 pass.
            if (code.mStartSupportProtocolVersion <= 2 && code.mLastSupportProtocolVersion >= 2) {
                return true;
            } else {
                Timber.w("not support command: %s, for DEVICE_TYPE: %s", code.toString(), deviceType.toString());
                return false;
            }
        } else {
            // Any device type not handled above throws instead of returning, so adding a device
            // type requires a branch here.
            throw new RuntimeException(String.format("not support command: %s, for DEVICE_TYPE: %s", code.toString(), deviceType.toString()));
        }
    }

}
