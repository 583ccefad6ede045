/*
 * Collects the fixed sizes and byte values that go into or are compared against characteristic
 * payloads, grouped by the same features as the UUID classes. Most are literal single bytes or
 * one-byte arrays. The voice ACK codes are instead built once at class initialization by
 * GattUtils.
 */
package com.solvino.fwk.ble.v02.service.connection.uuid;

import android.bluetooth.BluetoothGattCharacteristic;

import com.pelnetro.iv01.cmu.utils.GattUtils;

public class Values {
    public static class Voice {
        public static final int MAX_LENGTH_PER_PACKET = 20;
        public static final int ACK_KENGTH = 4;
        public static final int CHECKSUM_SIZE = 4;

        public static class Type {
            public static final byte[] TYPE_NOTE = {0x01};
            public static final byte[] TYPE_COMMAND = {0x02};
        }

        public static class CODEC {
            public static final byte[] TYPE_WAV = {0x01};
            public static final byte[] TYPE_SPEEX = {0x02};
        }

        public static class ACK {

            /**
             * Codes 1, 2 and 3 are encoded with FORMAT_SINT32, Android's signed 32-bit format, in
             * little-endian order, matching ACK_KENGTH of 4. Because they are computed in a static
             * initializer, an exception from GattUtils would surface as an initialization error
             * the first time this class is used.
             */
            public static final byte[] TYPE_SUCCESS = GattUtils.getIntByteValue(0x01, BluetoothGattCharacteristic.FORMAT_SINT32, GattUtils.LITTLE_ENDIAN);
            public static final byte[] TYPE_TIMEOUT = GattUtils.getIntByteValue(0x02, BluetoothGattCharacteristic.FORMAT_SINT32, GattUtils.LITTLE_ENDIAN);
            public static final byte[] TYPE_CHECKSUM_NOT_MATCH = GattUtils.getIntByteValue(0x03, BluetoothGattCharacteristic.FORMAT_SINT32, GattUtils.LITTLE_ENDIAN);
        }
    }

    public static class Command {
        public static class Motion {
            public static class SWITCH {
                public static final byte[] ON = {0x01}; // byte[1]
                public static final byte[] OFF = {0x00}; // byte[1]
            }
        }

        public static class GeneralCommand {
            public static class Type {
                public static final byte[] TYPE_SILENCE_RINGTONE = {0x01};
                public static final byte[] TYPE_GET_SENSOR_VALUE = {0x02};
                public static final byte[] TYPE_GET_UPDATE_TIME_RIVER_DATA = {0x03};
            }
        }
    }

    public static class Notification {
        public static final int MAX_LENGTH_PER_PACKET = 20;
        public static final int ACK_LENGTH = 3;

        public static final int CHECKSUM_SIZE = 4;
        /**
         * One less than MAX_LENGTH_PER_PACKET: 20 - 1 = 19, so a full packet carries 19 content
         * bytes plus one other byte.
         */
        public static final int MAX_CONTENT_LENGTH_PER_PACKET = 19;

        public static class ACK {
            /**
             * Result codes, kept apart from the TYPE_ bytes below that name which message kind is
             * acknowledged. Both sets use 0x01 to 0x03, so a byte value alone does not tell which
             * set it comes from.
             */
            public static final byte VALUE_SUCCESS = 0x01;
            public static final byte VALUE_FAIL = 0x02;
            public static final byte VALUE_CHECKSUM_NOT_MATCH = 0x03;

            public static final byte TYPE_SMS = 0x01;
            public static final byte TYPE_INCOMMING_CALL = 0x02;
            public static final byte TYPE_MISSED_CALL = 0x03;
        }

        public static class TimeSync {
            public static final byte FORMAT_12 = 0x00;
            /**
             * The two formats differ only in bit 6: 0x40 against 0x00.
             */
            public static final byte FORMAT_24 = 0x40;

        }
    }

    public static class Control {
        public static class Type {
            public static final byte TYPE_ALARMCLOCK_SETTING = 0x00;
        }
    }

}
