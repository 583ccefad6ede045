/*
 * Runs the handshake that follows a connection: it sends a device-info request, rebuilds the reply
 * from raw stream chunks, parses it, and reports the device type to the connection manager and to
 * DeviceStatusManager. The public entry points only post messages, and SyncHandler serialises all
 * state changes on the connection's HandlerThread. Each sent request arms a five-second timeout
 * that becomes a retry; after three retries the sync completes with an INVALID type. For devices
 * flagged as deprecated, a scooter-info request follows, and completion waits for that reply.
 * mIsComplete blocks further messages until a disconnect clears it or a renew is requested.
 */
package com.solvino.sunray.cmu.service.connection;

import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT32;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT16;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT32;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.solvino.sunray.cmu.library.handler.GetScooterOQCInfoHandler;
import com.solvino.sunray.cmu.library.task.DataTask;
import com.solvino.sunray.cmu.service.connection.handler.listener.IBTSyncDataInputListener;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISPPConnectionManager;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;
import com.solvino.sunray.cmu.service.connection.listener.DeprecatedBTListener;
import com.solvino.sunray.cmu.service.device.DeviceStatusManager;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct;
import com.solvino.sunray.cmu.service.task.utils.TaskHandleUtils;
import com.solvino.sunray.cmu.utils.SunrayCMUConstants;
import com.solvino.sunray.cmu.utils.events.ScooterInfoEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.inject.Inject;

import timber.log.Timber;

public class SunrayBTSyncProcessor implements IBTSyncDataInputListener, DeprecatedBTListener {
    /**
     * Smallest device-info payload accepted; payloads of 20 and 36 bytes or more add
     * bootloader/resource codes and then language bytes.
     */
    private static final int DEVICE_INFO_PAYLOAD_LENGTH = 12;
    private static final int DEVICE_INFO_PAYLOAD_LENGTH_VERSION_2 = 20;
    private static final int DEVICE_INFO_PAYLOAD_LENGTH_VERSION_3 = 36;
    /**
     * Scooter-info payload sizes: 131 bytes covers the fields through the unit byte, and 137 adds
     * six more bytes for the fields from type to dashboard ID.
     */
    private static final int SCOOTER_INFO_PAYLOAD_LENGTH=131;
    private static final int SCOOTER_INFO_PAYLOAD_LENGTH_V2=137;
    /**
     * Reassembly buffer for stream chunks; it is null between packets and is recreated when the
     * next chunk arrives.
     */
    private ByteArrayOutputStream mContentOutputStream;
    /**
     * Total bytes of the packet being received, i.e. the 5-byte header plus the payload length; 0
     * means the header has not been read yet.
     */
    private int mReceivingPacketTotalLength = 0;
    // Message used for handler
    private static final int START_SYNCING = 0x101701;
    private static final int COMPLETE_SYNCING = 0x101702;
    private static final int ON_DISCONNECT = 0x101706;
    private static final int COMPLETE_GET_OQC = 0x101707;
    private static final int RENEW_DEVICE_INFO = 0x101708;
    private static final int RETRY_SYNC = 0x101703;
    private static final int SYNC_TIME_OUT = 0x101704;
    private static final int SYNCING_FAIL = 0x101705;

    /**
     * Counts retries only, so one sync sends at most four requests: the first one plus three
     * retries.
     */
    private static final int MAX_RETRY_COUNT = 3;
    private static final int RETRY_SYNC_DELAY = 1000;
    private static final int SYNC_TIME_OUT_MS = 5 * 1000;

    /**
     * Reset to 0 on every start, so a renew gets its full retry budget again.
     */
    private int mRetryTime = 0;

    /**
     * Besides gating messages, this flag picks the send path: once complete, requests go through
     * SunrayBTService.sendBTData as a DataTask; before that, they are written straight to the SPP
     * stream.
     */
    private boolean mIsComplete;

    private ISunrayBTConnectionManager mISunrayBTConnectionManager;
    private ISPPConnectionManager mISPPConnectionManager;
    private HandlerThread mConnectionHandlerThread;
    private SyncHandler mSyncHandler;
    private CommonStruct.ScooterDeviceInfo mDeviceInfo;
    private ISunrayBTConnectionManager.DEVICE_TYPE mDeviceType;
    /**
     * True from a RENEW_DEVICE_INFO message until handleCompleteSyncing finishes; while it is set,
     * the completion guard lets every message through.
     */
    private boolean mIsRenewDeviceInfo;

    @Inject
    SunrayBTService mSunrayBTService;

    @Inject
    DeviceStatusManager mDeviceStatusManager;

    public SunrayBTSyncProcessor(BTServiceComponent component) {
        // Must come first, because the next lines read mSunrayBTService.
        component.inject(this);

        mConnectionHandlerThread = mSunrayBTService.getConnection().getConnectionHandlerThread();
        // The handler uses the connection thread's looper, so handleMessage runs on the same
        // thread that onSyncDataInput asserts.
        mSyncHandler = new SyncHandler(mConnectionHandlerThread.getLooper());
        mISunrayBTConnectionManager = mSunrayBTService.getConnection();
        mISPPConnectionManager = mSunrayBTService.getConnection().getSPPHandler();
    }

    /**
     * External interface
     */
    public void startSyncing() {
        // Posts to the handler instead of running inline, so callers on any thread are serialised
        // with the timeouts and replies.
        Message msg = mSyncHandler.obtainMessage(START_SYNCING);
        mSyncHandler.sendMessage(msg);
    }

    public void renewDeviceInfo(){
        Message msg = mSyncHandler.obtainMessage(RENEW_DEVICE_INFO);
        mSyncHandler.sendMessage(msg);
    }

    public void onDisconnected() {
        Message msg = mSyncHandler.obtainMessage(ON_DISCONNECT);
        mSyncHandler.sendMessage(msg);
    }

    private class SyncHandler extends Handler {
        public SyncHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Timber.i("SyncHandler handle message: 0x%X, messageName: %s", msg.what, getMessageString(msg.what));
            // Checked before the completion guard so that a disconnect always clears the flag,
            // which lets the next startSyncing run again.
            if(msg.what == ON_DISCONNECT){
                Timber.i("reset sync completed flag on disconnected event.");
                mIsComplete = false;
                return;
            }
            // Once complete, every message is dropped except RENEW_DEVICE_INFO, and while a renew
            // is running nothing is dropped.
            if (mIsComplete && msg.what != RENEW_DEVICE_INFO && !mIsRenewDeviceInfo) {
                Timber.i("SunrayBTSyncProcessor completed! do nothing!");
                return;
            }
            switch (msg.what) {
                case RENEW_DEVICE_INFO:
                    // Setting the flag before the shared start path makes handleStartSyncing also
                    // listen for BT data and makes completion skip the scooter-info step.
                    mIsRenewDeviceInfo = true;
                    // fall through to start syncing
                case START_SYNCING:
                    handleStartSyncing();
                    break;
                case COMPLETE_SYNCING:
                    handleCompleteSyncing((CommonStruct.ScooterDeviceInfo)msg.obj);
                    break;
                case RETRY_SYNC:
                    handleRetrySyncing();
                    break;
                case SYNC_TIME_OUT:
                    // A timeout is turned into a retry, so timeouts and send failures use up the
                    // same retry counter.
                    Message timeOutMsg = mSyncHandler.obtainMessage(RETRY_SYNC);
                    mSyncHandler.sendMessage(timeOutMsg);
                    break;
                case SYNCING_FAIL:
                    // Completing with null info reports DEVICE_TYPE.INVALID to both managers.
                    handleCompleteSyncing(null);
                    break;
                case COMPLETE_GET_OQC:
                    handleCompleteDeprecatedSyncing((ScooterInfoEvent) msg.obj);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Sync data input callback, only used for sync.
     */
    @Override
    public void onSyncDataInput(byte[] mSyncData) {
        // Reads and writes of the buffer fields happen only on this thread, so they need no
        // locking.
        TaskHandleUtils.assertThreadEquals(mConnectionHandlerThread);

        Timber.v("onSyncDataInput: %s, length = %d", GattUtils.bytesToHexString(mSyncData),
                mSyncData.length);

        // The buffer is null after each whole packet or after a dropped header, so it is created
        // again here.
        if (mContentOutputStream == null) {
            // create output stream for reading command
            mContentOutputStream = new ByteArrayOutputStream();
        }

        // write sync data into output stream
        mContentOutputStream.write(mSyncData, 0, mSyncData.length);

        // process bytes if we get enough data
        processInputData();
    }

    private void handleStartSyncing() {
        if(mIsRenewDeviceInfo){
            // During a renew, replies may also arrive through onDataReceived, so this processor
            // registers for those as well.
            mSunrayBTService.addDeprecatedBTListener(this);
        }
        // Called on every start, whether it is the first sync or a renew; handleCompleteSyncing
        // removes the listener again.
        mISPPConnectionManager.addBTSyncDataInputListener(this);
        // do start syncing
        mRetryTime = 0;
        sendSyncingMessage();
    }

    /**
     * The request is the command byte followed by four zero bytes, the same 5-byte shape the reply
     * parser expects, with a payload length of zero. A successful write arms a timeout; an
     * IOException schedules a retry one second later instead and arms no timeout.
     */
    private void sendSyncingMessage() {
        Timber.d("mIsComplete: %b", mIsComplete);
        try {
            if(mIsComplete) {
                mSunrayBTService.sendBTData(
                        new DataTask(
                                new byte[]{SunrayCMUConstants.COMMAND_CODE.GET_DEVICE_INFO.getCommandByteCode(), 0, 0, 0, 0}, null
                        ));
            }else{
                mISPPConnectionManager.writePacket(new byte[]{SunrayCMUConstants.COMMAND_CODE.GET_DEVICE_INFO.getCommandByteCode(), 0, 0, 0, 0});
                mISPPConnectionManager.flush();
            }
        } catch (IOException e) {
            onPacketSentFailed();
            return;
        }

        // Each send arms its own timeout; handleCompleteSyncing removes all pending ones with
        // removeMessages.
        Message msg = mSyncHandler.obtainMessage(SYNC_TIME_OUT);
        mSyncHandler.sendMessageDelayed(msg, SYNC_TIME_OUT_MS);
    }

    /**
     * Same send, timeout and retry pattern as sendSyncingMessage, but it asks for scooter info; a
     * timeout here leads to a retry that resends the device-info request.
     */
    private void sendDeprecatedOQCMessage() {
        Timber.d("mIsComplete: %b", mIsComplete);
        try {
            if(mIsComplete) {
                mSunrayBTService.sendBTData(
                        new DataTask(
                                new byte[]{SunrayCMUConstants.COMMAND_CODE.GET_SCOOTER_INFO.getCommandByteCode(), 0, 0, 0, 0}, null
                        ));
            }else{
                mISPPConnectionManager.writePacket(new byte[]{SunrayCMUConstants.COMMAND_CODE.GET_SCOOTER_INFO.getCommandByteCode(), 0, 0, 0, 0});
                mISPPConnectionManager.flush();
            }
        } catch (IOException e) {
            onPacketSentFailed();
            return;
        }
        Message msg = mSyncHandler.obtainMessage(SYNC_TIME_OUT);
        mSyncHandler.sendMessageDelayed(msg, SYNC_TIME_OUT_MS);
    }

    private void handleCompleteSyncing(CommonStruct.ScooterDeviceInfo deviceInfo) {
        // Pending retries and timeouts are cleared first, so a late timeout cannot start the
        // request over after completion.
        mSyncHandler.removeMessages(RETRY_SYNC);
        mSyncHandler.removeMessages(SYNC_TIME_OUT);
        ISunrayBTConnectionManager.DEVICE_TYPE deviceType = ISunrayBTConnectionManager.DEVICE_TYPE.INVALID;
        boolean needSyncOQC = false;
        if (deviceInfo != null) {
            deviceType = deviceInfo.getDeviceType();
            Timber.i("connect to device deviceType: %s", deviceType.toString());
            // For a deprecated device, the info and type are kept for
            // handleCompleteDeprecatedSyncing and the sync stays open; mIsComplete remains false,
            // so the follow-up request uses the SPP path and its reply passes the guard.
            if (deviceInfo.isDeprecatedDevice()) {
                // get deprecated data for deprecated devices
                mDeviceInfo = deviceInfo;
                mDeviceType = deviceType;
                Timber.w("connect to deprecate deviceType now! deviceType: %s", deviceType.toString());
                needSyncOQC = true;
            }
        } else {
            Timber.w("connect to deprecate deviceType now! deviceType: %s", deviceType.toString());
        }
        // A renew never runs the scooter-info step, even for a deprecated device, and finishes at
        // once.
        if (needSyncOQC && !mIsRenewDeviceInfo) {
            sendDeprecatedOQCMessage();
        } else {
            mISunrayBTConnectionManager.onSyncComplete(deviceType);
            // Only a renew that received info passes it on. Any renew removes the listener added
            // in handleStartSyncing.
            if(mIsRenewDeviceInfo && deviceInfo != null){
                mDeviceStatusManager.onSyncComplete(deviceType, deviceInfo);
            }else{
                mDeviceStatusManager.onSyncComplete(deviceType);
            }
            if(mIsRenewDeviceInfo){
                mSunrayBTService.removeBTListener(this);
            }
            mISPPConnectionManager.removeBTSyncDataInputListener(this);
            // Set only after the listeners are released, so from here on the guard in
            // handleMessage drops everything except a renew.
            mIsComplete = true;
            mIsRenewDeviceInfo = false;
        }
    }

    /**
     * Relies on mDeviceType and mDeviceInfo stored by handleCompleteSyncing when it found a
     * deprecated device, and passes the parsed scooter info on with them.
     */
    private void handleCompleteDeprecatedSyncing(ScooterInfoEvent event) {
        mIsComplete = true;
        mSyncHandler.removeMessages(RETRY_SYNC);
        mSyncHandler.removeMessages(SYNC_TIME_OUT);
        mISunrayBTConnectionManager.onSyncComplete(mDeviceType);
        mDeviceStatusManager.onSyncComplete(mDeviceType, mDeviceInfo, event);
        mISPPConnectionManager.removeBTSyncDataInputListener(this);
    }

    private void onPacketSentFailed() {
        Message msg = mSyncHandler.obtainMessage(RETRY_SYNC);
        // Waits 1000 ms before the retry, which counts against MAX_RETRY_COUNT like a timeout
        // does.
        mSyncHandler.sendMessageDelayed(msg, RETRY_SYNC_DELAY);
    }

    /**
     * No-op; this class uses only onDataReceived from DeprecatedBTListener.
     */
    @Override
    public void onBTConnected(BluetoothDevice bluetoothDevice) {
    }

    @Override
    public void onBTDisconnected(BluetoothDevice bluetoothDevice) {
    }

    @Override
    public void onDataReceived(byte[] data) {
        // Only device-info replies are handled here. As in checkSyncData, the payload is taken
        // from offset 6, and the parser posts COMPLETE_SYNCING so that completion runs on the
        // handler thread.
        if (data[0] == SunrayCMUConstants.COMMAND_CODE.GET_DEVICE_INFO.getReplyCommandByteCode()) {
            // The data filtered here has been converted to be only data pay load body.
            byte[] deviceInfoData = Arrays.copyOfRange(data, 6, data.length);
            parseReturnedDeviceInfo(deviceInfoData);
        }
    }

    private void handleRetrySyncing() {
        // Example: the first request times out and mRetryTime goes from 0 to 1 with a resend; when
        // the third retry also times out, mRetryTime is 3 and SYNCING_FAIL is posted. With only
        // timeouts, that is four requests and about 20 s in total.
        if (mRetryTime >= MAX_RETRY_COUNT) {
            Message msg = mSyncHandler.obtainMessage(SYNCING_FAIL);
            mSyncHandler.sendMessage(msg);
        } else {
            mRetryTime++;
            sendSyncingMessage();
        }
    }

    private void processInputData() {
        Timber.v("processInputData: " + GattUtils.bytesToHexString(mContentOutputStream.toByteArray())
                + ", length = " + mContentOutputStream.size());
        // Header layout: byte 0 is the command code and bytes 1 to 4 hold a signed little-endian
        // payload length.
        if (mReceivingPacketTotalLength == 0) {
            // previously, there is no data receiving
            if (mContentOutputStream.size() < 5) {
                Timber.d(String.format(
                        "not get full header for starting a new command," +
                                " get data length: %d, expected at least header length: %d",
                        mContentOutputStream.size(), 5));
                Timber.v("get data: " + GattUtils.bytesToHexString(mContentOutputStream.toByteArray()));
                return;
            }

            // Example: a header whose length bytes are 14 00 00 00 gives a payload length of 20,
            // so the packet is complete once 25 bytes are buffered.
            int payloadLength = GattUtils.getIntValue(mContentOutputStream.toByteArray(),
                    FORMAT_SINT32,
                    1,
                    GattUtils.LITTLE_ENDIAN);
            // A negative length means the buffer cannot be parsed, so the whole buffer, including
            // any bytes after the header, is discarded.
            if (payloadLength < 0) {
                Timber.e("invalid payload_length: " + payloadLength);
                Timber.e("not a valid command code, drop the input data: " +
                        GattUtils.bytesToHexString(mContentOutputStream.toByteArray()));
                mContentOutputStream = null;
                mReceivingPacketTotalLength = 0;
                return;
            } else {
                // 5-byte header followed by the payload
                mReceivingPacketTotalLength = 5 + payloadLength;
            }
        }

        // check if we have a complete command in the byte array buffer or not
        if (mContentOutputStream.size() >= mReceivingPacketTotalLength) {
            // do checking on data
            checkSyncData();
        }
    }

    private void checkSyncData() {
        // The buffer may hold more than one packet, so only the first mReceivingPacketTotalLength
        // bytes are treated as the current packet.
        byte[] allData = mContentOutputStream.toByteArray();
        if (allData[0] == SunrayCMUConstants.COMMAND_CODE.GET_DEVICE_INFO.getReplyCommandByteCode()) {
            // received expected data
            byte[] targetCommand = Arrays.copyOf(allData, mReceivingPacketTotalLength);
            // The data filtered here has been converted to be only data pay load body.
            byte[] deviceInfoData = Arrays.copyOfRange(targetCommand, 6, targetCommand.length);
            parseReturnedDeviceInfo(deviceInfoData);
        }else if (allData[0] == SunrayCMUConstants.COMMAND_CODE.GET_SCOOTER_INFO.getReplyCommandByteCode()){
            // received expected data
            byte[] targetCommand = Arrays.copyOf(allData, mReceivingPacketTotalLength);
            // The data filtered here has been converted to be only data pay load body.
            byte[] oqcData = Arrays.copyOfRange(targetCommand, 6, targetCommand.length);
            parseReturnedOQCData(oqcData);
        }else {
            // An unknown command code is only logged; its bytes are still discarded along with the
            // packet.
            Timber.w("not get correct command for syncing!!: command_code: %02x",
                    allData[0]);
        }
        try{
            mContentOutputStream.close();
        }catch (IOException e){ Timber.w("mContentOutputStream close error: "+ Log.getStackTraceString(e));}

        // Leftover bytes start the next packet: they are moved into a new buffer, the length is
        // reset and parsing recurses. Example: 30 bytes buffered for a 25-byte packet leaves 5
        // bytes, which are read as the next header.
        if (allData.length > mReceivingPacketTotalLength) {
            Timber.d(String.format(
                    "Receive more than target command data, received length: %d, target length: %d",
                    allData.length, mReceivingPacketTotalLength));

            mContentOutputStream = new ByteArrayOutputStream();
            mContentOutputStream.write(allData, mReceivingPacketTotalLength,
                    allData.length - mReceivingPacketTotalLength);
            Timber.d(String.format("keep remaining bytes: %s",
                    GattUtils.bytesToHexString(mContentOutputStream.toByteArray())));
            mReceivingPacketTotalLength = 0;
            processInputData();
        } else {
            // just clear receiving variables
            mContentOutputStream = null;
            mReceivingPacketTotalLength = 0;
        }
    }

    private void parseReturnedDeviceInfo(byte[] deviceInfoData) {
        // A payload that is too short is dropped without any message, so the pending timeout will
        // end up triggering a retry.
        if(deviceInfoData == null || deviceInfoData.length < DEVICE_INFO_PAYLOAD_LENGTH){
            Timber.w("invalid data for getDeviceInfo: " + GattUtils.bytesToHexString(deviceInfoData));
            return;
        }
        CommonStruct.ScooterDeviceInfo deviceInfo = new CommonStruct.ScooterDeviceInfo();
        deviceInfo.setFirmwareMajorCode(
                GattUtils.getIntValue(deviceInfoData, FORMAT_UINT16, 0, GattUtils.LITTLE_ENDIAN)
        );
        deviceInfo.setFirmwareMinorCode(
                GattUtils.getIntValue(deviceInfoData, FORMAT_UINT16, 2, GattUtils.LITTLE_ENDIAN)
        );
        // Byte 4 holds both protocol version parts: high nibble major, low nibble minor, e.g. 0x21
        // gives major 2 and minor 1.
        int versionCode = GattUtils.getIntValue(deviceInfoData, FORMAT_UINT8, 4, GattUtils.LITTLE_ENDIAN);
        deviceInfo.setProtocolVersionMinorCode(
                versionCode & 0x0F
        );
        deviceInfo.setProtocolVersionMajorCode(
                versionCode >> 4
        );
        deviceInfo.setHWVersion(
                GattUtils.getIntValue(deviceInfoData, FORMAT_UINT8, 5, GattUtils.LITTLE_ENDIAN)
        );
        // Bytes 6 to 11 of the payload hold the MAC address.
        deviceInfo.setMacAddress(
                GattUtils.bytesToMacAddress(
                        Arrays.copyOfRange(deviceInfoData, 6, 12),
                        0
                )
        );

        // Bytes 12 to 19 hold the bootloader and resource version codes, two little-endian uint16
        // values each.
        if(deviceInfoData.length >= DEVICE_INFO_PAYLOAD_LENGTH_VERSION_2) {
            deviceInfo.setBootloaderMajorCode(
                    GattUtils.getIntValue(deviceInfoData, FORMAT_UINT16, 12, GattUtils.LITTLE_ENDIAN)
            );
            deviceInfo.setBootloaderMinorCode(
                    GattUtils.getIntValue(deviceInfoData, FORMAT_UINT16, 14, GattUtils.LITTLE_ENDIAN)
            );
            deviceInfo.setResourceMajorCode(
                    GattUtils.getIntValue(deviceInfoData, FORMAT_UINT16, 16, GattUtils.LITTLE_ENDIAN)
            );
            deviceInfo.setResourceMinorCode(
                    GattUtils.getIntValue(deviceInfoData, FORMAT_UINT16, 18, GattUtils.LITTLE_ENDIAN)
            );
        }
        // Bytes 20 to 35 hold sixteen language bytes, stored as they are.
        if(deviceInfoData.length >= DEVICE_INFO_PAYLOAD_LENGTH_VERSION_3){
            int[] langBits = new int[16];
            for(int i = 0 ; i < 16 ; i++){
                langBits[i] = GattUtils.getIntValue(
                        deviceInfoData, FORMAT_UINT8, i + 20, GattUtils.LITTLE_ENDIAN
                );
            }
            deviceInfo.setSupportLanguageBitValues(langBits);
        }
        // Posted rather than handled inline, so completion always runs on the handler thread and
        // is checked by the mIsComplete guard.
        Message msg = mSyncHandler.obtainMessage(COMPLETE_SYNCING, deviceInfo);
        mSyncHandler.sendMessage(msg);
        Timber.d("Sync Process: get device info:" + deviceInfo.toString() );
    }

    private void parseReturnedOQCData(byte[] oqcData) {
        // Payloads shorter than 131 bytes are dropped without a message, leaving the pending
        // timeout to retry.
        if(oqcData == null || oqcData.length < SCOOTER_INFO_PAYLOAD_LENGTH){
            Timber.w("invalid data for getScooterInfo: " + GattUtils.bytesToHexString(oqcData));
            return;
        }
        ScooterInfoEvent event = new ScooterInfoEvent();
        // Offsets: ASCII fields of 16, 18, 6, 12 and 10 bytes end at 62; pin at 62; ten uint32
        // values at 64 to 103; max speed 104; language 106; firmware major 108 and minor 110;
        // 16-byte assembly text at 112 to 127; panel version 128; unit 130.
        int offset = 0;
        String partialNumber = new String(
                Arrays.copyOfRange(oqcData, offset, offset += 16),StandardCharsets.US_ASCII);
        event.setPartialNo(partialNumber);
        String serialNo = new String(
                Arrays.copyOfRange(oqcData, offset, offset += 18),StandardCharsets.US_ASCII);
        event.setSerialNo(serialNo);
        String PCBAVer = new String(
                Arrays.copyOfRange(oqcData, offset, offset += 6),StandardCharsets.US_ASCII);
        event.setPCBAVer(PCBAVer);
        String mac = new String(
                Arrays.copyOfRange(oqcData, offset, offset += 12),StandardCharsets.US_ASCII);
        event.setMac(mac);
        String model = new String(
                Arrays.copyOfRange(oqcData, offset, offset += 10),StandardCharsets.US_ASCII);
        event.setModel(model);
        int pin= GattUtils.getIntValue(oqcData,FORMAT_UINT16, offset, GattUtils.LITTLE_ENDIAN);
        event.setPin(pin);
        offset += 2;
        long[] backlightThreshold=new long[10];
        for (int i = 0; i < 10; i++) {
            backlightThreshold[i]=GattUtils.getLongValue(oqcData,FORMAT_UINT32, offset, GattUtils.LITTLE_ENDIAN);
            offset += 4;
        }
        event.setBackLightThreshold(backlightThreshold);
        int maxSpeed= GattUtils.getIntValue(oqcData,FORMAT_UINT16, offset, GattUtils.LITTLE_ENDIAN);
        event.setMaxSpeed(maxSpeed);
        offset += 2;
        int language= GattUtils.getIntValue(oqcData,FORMAT_UINT16, offset, GattUtils.LITTLE_ENDIAN);
        event.setLanguage(language);
        offset += 2;
        int fwVerMJ= GattUtils.getIntValue(oqcData,FORMAT_UINT16, offset, GattUtils.LITTLE_ENDIAN);
        event.setFwVer_MJ(fwVerMJ);
        offset += 2;
        int fwVerMN= GattUtils.getIntValue(oqcData,FORMAT_UINT16, offset, GattUtils.LITTLE_ENDIAN);
        event.setFwVer_MN(fwVerMN);
        offset += 2;
        String assyNo = new String(
                Arrays.copyOfRange(oqcData, offset, offset += 16),StandardCharsets.US_ASCII);
        event.setAssyNo(assyNo);
        int panelVer = GattUtils.getIntValue(oqcData,FORMAT_UINT16, offset, GattUtils.LITTLE_ENDIAN);
        event.setPanelVer(panelVer);
        offset += 2;
        int unit = GattUtils.getIntValue(oqcData,FORMAT_UINT8, offset, GattUtils.LITTLE_ENDIAN);
        // The raw unit byte is mapped through fromValueOnProduction, and the value of that enum
        // constant is stored.
        event.setUnit(GetScooterOQCInfoHandler.Unit.fromValueOnProduction(unit).value());
        offset += 1;
        // Version 2 payloads add type at 131, language pack at 132, motor series at 133 to 134,
        // resource ID at 135 and dashboard ID at 136.
        if(oqcData.length>=SCOOTER_INFO_PAYLOAD_LENGTH_V2){
            int type = GattUtils.getIntValue(oqcData,FORMAT_UINT8, offset, GattUtils.LITTLE_ENDIAN);
            event.setType(type);
            offset += 1;
            int langPack = GattUtils.getIntValue(oqcData,FORMAT_UINT8, offset, GattUtils.LITTLE_ENDIAN);
            event.setLangPack(langPack);
            offset += 1;
            int MotorSeries= GattUtils.getIntValue(oqcData,FORMAT_UINT16, offset, GattUtils.LITTLE_ENDIAN);
            event.setMotorSeries(MotorSeries);
            offset += 2;
            int ResourceID=GattUtils.getIntValue(oqcData,FORMAT_UINT8, offset, GattUtils.LITTLE_ENDIAN);
            event.setResourceID(ResourceID);
            offset += 1;
            int DashboardID=GattUtils.getIntValue(oqcData,FORMAT_UINT8, offset, GattUtils.LITTLE_ENDIAN);
            event.setDashboardID(DashboardID);
        }else {
            Timber.i("This is version 1 get scooter info: " + event.toString() );
        }
        Timber.d("get scooter info:"+ event.toString());
        // Handled on the handler thread by handleCompleteDeprecatedSyncing.
        Message msg = mSyncHandler.obtainMessage(COMPLETE_GET_OQC, event);
        mSyncHandler.sendMessage(msg);
    }

    /**
     * Used only to name message codes in the log; codes not listed here are shown as
     * NOT_SUPPORT_MESSAGE.
     */
    private String getMessageString(int msg){
        switch (msg){
            case START_SYNCING:
                return "START_SYNCING";
            case COMPLETE_SYNCING:
                return "COMPLETE_SYNCING";
            case ON_DISCONNECT:
                return "ON_DISCONNECT";
            case COMPLETE_GET_OQC:
                return "COMPLETE_GET_OQC";
            case RENEW_DEVICE_INFO:
                return "RENEW_DEVICE_INFO";
            case RETRY_SYNC:
                return "RETRY_SYNC";
            case SYNC_TIME_OUT:
                return "SYNC_TIME_OUT";
            case SYNCING_FAIL:
                return "SYNCING_FAIL";
        }
        return "NOT_SUPPORT_MESSAGE";
    }
}
