/*
 * Reassembles length-prefixed commands from byte chunks that may split a command or merge several.
 * Each chunk is appended to a buffer. Once at least 5 bytes exist, processInputData reads a signed
 * 32-bit little-endian payload length at offset 1 and sets the command length to payload plus 5.
 * When enough bytes are buffered, sendCompleteInputData hands exactly that many bytes to the
 * manager's onDeprecatedCommandInput, and leftover bytes are parsed again recursively. Input must
 * arrive on the looper of the thread that built the processor.
 */
package com.solvino.sunray.cmu.service.connection.handler.spp;

import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT32;

import android.os.Looper;
import android.util.Log;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;
import com.solvino.sunray.cmu.service.task.utils.TaskHandleUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import timber.log.Timber;

/**
 * Buffers deprecated SPP input data and splits it into complete commands.
 *
 */
public class DeprecatedSPPInputDataProcessor {

    private static final String TAG = "DeprecatedSPPInputDataProcessor";

    private ISunrayBTConnectionManager mConnectionManager;
    private Looper mConnectionHandlerThreadLooper;
    /**
     * Length of the command being assembled, header included; 0 means no header has been read yet,
     * and a zero payload still gives 5, so it never looks unset.
     */
    private int mCommandTotalLength = 0;
    /**
     * Bytes not yet emitted; null between commands and created lazily on the next input.
     */
    private ByteArrayOutputStream mContentOutputStream;

    public DeprecatedSPPInputDataProcessor(final ISunrayBTConnectionManager connectionManager) {
        mConnectionManager = connectionManager;
        // Captures the constructing thread's looper, which is null on a thread without one;
        // onDeprecatedDataInput asserts against this value.
        mConnectionHandlerThreadLooper = Looper.myLooper();
    }

    public void onDeprecatedDataInput(final byte[] byteArray) {
        // Must be called on the looper that created this processor
        TaskHandleUtils.assertLooperEquals(mConnectionHandlerThreadLooper);

        // Input must be non-null, because byteArray.length is read here and again in the write
        // below.
        Timber.v("onSyncDataInput: %s, length = %d", GattUtils.bytesToHexString(byteArray), byteArray.length);

        if (mContentOutputStream == null) {
            mContentOutputStream = new ByteArrayOutputStream();
        }
        // An empty chunk adds nothing but still re-runs the parse check.
        mContentOutputStream.write(byteArray,0, byteArray.length);
        processInputData();
    }

    private void processInputData(){
        Timber.v("processInputData: " + GattUtils.bytesToHexString(mContentOutputStream.toByteArray()) +
                ", length = " + mContentOutputStream.size());
        // Read payload_length
        if (mCommandTotalLength == 0) {
            // Fewer than 5 bytes cannot hold byte 0 plus the 4-byte length at offsets 1 to 4, so
            // the buffer is kept and the method waits for more input.
            if (mContentOutputStream.size() < 5) {
                Timber.d(String.format("not get full header for starting a new command, " +
                                "get data length: %d, expected at least header length: %d",
                        mContentOutputStream.size(), 5));
                Timber.v("get data: " + GattUtils.bytesToHexString(mContentOutputStream.toByteArray()));
                return;
            }
            // Example: a first byte followed by 03 00 00 00 decodes to 3, so the command spans 3 +
            // 5 = 8 bytes.
            final int payloadLength = GattUtils.getIntValue(mContentOutputStream.toByteArray(),
                    FORMAT_SINT32, 1, GattUtils.LITTLE_ENDIAN);
            // A negative length, where the high bit of byte 4 is set, drops the whole buffer,
            // including any later commands in it; the next chunk is then read as the start of a
            // new command.
            if (payloadLength >= 0) {
                mCommandTotalLength = payloadLength + 5;
            } else {
                Timber.e("invalid payload_length: " + payloadLength);
                Timber.e("not a valid command code, drop the input data: " + GattUtils.bytesToHexString(mContentOutputStream.toByteArray()));
                mContentOutputStream = null;
                mCommandTotalLength = 0;
                return;
            }
        }

        // Check the total length of the received input data for expected length
        if (mContentOutputStream.size() >= mCommandTotalLength) {
            // Received all expected input data.
            sendCompleteInputData();
        }
    }

    private void sendCompleteInputData() {
        // Snapshot of everything buffered, which may extend past the current command.
        final byte[] data = mContentOutputStream.toByteArray();
        // Full data bytes
        mConnectionManager.onDeprecatedCommandInput(Arrays.copyOf(data, mCommandTotalLength));
        // close has no effect on a ByteArrayOutputStream; the buffer is replaced or dropped below
        // either way.
        try {
            mContentOutputStream.close();
        } catch (IOException e) {
            DLog.w(TAG, "mContentOutputStream close error: " + Log.getStackTraceString(e));
        }

        // Example: with a total of 8 and 13 bytes buffered, the first 8 go out and the last 5 form
        // a new buffer that already holds a full header and is parsed at once.
        if (data.length > mCommandTotalLength) {
            DLog.d(TAG, String.format("Receive more than target command data, received length: %d, target length: %d", data.length, mCommandTotalLength));
            mContentOutputStream =  new ByteArrayOutputStream();
            // Copy the unused data to mContentOutputStream for processing.
            mContentOutputStream.write(data, mCommandTotalLength, data.length - mCommandTotalLength);
            DLog.d(TAG, String.format("keep remaining bytes: %s", GattUtils.bytesToHexString(mContentOutputStream.toByteArray())));
            // Reset before recursing so the leftover bytes are read as a fresh header; recursion
            // depth grows with the number of whole commands in one chunk.
            mCommandTotalLength = 0;

            // Process the remaining bytes again.
            processInputData();
        } else {
            // reset the fields for buffering new input data.
            mContentOutputStream = null;
            mCommandTotalLength = 0;
        }
    }
}
