// Stand-in for the scooter's CCU as a BLE GATT server, written from the app's own builders and
// parsers in com.solvino.obfuscated.ble: CcuGattProfile (service, data and notify characteristics),
// CommandPacketParser (frame: 5A A5, 2-byte length, payload), CcuCommandSender (payload: sequence,
// command code, data), CommandCode (codes each way), CcuConnection (how replies and notifications
// are read), the commands' getPayload (OobAuthRequestCommand, ScooterControlRequestCommand,
// ChangeSettingsRequestCommand, GetDeviceCapabilityCommand, ...) and CcuNotifyHandler (the app's answer
// to a notification). It keeps the scooter's components, settings, batteries and trips in memory
// and computes every answer from what it received. No Android classes: a GATT adapter passes it
// the client's writes (onWrite, onDescriptorWrite) and delivers what it notifies.
package com.solvino.devicestub.ccu;

import com.solvino.devicestub.Bytes;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.IntConsumer;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CcuStandIn {

    // CcuGattProfile
    public static final UUID SERVICE = UUID.fromString("21e8378c-9265-43be-827f-3a07aa04ec0e");
    public static final UUID NOTIFY_CHARACTERISTIC = UUID.fromString("350fb84a-b8e2-425f-b68a-db0f0a4bcfca");
    public static final UUID DATA_CHARACTERISTIC = UUID.fromString("c6d4ad99-795d-455b-a4a1-240b9d602a80");
    public static final UUID CLIENT_CONFIG_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final int MTU = 182;

    // CommandCode: what the app writes (code) and what the CCU answers with (altCode)
    public static final int GET_DEVICE_CAPABILITY = 0x02, SCOOTER_CONTROL_REQUEST = 0x06, CHANGE_SETTINGS = 0x07,
            UNPAIRED = 0x0A, READ_SETTING_DATA = 0x0B, GET_DEVICE_BATTERY_INFO = 0x0C, OOB_AUTH = 0x20,
            OOB_FACTORY_AUTH = 0x21, OQC_AUTH_PARAMS = 0x30, OQC_PUBLICKEY = 0x31;
    private static final Map<Integer, Integer> REPLY_CODE = new HashMap<>();

    static {
        REPLY_CODE.put(GET_DEVICE_CAPABILITY, 0x81);
        REPLY_CODE.put(SCOOTER_CONTROL_REQUEST, 0x83);
        REPLY_CODE.put(CHANGE_SETTINGS, 0x84);
        REPLY_CODE.put(UNPAIRED, 0x84);
        REPLY_CODE.put(READ_SETTING_DATA, 0x86);
        REPLY_CODE.put(GET_DEVICE_BATTERY_INFO, 0x8C);
        REPLY_CODE.put(OOB_AUTH, 0x85);
        REPLY_CODE.put(OOB_FACTORY_AUTH, 0x85);
        REPLY_CODE.put(OQC_AUTH_PARAMS, 0x85);
        REPLY_CODE.put(OQC_PUBLICKEY, 0x85);
    }

    // notifications the CCU starts, and the code the app answers them with
    public static final int DEVICE_CAPABILITY = 0x01, TRIP_BEGIN_INFO = 0x03, TRIP_END_INFO = 0x04,
            BATTERY_NOTIFY = 0x05, CCU_STATUS = 0x08, SCOOTER_CONTROL_STATUS_NOTIFY = 0x09;
    private static final int NOTIFICATION_ANSWER = 0x82;

    // ControlFlag, one bit each; the state bits of ComponentData are the same values
    public static final int CTRL_CANCEL_ALL = 0, CTRL_SCOOTER_IGN = 0x1, CTRL_SEAT_OPEN = 0x2, CTRL_WINKER = 0x4,
            CTRL_HEADLIGHT = 0x8, CTRL_HANDLE = 0x10, CTRL_FUEL_CAP = 0x20, CTRL_SCOOTER_BMS = 0x80,
            CTRL_BATT_BAY = 0x100, CTRL_IQ_LED = 0x200;
    /** What this scooter has: all but a fuel cap. */
    private static final int SUPPORTED_CONTROLS = CTRL_SCOOTER_IGN | CTRL_SEAT_OPEN | CTRL_WINKER | CTRL_HEADLIGHT
            | CTRL_HANDLE | CTRL_SCOOTER_BMS | CTRL_BATT_BAY | CTRL_IQ_LED;

    // StatusCode
    private static final int STATUS_SUCCESS = 1, STATUS_FAIL = 0;
    // ResponseStatus of the OOB answers
    public static final int RSP_SIGNATURE_OK = 0, RSP_INVALID_CMD = 1, RSP_INVALID_CMD_PARAM = 2,
            RSP_INVALID_SIGNATURE = 5, RSP_CRC32_ERROR = 6;
    // CcuConfigType
    public static final int USER_LIGHT_EFFECT = 0, USER_HEAD_LIGHT_DELAY = 1, USER_SMART_LOCK = 3,
            USER_SMART_START = 4, CCU_AUDIO_CONFIG = 5;
    // CcuEventType and CcuScooterState
    public static final long EVENT_NONE = 0, EVENT_MAIN_BATTERY_LOW = 0x2, EVENT_BLE_DISCONNECT_NO_AUTH = 0x20000;
    public static final int STATE_OFF = 0, STATE_ON = 1, STATE_STATIC = 3, STATE_CRUISING = 4;

    private static final int OOB_PAYLOAD_LENGTH = 112;

    /** Where notifications of the notify characteristic go. */
    public interface Output {
        void notify(UUID characteristic, byte[] value);
    }

    /** One command the app wrote, as the CCU read it. */
    public static final class Command {
        public final int sequence;
        public final int code;
        public final byte[] data;

        Command(int sequence, int code, byte[] data) {
            this.sequence = sequence;
            this.code = code;
            this.data = data;
        }

        @Override
        public String toString() {
            return "Command{sequence=" + sequence + ", code=" + code + ", data=" + Bytes.hex(data) + "}";
        }
    }

    private final String address;
    private final byte[] signature;
    private final String vin, imei, secret;
    private final String firmware;
    private Output output;
    private boolean notificationsEnabled;
    private boolean authenticated;
    private boolean paired = true;

    // parked: switched off, the handle locked
    private int componentStates = CTRL_HANDLE;
    private int controlProtocolVersion = 0x00010000;

    // settings (ReadSettingData order)
    private int audioThemeIndex = 1, audioThemeId = 1, audioTheme = 1, audioLowSpeed = 0, lightEffect = 1,
            headlightDelay = 10, smartStart = 0, smartLock = 0, volume = 5;

    // batteries and riding
    private int batteryPercent = 80;
    private final int batteryCapacity = 2000;
    private int odometer = 1234;
    private int tripId;
    private int tripStartOdometer;
    private long tripStartMillis;
    private int tripSpeedMax, tripSpeedMin;

    private int nextNotificationSequence;
    private final List<Command> received = new ArrayList<>();
    /** Added to the CCU's clock, to let time pass in a test. */
    public volatile long clockOffsetMs;
    /** The CCU's own link to its cloud (its modem), told the mileage left at each trip's end; null for none. */
    public volatile IntConsumer modem;
    private final Map<Integer, Integer> notificationAnswers = new HashMap<>();

    /**
     * @param address the BLE address the app's vehicle certification names
     * @param signatureHex the BLE signature the CCU cloud issued for this vehicle: an OOB
     *                     authentication is accepted only when it carries it
     */
    public CcuStandIn(String address, String signatureHex) {
        this(address, Bytes.fromHex(signatureHex), null, null, null);
    }

    /**
     * A CCU provisioned with its vehicle's secret, which the CCU cloud signs with
     * (CcuGraph.bleSignature): an OOB authentication is accepted when its signature is the one
     * issued for this vehicle at the time and for the expiry it carries.
     */
    public CcuStandIn(String address, String vin, String imei, String secret) {
        this(address, new byte[0], vin, imei, secret);
    }

    private CcuStandIn(String address, byte[] signature, String vin, String imei, String secret) {
        this.address = address;
        this.signature = signature;
        this.vin = vin;
        this.imei = imei;
        this.secret = secret;
        this.firmware = "CCU-1.0.0";
    }

    public String getAddress() {
        return address;
    }

    /** The VIN of the vehicle it was provisioned for; null for a CCU given only its signature. */
    public String getVin() {
        return vin;
    }

    // ------------------------------------------------------------------ GATT

    /** The client connected: a new BLE session, not authenticated yet, notifications off. */
    public synchronized void onConnected(Output output) {
        this.output = output;
        notificationsEnabled = false;
        authenticated = false;
        nextNotificationSequence = 0;
    }

    public synchronized void onDisconnected() {
        output = null;
        notificationsEnabled = false;
        authenticated = false;
    }

    /** A write of the client configuration descriptor: 01 00 turns notifications on. */
    public synchronized void onDescriptorWrite(UUID characteristic, byte[] value) {
        if (NOTIFY_CHARACTERISTIC.equals(characteristic) && value != null && value.length > 0) {
            notificationsEnabled = (value[0] & 0x01) != 0;
        }
    }

    /** A write of the data characteristic: one framed command. */
    public synchronized void onWrite(UUID characteristic, byte[] value) {
        if (!DATA_CHARACTERISTIC.equals(characteristic) || value == null) {
            return;
        }
        // CommandPacketParser.isValidCommandPacket: magic bytes and a length that fits
        if (value.length < 6 || (value[0] & 0xFF) != 0x5A || (value[1] & 0xFF) != 0xA5
                || Bytes.u16(value, 2) + 4 > value.length || Bytes.u16(value, 2) < 2) {
            return;
        }
        byte[] payload = Arrays.copyOfRange(value, 4, 4 + Bytes.u16(value, 2));
        Command command = new Command(payload[0] & 0xFF, payload[1] & 0xFF, Arrays.copyOfRange(payload, 2, payload.length));
        received.add(command);
        handle(command);
        notifyAll();
    }

    private void handle(Command command) {
        byte[] d = command.data;
        switch (command.code) {
            case OOB_AUTH:
                answer(command, new byte[]{(byte) authenticate(d)});
                if (authenticated) {
                    // the phone that may control the scooter learns its state
                    notifyApp(CCU_STATUS, ccuStatus(EVENT_NONE, ignitionState()));
                }
                break;
            case OOB_FACTORY_AUTH:
            case OQC_AUTH_PARAMS:
            case OQC_PUBLICKEY:
                // production-line commands: this CCU is past its factory test
                answer(command, new byte[]{(byte) RSP_INVALID_CMD});
                break;
            case GET_DEVICE_CAPABILITY:
                answer(command, capability());
                break;
            case SCOOTER_CONTROL_REQUEST:
                int ignition = componentStates & CTRL_SCOOTER_IGN;
                answer(command, control(Bytes.u16(d, 0), Bytes.u16(d, 2), d.length == 8));
                if ((componentStates & CTRL_SCOOTER_IGN) != ignition) {
                    notifyApp(CCU_STATUS, ccuStatus(EVENT_NONE, ignitionState()));
                }
                break;
            case CHANGE_SETTINGS:
                answer(command, new byte[]{(byte) changeSetting(d)});
                break;
            case UNPAIRED:
                if (authenticated) {
                    paired = false;
                    authenticated = false;
                }
                answer(command, new byte[]{(byte) (paired ? RSP_INVALID_CMD : RSP_SIGNATURE_OK)});
                break;
            case READ_SETTING_DATA:
                answer(command, new byte[]{(byte) audioThemeIndex, (byte) audioThemeId, (byte) audioTheme,
                        (byte) audioLowSpeed, (byte) lightEffect, (byte) headlightDelay, (byte) smartStart,
                        (byte) smartLock});
                break;
            case GET_DEVICE_BATTERY_INFO:
                answer(command, batteries());
                break;
            case NOTIFICATION_ANSWER:
                // CcuNotifyHandler's ResponsePacket: the response code of one notification
                notificationAnswers.put(command.sequence, Bytes.u8(d, 0));
                break;
            default:
                break;
        }
    }

    /**
     * OobAuthRequestCommand: signature, expiry (2 bytes), time (8), latitude, longitude, extended
     * duration (2), 112 bytes in all. The signature must be the one this vehicle was issued, and
     * one issued from its secret still in force by the CCU's clock (time in ms, expiry in hours).
     */
    private int authenticate(byte[] d) {
        if (d.length != OOB_PAYLOAD_LENGTH) {
            return RSP_INVALID_CMD_PARAM;
        }
        long time = Bytes.u32(d, 66) | Bytes.u32(d, 70) << 32;
        byte[] expected = secret == null ? signature : issued(Bytes.u16(d, 64), time);
        if (expected.length == 0 || !Arrays.equals(Arrays.copyOf(d, expected.length), expected)
                || secret != null && System.currentTimeMillis() + clockOffsetMs > time + Bytes.u16(d, 64) * 3_600_000L) {
            authenticated = false;
            return RSP_INVALID_SIGNATURE;
        }
        authenticated = true;
        paired = true;
        return RSP_SIGNATURE_OK;
    }

    /** The 64-byte signature of the vehicle for an expiry and a time: two HMAC-SHA256 of its text. */
    private byte[] issued(int expire, long time) {
        String text = vin + "|" + imei + "|" + time + "|" + expire;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] first = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] second = mac.doFinal((text + "|2").getBytes(StandardCharsets.UTF_8));
            byte[] both = Arrays.copyOf(first, 64);
            System.arraycopy(second, 0, both, 32, 32);
            return both;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** DeviceCapabilityCommand: protocol version (4), host MCU firmware (32), control overview (8). */
    private byte[] capability() {
        return new Bytes.Writer().u32(controlProtocolVersion).ascii(firmware, 32).bytes(overview(STATUS_SUCCESS)).toBytes();
    }

    /** ScooterControlStatus: supported controls (2), reply status (2), component states (4). */
    private byte[] overview(int status) {
        return new Bytes.Writer().u16(SUPPORTED_CONTROLS).u16(status).u32(componentStates).toBytes();
    }

    /**
     * ScooterControlRequestCommand: type, action, duty high, duty low (2 bytes each). The reply
     * (ScooterControlStatusReplyCommand): type (2), status (2), the component's state (4).
     */
    private byte[] control(int type, int action, boolean wellFormed) {
        boolean done = wellFormed && authenticated && (type == CTRL_CANCEL_ALL || (SUPPORTED_CONTROLS & type) != 0);
        if (done) {
            switch (type) {
                case CTRL_CANCEL_ALL:
                    componentStates &= ~(CTRL_WINKER | CTRL_IQ_LED);
                    break;
                case CTRL_SCOOTER_IGN:
                    done = action <= 1 && (action == 0 || (componentStates & CTRL_HANDLE) == 0 || unlockHandle());
                    if (done) {
                        set(CTRL_SCOOTER_IGN | CTRL_SCOOTER_BMS, action == 1);
                        if (action == 0) {
                            set(CTRL_HEADLIGHT, false);
                        }
                    }
                    break;
                case CTRL_SEAT_OPEN:
                case CTRL_FUEL_CAP:
                    // opens only; it is closed by hand (closeSeat)
                    done = action == 1;
                    if (done) {
                        set(type, true);
                    }
                    break;
                case CTRL_WINKER:
                    done = action <= 3;
                    if (done) {
                        set(CTRL_WINKER, action != 0);
                    }
                    break;
                case CTRL_HEADLIGHT:
                case CTRL_SCOOTER_BMS:
                case CTRL_BATT_BAY:
                case CTRL_IQ_LED:
                case CTRL_HANDLE:
                    done = action <= 1;
                    if (done) {
                        set(type, action == 1);
                    }
                    break;
                default:
                    done = false;
                    break;
            }
        }
        return new Bytes.Writer().u16(type).u16(done ? STATUS_SUCCESS : STATUS_FAIL)
                .u32(componentStates & type).toBytes();
    }

    private boolean unlockHandle() {
        set(CTRL_HANDLE, false);
        return true;
    }

    private void set(int bits, boolean on) {
        componentStates = on ? componentStates | bits : componentStates & ~bits;
    }

    /**
     * ChangeSettingsRequestCommand: type (2), value (4), CRC32 of those six bytes (4). The answer is
     * one response code.
     */
    private int changeSetting(byte[] d) {
        if (d.length != 10) {
            return RSP_INVALID_CMD_PARAM;
        }
        CRC32 crc = new CRC32();
        crc.update(d, 0, 6);
        if (crc.getValue() != Bytes.u32(d, 6)) {
            return RSP_CRC32_ERROR;
        }
        if (!authenticated) {
            return RSP_INVALID_CMD;
        }
        int type = Bytes.u16(d, 0);
        long value = Bytes.u32(d, 2);
        switch (type) {
            case USER_LIGHT_EFFECT:
                if (value > 1) return RSP_INVALID_CMD_PARAM;
                lightEffect = (int) value;
                break;
            case USER_HEAD_LIGHT_DELAY:
                if (value != 5 && value != 10 && value != 15) return RSP_INVALID_CMD_PARAM;
                headlightDelay = (int) value;
                break;
            case USER_SMART_LOCK:
                if (value != 0 && value != 30 && value != 60 && value != 120 && value != 180) return RSP_INVALID_CMD_PARAM;
                smartLock = (int) value;
                break;
            case USER_SMART_START:
                if (value > 1) return RSP_INVALID_CMD_PARAM;
                smartStart = (int) value;
                break;
            case CCU_AUDIO_CONFIG:
                int index = (int) (value & 0xFF), theme = (int) (value >> 8 & 0xFF), lowSpeed = (int) (value >> 16 & 0xFF);
                if (index < 1 || index > 4 || theme > 1 || lowSpeed > 1) return RSP_INVALID_CMD_PARAM;
                audioThemeIndex = index;
                audioTheme = theme;
                audioLowSpeed = lowSpeed;
                volume = (int) (value >> 24 & 0xFF);
                break;
            default:
                return RSP_INVALID_CMD_PARAM;
        }
        return RSP_SIGNATURE_OK;
    }

    /**
     * ScooterBatteriesInfo: main capacity (2), percentage (1), status (1), backup capacity (2),
     * percentage (1), status (1), BMS count (1), then 34 bytes for each BMS pack.
     */
    private byte[] batteries() {
        int charging = 0x1, low = 0x2, discharging = 0x8;
        int mainStatus = batteryPercent < 15 ? low : (componentStates & CTRL_SCOOTER_IGN) != 0 ? discharging : charging;
        Bytes.Writer w = new Bytes.Writer().u16(batteryCapacity).u8(batteryPercent).u8(mainStatus)
                .u16(200).u8(100).u8(discharging).u8(1);
        // BmsBatteryInfo: serial (16), full capacity (2), percentage, discharge limit, current (2),
        // max and min temperature, warning, safety, charger and battery status (2 each), binding,
        // position
        return w.ascii(address.replace(":", ""), 16).u16(batteryCapacity).u8(batteryPercent).u8(30)
                .u16((componentStates & CTRL_SCOOTER_IGN) != 0 ? -120 & 0xFFFF : 0).u8(32).u8(24)
                .u16(0).u16(0).u16(0).u16(mainStatus).u8(0).u8(1)
                .toBytes();
    }

    private void answer(Command command, byte[] data) {
        deliver(new Bytes.Writer().u8(command.sequence).u8(REPLY_CODE.get(command.code)).bytes(data).toBytes());
    }

    /** CommandPacketParser.buildCommandData: 5A A5, payload length (2), payload. */
    private void deliver(byte[] payload) {
        if (output == null || !notificationsEnabled) {
            return;
        }
        byte[] frame = new Bytes.Writer().u8(0x5A).u8(0xA5).u16(payload.length).bytes(payload).toBytes();
        output.notify(NOTIFY_CHARACTERISTIC, frame);
    }

    /** A notification the CCU starts, numbered from 0 per session (CcuNotifyHandler's counter). */
    private void notifyApp(int code, byte[] data) {
        int sequence = nextNotificationSequence;
        nextNotificationSequence = (nextNotificationSequence + 1) & 0xFF;
        deliver(new Bytes.Writer().u8(sequence).u8(code).bytes(data).toBytes());
    }

    // ------------------------------------------------------------------ what the scooter does

    /** The rider closes the seat by hand. */
    public synchronized void closeSeat() {
        set(CTRL_SEAT_OPEN, false);
        notifyApp(SCOOTER_CONTROL_STATUS_NOTIFY, overview(STATUS_SUCCESS));
    }

    /** The key is turned on the scooter itself. */
    public synchronized void setIgnition(boolean on) {
        set(CTRL_SCOOTER_IGN | CTRL_SCOOTER_BMS, on);
        notifyApp(CCU_STATUS, ccuStatus(EVENT_NONE, ignitionState()));
    }

    public synchronized void setBatteryPercent(int percent) {
        batteryPercent = percent;
        notifyApp(BATTERY_NOTIFY, batteries());
        if (percent < 15) {
            notifyApp(CCU_STATUS, ccuStatus(EVENT_MAIN_BATTERY_LOW, state()));
        }
    }

    /** L3_DEVICE_CAPABILITY, sent unasked. */
    public synchronized void notifyCapability() {
        notifyApp(DEVICE_CAPABILITY, capability());
    }

    /** L3_TRIP_BEGIN_INFO: trip id (1), odometer (4), control overview (8), batteries, mileage left (2). */
    public synchronized void beginTrip(long nowMillis) {
        tripId = (tripId + 1) & 0xFF;
        tripStartOdometer = odometer;
        tripStartMillis = nowMillis;
        tripSpeedMax = 0;
        tripSpeedMin = Integer.MAX_VALUE;
        notifyApp(TRIP_BEGIN_INFO, new Bytes.Writer().u8(tripId).u32(odometer).bytes(overview(STATUS_SUCCESS))
                .bytes(batteries()).u16(mileageLeft()).toBytes());
    }

    /** The scooter moves on: distance in the odometer's unit, at a speed; the battery drains with it. */
    public synchronized void ride(int distance, int speed) {
        odometer += distance;
        batteryPercent = Math.max(0, batteryPercent - distance / 2);
        tripSpeedMax = Math.max(tripSpeedMax, speed);
        tripSpeedMin = Math.min(tripSpeedMin, speed);
    }

    /**
     * L3_TRIP_END_INFO: trip id (1), odometer, trip distance, end time (s), duration (s), top and
     * lowest speed (4 each), control overview (8), batteries, mileage left (2).
     */
    public synchronized void endTrip(long nowMillis) {
        if (modem != null) {
            modem.accept(mileageLeft());
        }
        notifyApp(TRIP_END_INFO, new Bytes.Writer().u8(tripId).u32(odometer).u32(odometer - tripStartOdometer)
                .u32(nowMillis / 1000).u32((nowMillis - tripStartMillis) / 1000).u32(tripSpeedMax)
                .u32(tripSpeedMin == Integer.MAX_VALUE ? 0 : tripSpeedMin).bytes(overview(STATUS_SUCCESS))
                .bytes(batteries()).u16(mileageLeft()).toBytes());
    }

    /** CcuStatusNotifyCommand: event (4), system state (1), control overview (8). */
    private byte[] ccuStatus(long event, int state) {
        return new Bytes.Writer().u32(event).u8(state).bytes(overview(STATUS_SUCCESS)).toBytes();
    }

    private int ignitionState() {
        return (componentStates & CTRL_SCOOTER_IGN) == 0 ? STATE_OFF : STATE_ON;
    }

    private int state() {
        return (componentStates & CTRL_SCOOTER_IGN) == 0 ? STATE_OFF : STATE_STATIC;
    }

    private int mileageLeft() {
        return batteryPercent * 70 / 100;
    }

    // ------------------------------------------------------------------ what a test reads

    public synchronized boolean isAuthenticated() {
        return authenticated;
    }

    public synchronized boolean isPaired() {
        return paired;
    }

    public synchronized boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    /** True when the component's bit (a CTRL_ value) is set. */
    public synchronized boolean isOn(int control) {
        return (componentStates & control) != 0;
    }

    public synchronized int getSmartLockSeconds() {
        return smartLock;
    }

    public synchronized int getHeadlightDelaySeconds() {
        return headlightDelay;
    }

    public synchronized int getOdometer() {
        return odometer;
    }

    public synchronized List<Command> getReceived() {
        return new ArrayList<>(received);
    }

    /** The app's response code to a notification, or null before it answered. */
    public synchronized Integer getNotificationAnswer(int sequence) {
        return notificationAnswers.get(sequence);
    }

    /** Waits until the app has written a command with this code; null on timeout. */
    public synchronized Command awaitCommand(int code, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        int seen = 0;
        while (true) {
            for (; seen < received.size(); seen++) {
                if (received.get(seen).code == code) {
                    return received.get(seen);
                }
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return null;
            }
            wait(left);
        }
    }
}
