/*
 * Implements a stop-and-wait sequenced packet link over an SPP connection. Outgoing payloads are
 * queued and sent one at a time. Each carries a send index and a piggybacked ack index, and waits
 * for a matching ack or a 3-second timeout, with one resend allowed. Incoming raw bytes are
 * buffered until the header gives the packet length, then checksum-verified, delivered only if
 * their index is the expected one, and acknowledged. State changes run on the connection
 * HandlerThread through SequenceHandler messages; sentPacket computes the checksum on an Rx
 * computation thread before posting, and onDisconnected fails pending packets and resets every
 * index.
 */
package com.solvino.sunray.cmu.service.connection.handler.spp.command;

import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT16;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.connection.SunrayBTService;
import com.solvino.sunray.cmu.service.connection.handler.listener.IBTRawDataInputListener;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISPPConnectionManager;
import com.solvino.sunray.cmu.service.connection.handler.spp.command.listener.IPacketOutputListener;
import com.solvino.sunray.cmu.service.connection.handler.spp.command.utils.CommandPacketUtils;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct;
import com.solvino.sunray.cmu.service.task.utils.Sunray_1_5_Commands;
import com.solvino.sunray.cmu.service.task.utils.TaskHandleUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class PacketSequenceProcessor implements IBTRawDataInputListener {

    /**
     * How long an unacknowledged packet waits before onPacketSentFailed runs; the timer is
     * re-armed on each send, including the resend.
     */
    private static final int PACKET_SEND_TIME_OUT_MS = 3000;

    /**
     * Incoming indices cycle through 128..255 while outgoing ones cycle through 0..127, so the two
     * directions use separate index ranges.
     */
    private static final int RECEIVING_PACKET_START_INDEX = 128;
    private static final int RECEIVING_PACKET_INDEX_MAX = 255;

    private static final int SENDING_PACKET_START_INDEX = 0;
    private static final int SENDING_PACKET_INDEX_MAX = 127;

    /**
     * Message codes for SequenceHandler; they only need to be distinct from one another within
     * this handler.
     */
    private static final int SEND_PACKET = 598017;
    private static final int SEND_PACKET_TIME_OUT = 598018;
    private static final int SEND_NEXT_PACKET = 598019;
    private static final int PROCESS_RECEIVE_PACKET = 598020;
    private static final int ON_RECEIVED_PACKET_CHECK_SUM_FAIL = 598021;
    private static final int ON_DISCONNECT = 598022;

    @Inject
    SunrayBTService mSunrayBTService;

    private HandlerThread mConnectionHandlerThread;
    private SequenceHandler mSequenceHandler;

    /**
     * Stamped onto each outgoing packet at send time and advanced only after a successful ack, so
     * a resend reuses the same index.
     */
    private int mSendingPacketIndex = SENDING_PACKET_START_INDEX;
    /**
     * The only incoming data index accepted as new; it advances by one, wrapping, after each
     * delivered packet.
     */
    private int mExpectedNextReceivingIndex = RECEIVING_PACKET_START_INDEX;
    /**
     * Starts at 0, outside the incoming range, so the first incoming packet can never be taken as
     * a repeat.
     */
    private int mLastReceivingPacketIndex = 0;
    /**
     * Ack value written into every outgoing packet and pure ack; it holds the index of the last
     * accepted incoming data packet.
     */
    private int mPacketAckIndex = SENDING_PACKET_START_INDEX;

    /**
     * FIFO of packets not yet sent; the head is removed when it becomes mSendingPacket.
     */
    private List<PacketStructure> mQueuedPacketStructures = new ArrayList<>();
    /**
     * True from a successful write until an ack, a final failure or a disconnect; while true, new
     * packets only join the queue.
     */
    private boolean mIsSending;
    private PacketStructure mSendingPacket;

    /**
     * Collects raw bytes across calls; null between packets, and it may already hold the start of
     * the next packet.
     */
    private ByteArrayOutputStream mReceivingContentOutputStream;
    /**
     * 0 means the header of the buffered packet has not been parsed yet.
     */
    private int mReceivingPacketTotalLength = 0;

    private ISPPConnectionManager mISPPConnectionManager;

    /**
     * The handler uses the connection thread's looper, so posted messages run on the same thread
     * that delivers raw input.
     */
    public PacketSequenceProcessor(BTServiceComponent btServiceComponent) {
        btServiceComponent.inject(this);
        mConnectionHandlerThread = mSunrayBTService.getConnection().getConnectionHandlerThread();
        mSequenceHandler = new SequenceHandler(mConnectionHandlerThread.getLooper());
        mISPPConnectionManager = mSunrayBTService.getConnection().getSPPHandler();
        mISPPConnectionManager.addBTRawDataInputListener(this);
    }

    public void onDisconnected() {
        // Posted rather than run directly, so the reset happens on the connection thread after
        // messages already queued.
        Message msg = mSequenceHandler.obtainMessage(ON_DISCONNECT);
        mSequenceHandler.sendMessage(msg);
    }

    public void sentPacket(PacketStructure packetStructure) {

        Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        // The checksum is computed off the connection thread; the packet only
                        // enters the queue when SEND_PACKET is handled.
                        packetStructure.setPayloadCheckSum(CommandPacketUtils.calculateIAP2Checksum(packetStructure.mPacketData));

                        Message msg = mSequenceHandler.obtainMessage(SEND_PACKET, packetStructure);
                        mSequenceHandler.sendMessage(msg);
                    }
                }).subscribeOn(Schedulers.computation())
                .subscribe();
    }

    @Override
    public void onRawDataInput(byte[] actualData) {
        // Buffer and index state is touched only from the connection thread, so no locking is
        // used.
        TaskHandleUtils.assertThreadEquals(mConnectionHandlerThread);

        Timber.v("onRawDataInput: %s, length = %d", GattUtils.bytesToHexString(actualData), actualData.length);

        // Null after the previous packet was fully consumed or discarded.
        if (mReceivingContentOutputStream == null) {
            mReceivingContentOutputStream = new ByteArrayOutputStream();
        }

        mReceivingContentOutputStream.write(actualData, 0, actualData.length);

        processInputData();
    }

    /**
     * Parses the header once, waits for the whole packet and verifies its checksum, then posts
     * PROCESS_RECEIVE_PACKET. The buffer is left intact, because processReceivedPacket parses it
     * again.
     */
    private void processInputData() {
        Timber.v("processInputData: " + GattUtils.bytesToHexString(mReceivingContentOutputStream.toByteArray()) + ", length = " + mReceivingContentOutputStream.size());

        // Once the length is cached, later calls skip straight to the completeness check.
        if (mReceivingPacketTotalLength == 0) {
            Timber.v("mReceivingPacketTotalLength == 0");
            // a sequence packet header is 9 bytes long
            if (mReceivingContentOutputStream.size() < 9) {
                Timber.d("not get full header for a sequence packet, get data length: %d, expected at least header length: %d", mReceivingContentOutputStream.size(), 9);
                Timber.v("get data: " + GattUtils.bytesToHexString(mReceivingContentOutputStream.toByteArray()));

                return;
            }

            byte[] headerBytes = mReceivingContentOutputStream.toByteArray();

            // On a bad header the buffered bytes are kept and the length stays 0, so the next
            // input re-checks the same bytes.
            if (!CommandPacketUtils.isValidSequencePacketHeader(headerBytes)) {
                Timber.e("not a valid received packet: " + GattUtils.bytesToHexString(headerBytes));
                // TODO: need to handle cmu no response state.
                onConnectionStatusBad();
                return;
            }

            // The value at offset 2 is compared with the whole buffer size below, so it counts
            // header bytes too; for example, bytes 0x20 0x00 give 32.
            int payloadLength = GattUtils.getIntValue(headerBytes, FORMAT_SINT16, 2, GattUtils.LITTLE_ENDIAN);
            // Read as signed 16-bit, so values above 32767 come out negative and are rejected
            // here.
            if (payloadLength < 0) {
                Timber.e("invalid payload_length: " + payloadLength);
                Timber.e("not a valid received packet: " + GattUtils.bytesToHexString(headerBytes));
                // TODO: need to handle cmu no response state.
                onConnectionStatusBad();
                return;
            } else {
                mReceivingPacketTotalLength = payloadLength;
            }
        }

        // Example: with 32 expected and 20 buffered, this returns and waits for more input.
        if (mReceivingContentOutputStream.size() < mReceivingPacketTotalLength) {
            Timber.v("Not received all data yet, expected: %d, received: %d", mReceivingPacketTotalLength, mReceivingContentOutputStream.size());
            return;
        }

        // Trims off any bytes that already belong to the following packet.
        byte[] packetData = Arrays.copyOf(mReceivingContentOutputStream.toByteArray(), mReceivingPacketTotalLength);

        Timber.v("packetData = %s, mReceivingPacketTotalLength = %d", GattUtils.bytesToHexString(packetData), mReceivingPacketTotalLength);

        PacketStructure packetStructure = CommandPacketUtils.getPacketStruct(packetData);

        Timber.v("packetStructure = %s", packetStructure.toString());

        // On a checksum failure the whole buffer is dropped, including any bytes of a following
        // packet.
        if (!CommandPacketUtils.isCorrectPacketCheckSum(packetStructure)) {
            Timber.e("incorrect packet check sum!!!");
            mReceivingContentOutputStream = null;
            mReceivingPacketTotalLength = 0;
            Message msg = mSequenceHandler.obtainMessage(ON_RECEIVED_PACKET_CHECK_SUM_FAIL);
            mSequenceHandler.sendMessage(msg);
            return;
        }

        // Keeps at most one PROCESS_RECEIVE_PACKET pending, so the same buffered packet is not
        // processed twice.
        mSequenceHandler.removeMessages(PROCESS_RECEIVE_PACKET);
        Message msg = mSequenceHandler.obtainMessage(PROCESS_RECEIVE_PACKET);
        mSequenceHandler.sendMessage(msg);
    }

    private void processReceivedPacket() {
        // The buffer may have been cleared by a disconnect before this message ran.
        if (mReceivingContentOutputStream == null) {
            return;
        }

        byte[] actualData = mReceivingContentOutputStream.toByteArray();
        PacketStructure packetStructure = CommandPacketUtils.getPacketStruct(Arrays.copyOf(actualData, mReceivingPacketTotalLength));
        boolean needSendAck = false;
        boolean isDuplicatedPacket = false;

        // check sending packet
        if (mSendingPacket != null && packetStructure.getPacketAckIndex() == mSendingPacket.getPacketIndex()) {
            Timber.d("correctly received ack for packet: %d, sending next one!", mSendingPacket.getPacketIndex());

            onPacketSentSuccess();
        }

        // check receiving data
        if (packetStructure.getPayloadLength() > 0) {
            if (packetStructure.getPacketIndex() == mLastReceivingPacketIndex) {
                Timber.i("the same packet is sent again, don't need to process the packet again!");
                isDuplicatedPacket = true;
            } else if (packetStructure.getPacketIndex() == mExpectedNextReceivingIndex) {
                Timber.d("get Input Packet: %d, need to send the ack on next packet", packetStructure.getPacketIndex());

                mLastReceivingPacketIndex = packetStructure.getPacketIndex();
                mPacketAckIndex = packetStructure.getPacketIndex();

                needSendAck = true;
            } else {
                Timber.e("not a expected packet index!! expected: %d, actual:%d", mExpectedNextReceivingIndex, packetStructure.getPacketIndex());

                onConnectionStatusBad();
                isDuplicatedPacket = true;
            }

            // Each data packet reaches the connection manager once and in index order.
            if (!isDuplicatedPacket) {
                mISPPConnectionManager.receiveInputPacket(packetStructure.getPacketData());

                // expected next input index ++;
                increaseExpectedReceivingPacketIndex();
            }
        }

        if (needSendAck) {
            // If packets are queued and none is in flight, no pure ack is sent; the next queued
            // packet carries mPacketAckIndex instead.
            if (mQueuedPacketStructures.size() == 0 || mIsSending) {
                Timber.i("only send the ack");
                sendAck();
            }
        }

        try {
            mReceivingContentOutputStream.close();
        } catch (IOException e) {
            Timber.w("mReceivingContentOutputStream close error: " + Log.getStackTraceString(e));
        }

        // Example: 40 bytes buffered with a 32-byte packet leaves 8 bytes, which start a fresh
        // buffer and are parsed as a new packet.
        if (actualData.length > mReceivingPacketTotalLength) {
            Timber.d("Receive more than target command data, received length: %d, target length: %d", actualData.length, mReceivingPacketTotalLength);
            mReceivingContentOutputStream = new ByteArrayOutputStream();
            mReceivingContentOutputStream.write(actualData, mReceivingPacketTotalLength, actualData.length - mReceivingPacketTotalLength);
            Timber.d("keep remaining bytes: %s", GattUtils.bytesToHexString(mReceivingContentOutputStream.toByteArray()));

            mReceivingPacketTotalLength = 0;
            // May post another PROCESS_RECEIVE_PACKET if the leftover bytes already form a full
            // packet.
            processInputData();
        } else {
            mReceivingContentOutputStream = null;
            mReceivingPacketTotalLength = 0;
        }
    }

    /**
     * Queues the packet and starts sending only when nothing is in flight; otherwise the ack path
     * or completion starts the next one.
     */
    private void handleSentPacket(PacketStructure packetStructure) {
        mQueuedPacketStructures.add(packetStructure);

        if (mIsSending) {
            return;
        }

        sendNextPacket();
    }

    private void sendNextPacket() {
        if (mQueuedPacketStructures.size() == 0) {
            Timber.v("no pending packet needs to send");
            return;
        }

        // The start time feeds the performance figures logged on success.
        mSendingPacket = mQueuedPacketStructures.get(0);
        mSendingPacket.setStartTime(new Date());
        mQueuedPacketStructures.remove(0);

        sendPacket(mSendingPacket);
    }

    /**
     * Indices are stamped at send time, so a resend carries the latest ack index. mIsSending is
     * set only after the write succeeds; on IOException the failure path runs at once and no
     * timeout is armed.
     */
    private void sendPacket(PacketStructure packetStructure) {
        try {
            packetStructure.mPacketIndex = mSendingPacketIndex;
            packetStructure.mPacketAckIndex = mPacketAckIndex;

            byte[] packetContent = CommandPacketUtils.composeSequencePacketBytes(packetStructure);

            Timber.v("sendPacket: %s, length = %d", GattUtils.bytesToHexString(packetContent), packetContent.length);

            mISPPConnectionManager.writePacket(packetContent);

            mIsSending = true;
        } catch (IOException e) {
            onPacketSentFailed();
            return;
        }

        // Replaces any earlier timeout, so only the latest send is timed.
        mSequenceHandler.removeMessages(SEND_PACKET_TIME_OUT);
        Message msg = mSequenceHandler.obtainMessage(SEND_PACKET_TIME_OUT);
        mSequenceHandler.sendMessageDelayed(msg, PACKET_SEND_TIME_OUT_MS);
    }

    /**
     * A pure ack carries no data, keeps the current send index without advancing it, and a write
     * failure is only logged.
     */
    private void sendAck() {
        PacketStructure packetStructure = new PacketStructure();
        try {
            packetStructure.mPacketIndex = mSendingPacketIndex;
            packetStructure.mPacketAckIndex = mPacketAckIndex;

            byte[] packetContent = CommandPacketUtils.composeSequencePacketBytes(packetStructure);

            mISPPConnectionManager.writePacket(packetContent);
        } catch (IOException e) {
            Timber.w("sendAck failed!");
        }
    }


    /**
     * The first failure resends the same packet under the same index. The second reports the
     * failure to the listener and moves on without advancing the send index.
     */
    private void onPacketSentFailed() {
        if (mSendingPacket == null) {
            Timber.w("no mSendingPacket now to be failed!");
            return;
        }

        if (!mSendingPacket.mIsRetried) {
            Timber.i("retry sending packet: %s!!", mSendingPacket.toString());
            retrySentPacket(mSendingPacket);
        } else {
            Timber.w("send packet failed: %s!!", mSendingPacket.toString());
            mSendingPacket.mListener.onOutputDataFail();

            onConnectionStatusBad();
            onPacketSentComplete();
        }
    }

    /**
     * The only place the send index advances.
     */
    private void onPacketSentSuccess() {
        if (mSendingPacket == null) {
            Timber.w("no mSendingPacket now to be success!");
            return;
        }

        mSendingPacket.setEndTime(new Date());

        // Performance is logged only for payloads over 2000 bytes.
        if (mSendingPacket.getPayloadLength() > 2000) {
            Timber.d("file size: %d, performance: %s", mSendingPacket.getPayloadLength(), mSendingPacket.getPerformanceString());
        }

        Timber.d("send packet success: %d!!", mSendingPacket.mPacketIndex);
        mSendingPacket.mListener.onOutputDataSuccess();
        increasePacketIndex();

        onPacketSentComplete();
    }

    /**
     * Logs a warning and changes no state; callers carry on with their own handling afterwards.
     */
    private void onConnectionStatusBad() {
        Timber.w("onConnectionStatusBad");
    }

    private void retrySentPacket(PacketStructure packetStructure) {
        packetStructure.mIsRetried = true;
        sendPacket(packetStructure);
    }

    /**
     * Posts SEND_NEXT_PACKET instead of calling it directly, so the next send starts after the
     * current handler step finishes.
     */
    private void onPacketSentComplete() {
        mIsSending = false;
        mSendingPacket = null;

        mSequenceHandler.removeMessages(SEND_PACKET_TIME_OUT);
        Message msg = mSequenceHandler.obtainMessage(SEND_NEXT_PACKET);
        mSequenceHandler.sendMessage(msg);
    }

    /**
     * Wraps 127 back to 0.
     */
    private void increasePacketIndex() {
        mSendingPacketIndex++;
        if (mSendingPacketIndex > SENDING_PACKET_INDEX_MAX) {
            mSendingPacketIndex = SENDING_PACKET_START_INDEX;
        }
    }

    /**
     * Wraps 255 back to 128.
     */
    private void increaseExpectedReceivingPacketIndex() {
        mExpectedNextReceivingIndex++;
        if (mExpectedNextReceivingIndex > RECEIVING_PACKET_INDEX_MAX) {
            mExpectedNextReceivingIndex = RECEIVING_PACKET_START_INDEX;
        }
    }

    /**
     * Used only to name message codes in the log.
     */
    private String getMessageString(int what) {
        switch (what) {
            case SEND_PACKET:
                return "SEND_PACKET";

            case SEND_PACKET_TIME_OUT:
                return "SEND_PACKET_TIME_OUT";

            case SEND_NEXT_PACKET:
                return "SEND_NEXT_PACKET";

            case PROCESS_RECEIVE_PACKET:
                return "PROCESS_RECEIVE_PACKET";

            case ON_RECEIVED_PACKET_CHECK_SUM_FAIL:
                return "ON_RECEIVED_PACKET_CHECK_SUM_FAIL";

            case ON_DISCONNECT:
                return "ON_DISCONNECT";

            default:
                return "NOT_SUPPORT_MESSAGE";
        }
    }

    // ======================================================================
    // SequenceHandler
    // ======================================================================
    private class SequenceHandler extends Handler {
        public SequenceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Timber.i("SequenceHandler handle message: 0x%X, messageName: %s", msg.what, getMessageString(msg.what));

            switch (msg.what) {
                case ON_RECEIVED_PACKET_CHECK_SUM_FAIL:
                    onConnectionStatusBad();
                    break;

                case SEND_PACKET:
                    handleSentPacket((PacketStructure) msg.obj);
                    break;

                case SEND_PACKET_TIME_OUT:
                    onPacketSentFailed();
                    break;

                case SEND_NEXT_PACKET:
                    sendNextPacket();
                    break;

                case PROCESS_RECEIVE_PACKET:
                    processReceivedPacket();
                    break;

                case ON_DISCONNECT:
                    // Marking the packet as retried makes onPacketSentFailed report a failure
                    // instead of resending on a dead link.
                    if (mSendingPacket != null) {
                        mSendingPacket.mIsRetried = true;
                    }
                    onPacketSentFailed();

                    // Queued packets are failed after the in-flight one, in queue order, before
                    // the queue is emptied.
                    for (PacketStructure queuedPacketStructure : mQueuedPacketStructures) {
                        queuedPacketStructure.mListener.onOutputDataFail();
                    }
                    mQueuedPacketStructures.clear();
                    mReceivingContentOutputStream = null;
                    mReceivingPacketTotalLength = 0;

                    // Both directions restart from their start indices on the next connection.
                    mSendingPacketIndex = SENDING_PACKET_START_INDEX;
                    mExpectedNextReceivingIndex = RECEIVING_PACKET_START_INDEX;
                    mLastReceivingPacketIndex = 0;
                    mPacketAckIndex = SENDING_PACKET_START_INDEX;

                    mIsSending = false;

                    break;

                default:
                    super.handleMessage(msg);
            }
        }
    }


    // ======================================================================
    // PacketStructure
    // ======================================================================
    public static class PacketStructure extends CommonStruct.PerformanceManageableItem {
        private Sunray_1_5_Commands.COMMAND_TYPE mCommandType;

        private byte[] mPacketData;

        private IPacketOutputListener mListener;

        /**
         * Checksum over the payload bytes, set in sentPacket before the packet is queued.
         */
        private byte mPayloadCheckSum;

        /**
         * Both indices are assigned by sendPacket or sendAck at each send, not at construction.
         */
        private int mPacketIndex;
        private int mPacketAckIndex;

        /**
         * Set by the first resend or by a disconnect; once set, the next failure is final.
         */
        private boolean mIsRetried;

        /**
         * Used for pure acks: no data and no listener, so its payload length is 0.
         */
        public PacketStructure() {
            super();

            this.mCommandType = Sunray_1_5_Commands.COMMAND_TYPE.DEFAULT;
        }

        public PacketStructure(Sunray_1_5_Commands.COMMAND_TYPE commandType, byte[] packetData, IPacketOutputListener listener) {
            super();

            mCommandType = Sunray_1_5_Commands.COMMAND_TYPE.DEFAULT;
            mCommandType = commandType;
            mPacketData = packetData;
            mListener = listener;

            // Passes the payload length to the base class for the performance figures.
            setSize(getPayloadLength());
        }

        public byte getPayloadCheckSum() {
            return mPayloadCheckSum;
        }

        public void setPayloadCheckSum(byte payloadCheckSum) {
            this.mPayloadCheckSum = payloadCheckSum;
        }

        public byte[] getPacketData() {
            return mPacketData;
        }

        public int getPayloadLength() {
            // Null data counts as an empty payload.
            if (mPacketData == null) {
                return 0;
            }

            return mPacketData.length;
        }

        public Sunray_1_5_Commands.COMMAND_TYPE getCommandType() {
            return mCommandType;
        }

        public int getPacketIndex() {
            return mPacketIndex;
        }

        public int getPacketAckIndex() {
            return mPacketAckIndex;
        }

        public void setPacketIndex(int packetIndex) {
            this.mPacketIndex = packetIndex;
        }

        public void setPacketAckIndex(int packetAckIndex) {
            this.mPacketAckIndex = packetAckIndex;
        }

        @Override
        public String toString() {
            // The payload bytes are left out of this text.
            return "PacketStructure{" +
                    "mCommandType=" + mCommandType +
                    ", mListener=" + mListener +
                    ", mPayloadCheckSum=" + mPayloadCheckSum +
                    ", mPacketIndex=" + mPacketIndex +
                    ", mPacketAckIndex=" + mPacketAckIndex +
                    ", mIsRetried=" + mIsRetried +
                    '}';
        }
    }
}
