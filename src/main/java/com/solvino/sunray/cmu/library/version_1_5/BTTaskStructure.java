/*
 * Plain data types for Sunray 1.5 device tasks. They cover a command record that pairs a command
 * code with payload bytes and a response identifier, the numeric operation codes for file
 * negotiation, and a mutable record for a file being transferred. Every field is public and
 * unchecked, and callers fill and read the fields directly.
 */
package com.solvino.sunray.cmu.library.version_1_5;

import com.solvino.sunray.cmu.service.task.utils.Sunray_1_5_Commands;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;

public class BTTaskStructure {

    /**
     * Holds the payload array by reference, so changes the caller makes to it later show up in
     * this record.
     */
    public static class CommandFormat {
        public Sunray_1_5_Commands.COMMAND_CODE_1_5 mCommandCode;
        public byte[] mDataBytes;
        public Object mIdentifier;    // used to identify in the output response, like file id

        public CommandFormat(Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode, byte[] dataBytes, Object identifier) {
            mCommandCode = commandCode;
            mDataBytes = dataBytes;
            mIdentifier = identifier;
        }

        @Override
        public String toString() {
            // Arrays.toString prints the byte values one by one, and prints "null" when mDataBytes
            // is null.
            return "CommandFormat{" +
                    "mCommandCode=" + mCommandCode +
                    ", mDataBytes=" + Arrays.toString(mDataBytes) +
                    ", mIdentifier=" + mIdentifier +
                    '}';
        }
    }

    /**
     * Each constant carries the number used for the operation, so DELETE.getCodeValue() returns 3
     * and CANCEL returns 4.
     */
    public enum FILE_NEGOTIATE_OPERATION_CODE {
        UPDATE(1),
        UPDATE_TERMINATE(2),
        DELETE(3),
        CANCEL(4);

        private int mCodeValue;

        FILE_NEGOTIATE_OPERATION_CODE(int codeValue) {
            mCodeValue = codeValue;
        }

        public int getCodeValue() {
            return mCodeValue;
        }
    }

    /**
     * There is no constructor, so object fields start null and the short ids start at 0 until a
     * caller sets them.
     */
    public static class TransferringFileInfo {
        public short mCommandId;
        public File mFile;
        public short mFileId;
        /**
         * The record only refers to the stream: it never opens, reads or closes it.
         */
        public InputStream mFileStream;
        public IOutputFileListener mListener;

        public String mTargetFilePath;
        public String mMd5;

        @Override
        public String toString() {
            return "TransferringFileInfo{" +
                    "mCommandId=" + mCommandId +
                    ", mFile=" + mFile +
                    ", mFileId=" + mFileId +
                    ", mFileStream=" + mFileStream +
                    ", mListener=" + mListener +
                    ", mTargetFilePath=" + mTargetFilePath +
                    ", mMd5=" + mMd5 +
                    '}';
        }
    }
}
