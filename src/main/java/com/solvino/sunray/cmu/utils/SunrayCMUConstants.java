package com.solvino.sunray.cmu.utils;

import com.pelnetro.iv01.cmu.utils.Helpers;

/**
 * Shared protocol constants for the device link: task types, reply codes, header layout and
 * command codes.
 */
public class SunrayCMUConstants {

    /*Defines name of character set need to use to convert byte array*/
    public static String ID_STRING_CHARSET_NAME = "US-ASCII";

    /*Defines name of character set need to use to convert byte array*/
    public static String DISPLAY_STRING_CHARSET_NAME = "UTF-8";


    /**
     * Task types are plain int tags stored in COMMAND_CODE and matched by value, so each must stay
     * distinct.
     */
    public static final int _TASK_TYPE_NO_NEED_TO_HANDLE         = 1607180;
    public static final int TASK_TYPE_GENERAL_WRITE              = 1607181;
    public static final int TASK_TYPE_WRITE_WITHOUT_RESPONSE     = 1607182;
    public static final int TASK_TYPE_WRITE_TO_GET_VALUE         = 1607183;
    public static final int TASK_TYPE_GENERAL_COMMAND_FROM_DEVICE = 1607184;
    public static final int TASK_TYPE_GENERAL_NOTICE_VALUE_FROM_DEVICE = 1607185;

    /**
     * Minimum firmware version as major and minor parts, here 4.0.
     */
    public static final int SUNRAY_1_5_FIRMWARE_MIN_VERSION_MAJOR_CODE = 0x04;
    public static final int SUNRAY_1_5_FIRMWARE_MIN_VERSION_MINOR_CODE = 0x00;

    /**
     * ACK_HEADER_LENGTH refers to PAYLOAD_START_INDEX before its declaration. This works only
     * because both are compile-time constants: 1 + 5 = 6, so ACK_STATUS_INDEX = 5. If either
     * stopped being constant, initialization order would give 0 + 5 instead.
     */
    public static class ApplicationService{

        /*
        The packet index of the last packet of the acknowledgement message;
        */
        public static final int ACK_HEADER_LENGTH = ApplicationService.PAYLOAD_START_INDEX + 5;

        /*
        The index of the acknowledgement status code of the acknowledgement message
        */
        public static final int ACK_STATUS_INDEX = ACK_HEADER_LENGTH - 1;

        /*
        The length for the header of the command message (including crc32 value)
        */
        public static final int COMMAND_HEADER_LENGTH = 5;

        public static final int MAX_LENGTH_PER_PACKET = 20;

        /* The start index for the payload body */
        public static final int PAYLOAD_START_INDEX = 1;

        /**
         * Values match SPPService.REPLY_CODE, but the classes are separate, so editing one leaves
         * the other unchanged.
         */
        public static class REPLY_CODE{
            public static final byte VALUE_SUCCESS                     = 0x00;  /**< Success. */
            public static final byte VALUE_ERROR_NO_MEMORY             = 0x01;  /**< Error. No mem. */
            public static final byte VALUE_ERROR_NOT_FOUND             = 0x02;  /**< Error. Not found. */
            public static final byte VALUE_ERROR_NOT_SUPPORTED         = 0x03;  /**< Error. Not supported. */
            public static final byte VALUE_ERROR_INVALID_PARAMETER     = 0x04;  /**< Error. Invalid param. */
            public static final byte VALUE_ERROR_INVALID_STATE         = 0x05;  /**< Error. Invalid state. */
            public static final byte VALUE_ERROR_INVALID_LENGTH        = 0x06;  /**< Error. Invalid length. */
            public static final byte VALUE_ERROR_INVALID_FLAGS         = 0x07;  /**< Error. Invalid flags. */
            public static final byte VALUE_ERROR_INVALID_DATA          = 0x08;  /**< Error. Invalid data. */
            public static final byte VALUE_ERROR_DATA_SIZE             = 0x09;  /**< Error. Invalid data size. */
            public static final byte VALUE_ERROR_TIMEOUT               = 0x0A;  /**< Error. Operation timed out. */
            public static final byte VALUE_ERROR_NULL                  = 0x0B;  /**< Error. Null pointer. */
            public static final byte VALUE_ERROR_INVALID_ADDR         = 0x0C;
            public static final byte VALUE_ERROR_BUSY                  = 0x0D;
        }
    }

    /**
     * Same forward-reference rule as ApplicationService: 1 + 5 gives ACK_HEADER_LENGTH 6 and
     * ACK_STATUS_INDEX 5, provided PAYLOAD_LENGTH_START_INDEX stays a compile-time constant.
     */
    public static class SPPService{
        /* The packet index of the last packet of the acknowledgement message; */

        public static final int ACK_HEADER_LENGTH = SPPService.PAYLOAD_LENGTH_START_INDEX + 5;

        /* The index of the acknowledgement status code byte of the acknowledgement message */
        public static final int ACK_STATUS_INDEX = ACK_HEADER_LENGTH - 1;

        public static final int PAYLOAD_LENGTH_START_INDEX = 1;


        /* The length for the header of the command message (including crc32 value) */
        public static final int COMMAND_HEADER_LENGTH = 5;


        public static class REPLY_CODE{
            public static final byte VALUE_SUCCESS                     = 0x00;  /**< Success. */
            public static final byte VALUE_ERROR_NO_MEMORY             = 0x01;  /**< Error. No mem. */
            public static final byte VALUE_ERROR_NOT_FOUND             = 0x02;  /**< Error. Not found. */
            public static final byte VALUE_ERROR_NOT_SUPPORTED         = 0x03;  /**< Error. Not supported. */
            public static final byte VALUE_ERROR_INVALID_PARAMETER     = 0x04;  /**< Error. Invalid param. */
            public static final byte VALUE_ERROR_INVALID_STATE         = 0x05;  /**< Error. Invalid state. */
            public static final byte VALUE_ERROR_INVALID_LENGTH        = 0x06;  /**< Error. Invalid length. */
            public static final byte VALUE_ERROR_INVALID_FLAGS         = 0x07;  /**< Error. Invalid flags. */
            public static final byte VALUE_ERROR_INVALID_DATA          = 0x08;  /**< Error. Invalid data. */
            public static final byte VALUE_ERROR_DATA_SIZE             = 0x09;  /**< Error. Invalid data size. */
            public static final byte VALUE_ERROR_TIMEOUT               = 0x0A;  /**< Error. Operation timed out. */
            public static final byte VALUE_ERROR_NULL                  = 0x0B;  /**< Error. Null pointer. */
            public static final byte VALUE_ERROR_INVALID_ADDR         = 0x0C;
            public static final byte VALUE_ERROR_BUSY                  = 0x0D;
        }
    }


    //All commands supported
    public enum COMMAND_CODE{

        /**
         * Each entry holds the request byte, the reply byte and the task type. Commands sent by
         * the app mostly reply with the high bit set, e.g. 0x05 to 0x85. Device-initiated commands
         * reply with it cleared, e.g. 0xC1 to 0x41. 0xFF appears only on write-without-response
         * and notice entries.
         */
        ECHO                                ( (byte)0x01, (byte)0x81, TASK_TYPE_GENERAL_WRITE ),
        TIME_SYNC                           ( (byte)0x02, (byte)0x82, TASK_TYPE_GENERAL_WRITE ),
        SET_PREFERENCE_SETTINGS             ( (byte)0x04, (byte)0x84, TASK_TYPE_GENERAL_WRITE ),
        GET_DEVICE_INFO                     ( (byte)0x05, (byte)0x85, TASK_TYPE_WRITE_TO_GET_VALUE),
        POI_UPDATE                          ( (byte)0x06, (byte)0xFF, TASK_TYPE_WRITE_WITHOUT_RESPONSE),
        GROUP_MEMBER_UPDATE                 ( (byte)0x07, (byte)0xFF, TASK_TYPE_WRITE_WITHOUT_RESPONSE),
        ADD_GROUP_MEMBER                    ( (byte)0x08, (byte)0x88, TASK_TYPE_GENERAL_WRITE ),
        WEATHER_INFO_UPDATE                 ( (byte)0x09, (byte)0x89, TASK_TYPE_GENERAL_WRITE ),
        NOTICE_FILE_CHANGE                  ( (byte)0x0A, (byte)0x8A, TASK_TYPE_GENERAL_WRITE ),
        TARGET_LOCATION_UPDATE              ( (byte)0x0B, (byte)0xFF, TASK_TYPE_WRITE_WITHOUT_RESPONSE ),
        GET_DEVICE_STATUS                   ( (byte)0x0C, (byte)0x8C, TASK_TYPE_WRITE_TO_GET_VALUE),
        STATUS_SYNC                         ( (byte)0x0D, (byte)0x8D, TASK_TYPE_GENERAL_WRITE ),
        SET_BREATHING_LIGHT                 ( (byte)0x0E, (byte)0x8E, TASK_TYPE_GENERAL_WRITE ),
        FACTORY_RESET                       ( (byte)0x0F, (byte)0x8F, TASK_TYPE_WRITE_WITHOUT_RESPONSE),
        GET_DEVICE_SETTINGS                 ( (byte)0x10, (byte)0x90, TASK_TYPE_WRITE_TO_GET_VALUE),

        //Message commands
        CALL_STATUS                         ( (byte)0x21, (byte)0xA1, TASK_TYPE_GENERAL_WRITE ),
        SMS                                 ( (byte)0x22, (byte)0xA2, TASK_TYPE_GENERAL_WRITE ),
        APP_NOTIFICATIONS                   ( (byte)0x23, (byte)0xA3, TASK_TYPE_GENERAL_WRITE ),

        //OQC check commands
        ENTER_OQC_MODE                      ( (byte)0x31, (byte)0xB1, TASK_TYPE_GENERAL_WRITE ),
        GET_SCOOTER_INFO                    ( (byte)0x32, (byte)0xB2, TASK_TYPE_WRITE_TO_GET_VALUE),
        SAVE_SCOOTER_INFO                   ( (byte)0x33, (byte)0xB3, TASK_TYPE_GENERAL_WRITE ),
        OQC_DATA                            ( (byte)0xD1, (byte)0xFF, TASK_TYPE_GENERAL_NOTICE_VALUE_FROM_DEVICE ),

        // commands initiated from the device
        REQUEST_GEO_WEATHER_INFO            ( (byte)0xC1, (byte)0x41, TASK_TYPE_GENERAL_COMMAND_FROM_DEVICE ),
        NOTICE_KEY_ON_OFF                   ( (byte)0xC3, (byte)0x43, TASK_TYPE_GENERAL_COMMAND_FROM_DEVICE ),
        REQUEST_INDEXED_CONFIG_FILE         ( (byte)0xC4, (byte)0x44, TASK_TYPE_GENERAL_COMMAND_FROM_DEVICE ),
        REQUEST_FILE                        ( (byte)0xC5, (byte)0x45, TASK_TYPE_GENERAL_COMMAND_FROM_DEVICE ),
        NOTICE_RIDING                       ( (byte)0xC6, (byte)0x46, TASK_TYPE_GENERAL_COMMAND_FROM_DEVICE ),
        ;

        /**
         * Codes of 0x80 and above are negative as Java bytes; 0x81 is -127. Compare them against
         * byte values, never against int literals like 0x81.
         */
        private byte mCommandByteCode;
        private byte mReplyCommandByteCode;
        private int  mCommandProtocol;

        public byte getCommandByteCode() {
            return mCommandByteCode;
        }
        public byte getReplyCommandByteCode() {
            return mReplyCommandByteCode;
        }
        public int getCommandProtocol(){ return mCommandProtocol; }

        COMMAND_CODE(byte mCommandByteCode, byte mReplyCommandByteCode, int mCommandProtocol ){
            this.mCommandByteCode = mCommandByteCode;
            this.mReplyCommandByteCode = mReplyCommandByteCode;
            this.mCommandProtocol = mCommandProtocol;
        }

        /**
         * Lookup runs over values(), which lists entries in declaration order.
         */
        public static COMMAND_CODE fromInt(int no) {
            return Helpers.getEnum(COMMAND_CODE.values(), no);
        }
    }

}
