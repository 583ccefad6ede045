/*
 * Reassembles framed packets from byte chunks delivered through the connection manager's
 * input-packet callbacks, where one chunk may hold part of a packet or several packets.
 * Construction registers the processor as a listener, and onDisconnect unregisters it. Bytes
 * accumulate in a buffer until 10 header bytes exist. The header is then checked by
 * CommandPacketUtils, and a signed 32-bit little-endian payload length at offset 6 sets the packet
 * length to payload plus 10. Each complete packet, minus its first two bytes, goes to
 * receiveGeneralBTInputData, and surplus bytes are parsed again recursively.
 */
package com.solvino.sunray.cmu.service.connection.handler.spp;

import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT32;

import android.content.Context;
import android.util.Log;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.solvino.sunray.cmu.service.connection.handler.listener.IBTInputPacketListener;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISPPConnectionManager;
import com.solvino.sunray.cmu.service.connection.handler.spp.command.utils.CommandPacketUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import timber.log.Timber;

public class SPPInputDataProcessor implements IBTInputPacketListener {

    private static final String TAG = "SPPInputDataProcessor";

    private ISPPConnectionManager mConnectionManager;
    /**
     * Total length of the packet being assembled, including the 10-byte header; 0 means no header
     * has been parsed yet.
     */
    private int mDataTotalLength = 0;
    /**
     * Pending bytes; null when no packet is in progress.
     */
    private ByteArrayOutputStream mContentOutputStream;

    public SPPInputDataProcessor(final ISPPConnectionManager connectionManager, final Context context) {
        mConnectionManager = connectionManager;
        // Registers itself so the manager's notifyInputPacketListeners feeds onPacketInput; it
        // stays registered until onDisconnect.
        mConnectionManager.addInputPacketListener(this);
    }


    @Override
    public void onPacketInput(final byte[] rawByteArray) {
        // Input must be non-null, because its length is read here and in the write below.
        DLog.v(TAG, "onRawDataInput: " + GattUtils.bytesToHexString(rawByteArray) +
                ", length = " + rawByteArray.length);

        if (mContentOutputStream == null) {
            mContentOutputStream = new ByteArrayOutputStream();
        }
        mContentOutputStream.write(rawByteArray,0, rawByteArray.length);
        processInputData();
    }

    public void onDisconnect() {
        DLog.v(TAG, "onDisconnect");
        // Only unregisters; the buffer and length are left as they are, so a partial packet stays
        // buffered.
        mConnectionManager.removeInputPacketListener(this);
    }

    private void processInputData(){
        DLog.v(TAG, "processInputData: " + GattUtils.bytesToHexString(mContentOutputStream.toByteArray()) +
                ", length = " + mContentOutputStream.size());
        // Read payload_length
        if (mDataTotalLength == 0) {
            // The length field sits at offsets 6 to 9, so 10 bytes are needed before anything can
            // be decided, and shorter buffers wait for the next chunk.
            if (mContentOutputStream.size() < 10) {
                DLog.d(TAG, String.format("not get full header for starting a new command, " +
                                "get data length: %d, expected at least header length: %d",
                        mContentOutputStream.size(), 10));
                DLog.v(TAG, "get data: " + GattUtils.bytesToHexString(mContentOutputStream.toByteArray()));
                return;
            }
            // Example: bytes 6 to 9 of 05 00 00 00 give 5, so the packet spans 5 + 10 = 15 bytes.
            final int payloadLength = GattUtils.getIntValue(mContentOutputStream.toByteArray(),
                    FORMAT_SINT32, 6, GattUtils.LITTLE_ENDIAN);
            Timber.d("get payload_length: " + payloadLength);
            // Header validation comes before the length check: an invalid header drops the whole
            // buffer, including bytes that may belong to later packets.
            if (!CommandPacketUtils.isValidCommandHeader(mContentOutputStream.toByteArray())) {
                Timber.e("not a valid command code, drop the input data: " + GattUtils.bytesToHexString(mContentOutputStream.toByteArray()));
                mContentOutputStream = null;
                mDataTotalLength = 0;
                return;
            } else if (payloadLength >= 0) {
                // A zero payload still yields 10, so the field never returns to its unset value
                // while a packet is pending.
                mDataTotalLength = payloadLength + 10;
            } else {
                // A negative length, where the high bit of byte 9 is set, drops the buffer the
                // same way as a bad header.
                DLog.e(TAG, "invalid payload_length: " + payloadLength);
                DLog.e(TAG, "not a valid command code, drop the input data: " + GattUtils.bytesToHexString(mContentOutputStream.toByteArray()));
                mContentOutputStream = null;
                mDataTotalLength = 0;
                return;
            }
        }

        // Check the total length of the received input data for expected length
        if (mContentOutputStream.size() >= mDataTotalLength) {
            // Received all expected input data.
            sendCompleteInputData();
        } else {
            // Buffer and total are kept, so the next chunk resumes this packet without reading the
            // header again.
            DLog.v(TAG, String.format("Not received all data yet, expected: %d, received: %d", mDataTotalLength, mContentOutputStream.size()));
        }
    }

    private void sendCompleteInputData() {
        // May hold bytes past this packet when a chunk carried more than one.
        final byte[] data = mContentOutputStream.toByteArray();
        // Pass on the packet without its first 2 bytes
        mConnectionManager.receiveGeneralBTInputData(Arrays.copyOfRange(data,2, mDataTotalLength));
        // close has no effect on a ByteArrayOutputStream; the buffer is replaced or dropped below.
        try {
            mContentOutputStream.close();
        } catch (IOException e) {
            DLog.w(TAG, "mContentOutputStream close error: " + Log.getStackTraceString(e));
        }

        // Example: with a total of 15 and 22 bytes buffered, bytes 2 to 14 (13 bytes) are sent and
        // 7 are kept; 7 is too short for a header, so they wait for more input.
        if (data.length > mDataTotalLength) {
            DLog.d(TAG, String.format("Receive more than target command data, received length: %d, target length: %d", data.length, mDataTotalLength));
            mContentOutputStream =  new ByteArrayOutputStream();
            // Copy the unused data to mContentOutputStream for processing.
            mContentOutputStream.write(data, mDataTotalLength, data.length - mDataTotalLength);
            DLog.d(TAG, String.format("keep remaining bytes: %s", GattUtils.bytesToHexString(mContentOutputStream.toByteArray())));
            // Cleared before recursing so the leftover bytes are parsed as a new header.
            mDataTotalLength = 0;

            // Process the remaining bytes again.
            processInputData();
        } else {
            // reset the fields for buffering new input data.
            mContentOutputStream = null;
            mDataTotalLength = 0;
        }
    }
}
