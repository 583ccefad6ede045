// Stand-in for the scooter's dashboard on its classic Bluetooth (SPP) link, written from the app's
// own builders and parsers: SunrayBTSyncProcessor (the raw device-info sync), CommandPacketUtils
// and PacketSequenceProcessor (5A FF sequence packets with acks, A5 5A command packets),
// OutputCommandProcessor (what each command carries), InputCommandParser (what each reply must
// hold) and SunrayTransferFileTaskHandler (file negotiation, control and transfer). It speaks
// protocol 1.5 or 2.0 (Sunray_1_5_Commands) and keeps its settings, status, received messages and
// installed files in memory; every answer is computed from what the phone sent. No Android
// classes: a link adapter hands it the bytes the phone writes (receive) and an Output for the
// bytes it answers.
package com.solvino.devicestub.dashboard;

import com.solvino.devicestub.Bytes;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

public class DashboardStandIn {

    /** The SPP service record the app opens its RFCOMM socket to (BTServices.SPP.SERVICE). */
    public static final UUID SPP_SERVICE = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /** The protocol byte of the device info: high nibble major, low nibble minor. */
    public static final int PROTOCOL_1_5 = 0x00;
    public static final int PROTOCOL_2_0 = 0x20;

    // command ids of Sunray_1_5_Commands.COMMAND_CODE_1_5
    public static final int MOBILE_STATUS = 2, FILE_QUERY = 3, PREFERENCE_SETTING = 4, DEVICE_INFO = 5,
            UPDATE_POI = 6, UPDATE_GROUP_MEMBER = 7, UPDATE_NAVIGATION = 8, UPDATE_WEATHER = 9,
            FILE_TRANSFER_NEGOTIATE = 10, FILE_TRANSFER_CONTROL = 11, RIDING_STATUS = 12, FILE_TRANSFER = 13,
            BREATHING_LIGHT = 14, FACTORY_RESET = 15, BASIC_FIRMWARE_UPGRADE = 16, OQC_DATA_ACCESS = 17,
            OQC_TEST = 18, CALL_STATUS = 19, SMS = 20, APP_NOTIFICATION = 21, GET_METER_PROFILE = 22,
            MUSIC_CTRL_SETTING = 23, SET_SOS = 24, RIDING_STATUS_V2 = 25, SOS_SENT = 26,
            OQC_SET_MAINTENANCE_PERIOD = 27, UPDATE_PLAYER_STATE = 28, PREFERENCE_EXT = 29,
            MAINTENANCE_PLAN = 30, OQC_DATA_EXT_ACCESS = 31, IS_VERSION_MATCHED = 32,
            SUPPORT_ADVANCED_SETTINGS = 33, GET_LATEST_STATUS = 34, GET_DIAGNOSTIC_RESULT = 35,
            NEAR_BY_CHARGING_SITE_INFO = 36, NOTIFY_ERROR = 37, AAC_ON_SETTING = 38,
            NOTIFY_RUNNING_CREATION = 193, NOTIFY_RIDING = 194, NOTIFY_KEY_ON = 195, NOTIFY_OQC_TEST_RESULT = 196,
            REQUEST_APP_UPDATE_TIME = 197, UPDATE_BATTERY_DATA = 198, SOS_OPERATION = 199, GET_PLAYER_STATUS = 200,
            CHANGE_SETTINGS = 201, NOTIFY_RUNNING_CREATION_V20 = 202, NOTIFY_BLOCKING_STATE = 203,
            GET_CHARGING_SITES_COUNT_NEAR_BY = 204, REQUEST_NAVIGATE_TO_CHARGING_SITE = 205, NOTIFY_CHARGING_STATE = 206;

    // Sunray_1_5_Commands.COMMAND_ATTRIBUTE
    private static final int READ = 1, WRITE = 2, REPLY = 8, NOTIFY = 16;

    // Sunray_1_5_Commands.REPLY_STATUS
    public static final int SUCCESS = 0, ERROR_NOT_FOUND = 2, ERROR_NOT_SUPPORTED = 3, ERROR_INVALID_STATE = 5,
            ERROR_INVALID_LENGTH = 6, ERROR_INVALID_DATA = 8, ERROR_EXIST = 21, ERROR_INVALID_ID = 23;

    // FileNegotiateCommand.LOCATION_ID values of the two locations whose content sets versions
    public static final int LOCATION_FIRMWARE = 0x800, LOCATION_RESOURCE = 0x900;

    // FileNegotiateCommand.TRANSFER_ATTRIBUTE
    private static final int TRANSFER_UPDATE_BEGIN = 1, TRANSFER_UPDATE_CONTINUE = 2, TRANSFER_UPDATE_DONE = 3,
            TRANSFER_REMOVE = 4, TRANSFER_RESET = 5, TRANSFER_CANCEL = 6;

    // BTTaskStructure.FILE_NEGOTIATE_OPERATION_CODE
    private static final int FILE_UPDATE = 1, FILE_UPDATE_TERMINATE = 2, FILE_DELETE = 3, FILE_CANCEL = 4;

    // SunrayCMUConstants.COMMAND_CODE of the raw sync, before the sequence layer starts
    private static final int SYNC_GET_DEVICE_INFO = 0x05, SYNC_GET_SCOOTER_INFO = 0x32;
    /**
     * The other raw codes of SunrayCMUConstants.COMMAND_CODE: CMU tasks (SunrayTaskContentUtils)
     * that the phone writes as they are, code and 4-byte length first, e.g. TARGET_LOCATION_UPDATE.
     */
    private static final String RAW_TASK_CODES = "01 02 04 06 07 08 09 0a 0b 0c 0d 0e 0f 10 21 22 23 31 33";
    public static final int TASK_TARGET_LOCATION_UPDATE = 0x0B;
    private static final int MAX_RAW_TASK = 4096;

    private static final int SEQUENCE_HEADER = 9;
    private static final int MAX_SEQUENCE_PAYLOAD = 11834;
    private static final int DEVICE_INDEX_FIRST = 128, DEVICE_INDEX_LAST = 255;
    private static final int ACT = 0x40, RESET = 0x10;

    /** Where the dashboard's bytes go: the phone's side of the socket. */
    public interface Output {
        void write(byte[] bytes);
    }

    /** One command the phone sent, as the dashboard read it. */
    public static final class Command {
        public final int id;
        public final int attribute;
        public final byte[] payload;

        Command(int id, int attribute, byte[] payload) {
            this.id = id;
            this.attribute = attribute;
            this.payload = payload;
        }

        public boolean isReply() {
            return (attribute & REPLY) != 0;
        }

        @Override
        public String toString() {
            return "Command{id=" + id + ", attribute=" + attribute + ", payload=" + Bytes.hex(payload) + "}";
        }
    }

    /** A file the phone sent into one location. */
    public static final class InstalledFile {
        public final String key;
        public final String targetPath;
        public final long crc;
        public final byte[] content;

        InstalledFile(String key, String targetPath, long crc, byte[] content) {
            this.key = key;
            this.targetPath = targetPath;
            this.crc = crc;
            this.content = content;
        }
    }

    private static final class TransferTask {
        final int taskId;
        final int type;
        final int location;
        final int totalSize;
        final byte[] contentId;
        final Map<String, InstalledFile> files = new LinkedHashMap<>();

        TransferTask(int taskId, int type, int location, int totalSize, byte[] contentId) {
            this.taskId = taskId;
            this.type = type;
            this.location = location;
            this.totalSize = totalSize;
            this.contentId = contentId;
        }
    }

    private static final class IncomingFile {
        final TransferTask task;
        final String key;
        final String targetPath;
        final long crc;
        final int size;
        final ByteArrayOutputStream data = new ByteArrayOutputStream();

        IncomingFile(TransferTask task, String key, String targetPath, long crc, int size) {
            this.task = task;
            this.key = key;
            this.targetPath = targetPath;
            this.crc = crc;
            this.size = size;
        }
    }

    // identity
    private final String name;
    private final byte[] mac;
    private final int protocol;
    private int firmwareMajor = 4, firmwareMinor = 5;
    private int resourceMajor = 1, resourceMinor = 0, resourceId = 1, languagePackId = 1;
    private final int hardware = 1;

    // settings, as the phone last wrote them
    private byte[] preference;
    private byte[] userName;
    private int notifyOnNav;
    private byte[] preferenceExt, aacOnSettings, musicControl, sosSettings, oqcData, oqcDataExt, maintenancePlan;
    private int breathingLight, oqcMode;
    private final List<byte[]> maintenancePeriods = new ArrayList<>();

    // the scooter's state, as the dashboard reports it
    private boolean ignition, riding, charging, blocking;
    private static final int DELIVERED_KM = 1234;
    private int batteryPercent = 80, odometerKm = DELIVERED_KM, mainStand;
    // this key cycle's riding: seconds, top and current speed (km/h)
    private int drivingSeconds, topSpeed, speed;

    // what the phone told the dashboard
    private final List<String> messages = new ArrayList<>();
    private byte[] mobileStatus, weather, navigation, poi, groupMember;
    private String weatherLocation, playerTrack;
    private int playerState = -1;
    private final Map<Integer, byte[]> repliesToRequests = new HashMap<>();

    // files
    private final Map<Integer, TransferTask> tasks = new HashMap<>();
    private final Map<Integer, IncomingFile> incoming = new HashMap<>();
    private final Map<Integer, Map<String, InstalledFile>> installed = new HashMap<>();
    private final Map<Integer, byte[]> installedContent = new HashMap<>();

    // link
    private Output output;
    private final ByteArrayOutputStream input = new ByteArrayOutputStream();
    private final ByteArrayOutputStream commandStream = new ByteArrayOutputStream();
    private int lastPhoneIndex = -1;
    private int nextDeviceIndex = DEVICE_INDEX_FIRST;
    private int awaitedAck = -1;
    private final List<byte[]> outbox = new ArrayList<>();
    private final List<Command> received = new ArrayList<>();
    private final List<Command> cmuTasks = new ArrayList<>();
    private int syncRequests;

    /**
     * @param name the name the dashboard shows the phone (DiscoveredDevice.isDeviceAvailable takes
     *             a Sunray name)
     * @param address its Bluetooth address, "AA:BB:CC:DD:EE:FF"
     * @param protocol PROTOCOL_1_5 or PROTOCOL_2_0
     */
    public DashboardStandIn(String name, String address, int protocol) {
        this.name = name;
        this.mac = Bytes.fromHex(address.replace(":", ""));
        this.protocol = protocol;
        restoreFactorySettings();
    }

    public String getName() {
        return name;
    }

    /** The dashboard id the app reads in the scooter info (18 characters, from its address). */
    public String getSerialNumber() {
        return ("SN" + Bytes.hex(mac) + "0000").toUpperCase();
    }

    public String getAddress() {
        StringBuilder builder = new StringBuilder();
        for (byte b : mac) {
            builder.append(builder.length() == 0 ? "" : ":").append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    public boolean isProtocol20() {
        return protocol >> 4 >= 2;
    }

    // ------------------------------------------------------------------ link

    /** A new link: the sync comes first, then the sequence layer from its first indexes. */
    public synchronized void connect(Output output) {
        this.output = output;
        input.reset();
        commandStream.reset();
        lastPhoneIndex = -1;
        nextDeviceIndex = DEVICE_INDEX_FIRST;
        awaitedAck = -1;
        outbox.clear();
    }

    public synchronized void disconnect() {
        output = null;
        incoming.clear();
        tasks.clear();
    }

    public synchronized boolean isConnected() {
        return output != null;
    }

    /** True once the phone sent its first sequence packet, i.e. after it took the sync. */
    public synchronized boolean isSynced() {
        return lastPhoneIndex >= 0;
    }

    public synchronized int getSyncRequestCount() {
        return syncRequests;
    }

    /** Bytes the phone wrote to the socket, in any cut. */
    public synchronized void receive(byte[] bytes, int offset, int length) {
        input.write(bytes, offset, length);
        byte[] buffer = input.toByteArray();
        int pos = 0;
        while (pos < buffer.length) {
            int used = consume(buffer, pos);
            if (used == 0) {
                break;
            }
            pos += used;
        }
        input.reset();
        input.write(buffer, pos, buffer.length - pos);
        notifyAll();
    }

    /** Bytes taken by one unit at pos: a sequence packet, a raw sync command, or one byte of noise. */
    private int consume(byte[] buffer, int pos) {
        int left = buffer.length - pos;
        int first = buffer[pos] & 0xFF;
        if (first == 0x5A) {
            if (left < 2) {
                return 0;
            }
            if ((buffer[pos + 1] & 0xFF) != 0xFF) {
                return 1;
            }
            if (left < SEQUENCE_HEADER) {
                return 0;
            }
            int length = Bytes.u16(buffer, pos + 2);
            if (length < SEQUENCE_HEADER) {
                return 1;
            }
            if (left < length) {
                return 0;
            }
            onSequencePacket(Arrays.copyOfRange(buffer, pos, pos + length));
            return length;
        }
        boolean sync = first == SYNC_GET_DEVICE_INFO || first == SYNC_GET_SCOOTER_INFO;
        if (sync || RAW_TASK_CODES.contains(String.format("%02x", first))) {
            if (left < 5) {
                return 0;
            }
            int length = Bytes.s32(buffer, pos + 1);
            if (length < 0 || length > MAX_RAW_TASK) {
                return 1;
            }
            if (left < 5 + length) {
                return 0;
            }
            if (sync) {
                onSyncCommand(first);
            } else {
                // a CMU task has no answer the phone could read once the sequence layer runs
                cmuTasks.add(new Command(first, WRITE, Arrays.copyOfRange(buffer, pos + 5, pos + 5 + length)));
            }
            return 5 + length;
        }
        return 1;
    }

    /** SunrayBTSyncProcessor: code, payload length (4 bytes), then a status byte and the data. */
    private void onSyncCommand(int code) {
        syncRequests++;
        byte[] data = code == SYNC_GET_DEVICE_INFO ? syncDeviceInfo() : oqcData();
        byte[] reply = new Bytes.Writer().u8(code | 0x80).u32(1 + data.length).u8(SUCCESS).bytes(data).toBytes();
        write(reply);
    }

    private byte[] syncDeviceInfo() {
        return new Bytes.Writer()
                .u16(firmwareMajor).u16(firmwareMinor).u8(protocol).u8(hardware).bytes(mac)
                .u16(1).u16(0).u16(resourceMajor).u16(resourceMinor)
                .bytes(languageBits())
                .toBytes();
    }

    private void onSequencePacket(byte[] packet) {
        int control = packet[4] & 0xFF;
        int index = packet[5] & 0xFF;
        int ack = packet[6] & 0xFF;
        if (control == ACT && awaitedAck >= 0 && ack == awaitedAck) {
            awaitedAck = -1;
            nextDeviceIndex = nextDeviceIndex == DEVICE_INDEX_LAST ? DEVICE_INDEX_FIRST : nextDeviceIndex + 1;
        }
        if (packet.length > SEQUENCE_HEADER + 1) {
            byte[] payload = Arrays.copyOfRange(packet, SEQUENCE_HEADER, packet.length - 1);
            if (checksum(payload) != packet[packet.length - 1]) {
                // not acked: the phone sends it again
                return;
            }
            boolean duplicate = index == lastPhoneIndex;
            lastPhoneIndex = index;
            sendAck();
            if (!duplicate) {
                commandStream.write(payload, 0, payload.length);
                readCommands();
            }
        }
        sendNext();
    }

    /** CommandPacketUtils: A5 5A, id, attribute, two zero bytes, length (4 bytes), data. */
    private void readCommands() {
        byte[] stream = commandStream.toByteArray();
        int pos = 0;
        while (stream.length - pos >= 10) {
            if ((stream[pos] & 0xFF) != 0xA5 || (stream[pos + 1] & 0xFF) != 0x5A) {
                pos++;
                continue;
            }
            int length = Bytes.s32(stream, pos + 6);
            if (stream.length - pos < 10 + length) {
                break;
            }
            Command command = new Command(stream[pos + 2] & 0xFF, stream[pos + 3] & 0xFF,
                    Arrays.copyOfRange(stream, pos + 10, pos + 10 + length));
            pos += 10 + length;
            received.add(command);
            handle(command);
        }
        commandStream.reset();
        commandStream.write(stream, pos, stream.length - pos);
    }

    private void sendAck() {
        write(sequencePacket(nextDeviceIndex, null));
    }

    /** One data packet in flight: the next goes out when the phone acks it. */
    private void sendNext() {
        if (awaitedAck >= 0 || outbox.isEmpty() || lastPhoneIndex < 0 || output == null) {
            return;
        }
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        while (!outbox.isEmpty()
                && (payload.size() == 0 || payload.size() + outbox.get(0).length <= MAX_SEQUENCE_PAYLOAD)) {
            byte[] command = outbox.remove(0);
            payload.write(command, 0, command.length);
        }
        awaitedAck = nextDeviceIndex;
        write(sequencePacket(nextDeviceIndex, payload.toByteArray()));
    }

    private byte[] sequencePacket(int index, byte[] payload) {
        int length = payload == null ? SEQUENCE_HEADER : SEQUENCE_HEADER + payload.length + 1;
        Bytes.Writer packet = new Bytes.Writer().u8(0x5A).u8(0xFF).u16(length)
                .u8(lastPhoneIndex >= 0 ? ACT : RESET).u8(index).u8(Math.max(lastPhoneIndex, 0)).u8(0).u8(0);
        if (payload != null) {
            packet.bytes(payload).u8(checksum(payload));
        }
        return packet.toBytes();
    }

    /** CommandPacketUtils.calculateIAP2Checksum: data and checksum sum to 0 mod 256. */
    private static byte checksum(byte[] data) {
        int sum = 0;
        for (byte b : data) {
            sum += b;
        }
        return (byte) -sum;
    }

    private void write(byte[] bytes) {
        if (output != null) {
            output.write(bytes);
        }
    }

    private void send(int id, int attribute, byte[] data) {
        outbox.add(new Bytes.Writer().u8(0xA5).u8(0x5A).u8(id).u8(attribute).u16(0).u32(data.length).bytes(data).toBytes());
        sendNext();
    }

    private void reply(Command command, int status, byte[] body) {
        send(command.id, REPLY | (command.attribute & (READ | WRITE | 4)),
                new Bytes.Writer().u16(status).bytes(body == null ? new byte[0] : body).toBytes());
    }

    private void reply(Command command, int status) {
        reply(command, status, null);
    }

    // ------------------------------------------------------------------ commands

    private void handle(Command command) {
        if (command.isReply()) {
            // the phone's answer to a request of the dashboard
            repliesToRequests.put(command.id, command.payload);
            if (command.id == GET_PLAYER_STATUS && command.payload.length >= 3) {
                playerState = command.payload[2] & 0xFF;
            }
            return;
        }
        if (!isSupported(command.id)) {
            if ((command.attribute & NOTIFY) == 0) {
                reply(command, ERROR_NOT_SUPPORTED);
            }
            return;
        }
        byte[] p = command.payload;
        switch (command.id) {
            case MOBILE_STATUS:
                mobileStatus = p;
                reply(command, SUCCESS);
                break;
            case PREFERENCE_SETTING:
                if (p.length < 10) {
                    reply(command, ERROR_INVALID_LENGTH);
                    break;
                }
                preference = Arrays.copyOf(p, 8);
                int nameLength = p[8] & 0xFF;
                userName = nameLength == 0xFF ? new byte[0] : Bytes.range(p, 9, nameLength);
                notifyOnNav = Bytes.u8(p, nameLength == 0xFF ? 9 : 9 + nameLength);
                reply(command, SUCCESS, preferenceBody());
                break;
            case DEVICE_INFO:
                reply(command, SUCCESS, deviceInfoBody());
                break;
            case UPDATE_POI:
                poi = p;
                break;
            case UPDATE_GROUP_MEMBER:
                groupMember = p;
                break;
            case UPDATE_NAVIGATION:
                navigation = p;
                break;
            case NOTIFY_ERROR:
                messages.add("error:" + Bytes.u8(p, 0) + ":" + Bytes.u8(p, 2));
                break;
            case UPDATE_WEATHER:
                weather = p;
                weatherLocation = new String(Bytes.range(p, 1, Bytes.u8(p, 0)), StandardCharsets.UTF_8);
                reply(command, SUCCESS);
                break;
            case FILE_TRANSFER_NEGOTIATE:
                negotiate(command);
                break;
            case FILE_TRANSFER_CONTROL:
                fileControl(command);
                break;
            case FILE_TRANSFER:
                fileData(p);
                break;
            // both riding statuses lead with the key status (RidingStatusReplyCommand's keyOnStatus)
            case RIDING_STATUS:
                reply(command, SUCCESS, new Bytes.Writer().u8(ignition ? 1 : 0).u32(odometerKm % 3000)
                        .u16(charging ? 1 : 0).u8(0).u8(0).toBytes());
                break;
            // RidingStatusReplyCommandV2: odometer, driving time, top and current speed, meter ready
            // and status (blocking, motor on), range, fuel gauge, RPMs, torsion, charging state
            // and time, as the app's constructor reads them from the parser's fields
            case RIDING_STATUS_V2:
                reply(command, SUCCESS, new Bytes.Writer().u8(ignition ? 1 : 0).u32(odometerKm).u32(drivingSeconds)
                        .u16(topSpeed).u16(speed).u8(1).u8((blocking ? 1 : 0) | (ignition ? 2 : 0)).u16(250).u8(250)
                        .u8(250).u16(250).u16(0).u8(charging ? 1 : 0).u8(0).u8(mainStand).toBytes());
                break;
            case BREATHING_LIGHT:
                breathingLight = Bytes.u8(p, 0);
                reply(command, SUCCESS, new byte[]{(byte) breathingLight});
                break;
            case FACTORY_RESET:
                restoreFactorySettings();
                reply(command, SUCCESS);
                break;
            case OQC_DATA_ACCESS:
                if ((command.attribute & WRITE) != 0) {
                    if (p.length < 137) {
                        reply(command, ERROR_INVALID_LENGTH);
                        break;
                    }
                    oqcData = Arrays.copyOf(p, 137);
                }
                reply(command, SUCCESS, oqcData());
                break;
            case OQC_DATA_EXT_ACCESS:
                if ((command.attribute & WRITE) != 0) {
                    if (p.length < 168) {
                        reply(command, ERROR_INVALID_LENGTH);
                        break;
                    }
                    oqcDataExt = Arrays.copyOf(p, 168);
                }
                reply(command, SUCCESS, oqcDataExt);
                break;
            case OQC_TEST:
                oqcMode = Bytes.u8(p, 0);
                reply(command, SUCCESS, new byte[]{(byte) oqcMode});
                break;
            case CALL_STATUS:
                messages.add("call:" + Bytes.u8(p, 0) + ":" + string16(p, 1));
                reply(command, SUCCESS);
                break;
            case SMS: {
                String caller = string16(p, 0);
                messages.add("sms:" + caller + ":" + string16(p, 2 + Bytes.u16(p, 0)));
                reply(command, SUCCESS);
                break;
            }
            case APP_NOTIFICATION: {
                int at = 0;
                String appId = string16(p, at);
                at += 2 + Bytes.u16(p, at);
                String appName = string16(p, at);
                at += 2 + Bytes.u16(p, at);
                messages.add("app:" + appId + ":" + appName + ":" + string16(p, at));
                reply(command, SUCCESS);
                break;
            }
            case GET_METER_PROFILE:
                reply(command, SUCCESS, new Bytes.Writer().bytes(Arrays.copyOf(mac, 16)).u8(firmwareMajor)
                        .padTo(250).toBytes());
                break;
            case MUSIC_CTRL_SETTING:
                musicControl = Bytes.range(p, 0, 2);
                reply(command, SUCCESS, musicControl);
                break;
            case SET_SOS:
                sosSettings = Bytes.range(p, 0, 2);
                reply(command, SUCCESS, sosSettings);
                break;
            case SOS_SENT:
                messages.add("sos:" + Bytes.u8(p, 0));
                reply(command, SUCCESS, Bytes.range(p, 0, 1));
                break;
            case OQC_SET_MAINTENANCE_PERIOD: {
                int count = Bytes.u8(p, 0);
                maintenancePeriods.clear();
                for (int i = 0; i < count; i++) {
                    maintenancePeriods.add(Bytes.range(p, 1 + 3 * i, 3));
                }
                reply(command, SUCCESS, Bytes.range(p, 0, 1 + 3 * count));
                break;
            }
            case UPDATE_PLAYER_STATE:
                playerState = Bytes.u8(p, 0);
                playerTrack = new String(Bytes.range(p, 2, Bytes.u8(p, 1)), StandardCharsets.UTF_8);
                reply(command, SUCCESS);
                break;
            case PREFERENCE_EXT:
                preferenceExt = Bytes.range(p, 0, 32);
                reply(command, SUCCESS, preferenceExt);
                break;
            case MAINTENANCE_PLAN:
                if ((command.attribute & WRITE) != 0) {
                    maintenancePlan = Bytes.range(p, 0, 1 + 10 * Bytes.u8(p, 0));
                }
                reply(command, SUCCESS, maintenancePlan);
                break;
            case IS_VERSION_MATCHED:
                messages.add("version-matched:" + Bytes.u8(p, 0));
                reply(command, SUCCESS);
                break;
            case SUPPORT_ADVANCED_SETTINGS:
                reply(command, SUCCESS, new Bytes.Writer().u32(0xFFFF).u8(1).u8(firmwareMajor).u8(hardware)
                        .u8(firmwareMinor).u8(1).u8(1).padTo(14).toBytes());
                break;
            case GET_LATEST_STATUS:
                reply(command, SUCCESS, latestStatusBody());
                break;
            case GET_DIAGNOSTIC_RESULT:
                // every unit reports 0, no fault
                reply(command, SUCCESS, new byte[14]);
                break;
            case NEAR_BY_CHARGING_SITE_INFO:
                reply(command, SUCCESS, new byte[]{(byte) nearestSite(p)});
                break;
            case AAC_ON_SETTING:
                aacOnSettings = Bytes.range(p, 0, 16);
                reply(command, SUCCESS, aacOnSettings);
                break;
            default:
                if ((command.attribute & NOTIFY) == 0) {
                    reply(command, ERROR_NOT_SUPPORTED);
                }
                break;
        }
    }

    /** Sunray_1_5_Commands.isSupportCommand: ids 23 and up start with protocol 2, 12 ends with 0. */
    private boolean isSupported(int id) {
        if (id == RIDING_STATUS) {
            return !isProtocol20();
        }
        if ((id >= MUSIC_CTRL_SETTING && id <= AAC_ON_SETTING) || (id >= SOS_OPERATION && id != 255)) {
            return isProtocol20();
        }
        return id != FILE_QUERY && id != BASIC_FIRMWARE_UPGRADE;
    }

    /** The site nearest to the scooter, or 0xFF when the phone sent none. */
    private static int nearestSite(byte[] p) {
        int count = Bytes.u8(p, 0);
        int at = 1, best = 0xFF, bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < count && at + 6 <= p.length; i++) {
            int index = Bytes.u8(p, at), distance = Bytes.u8(p, at + 2);
            if (distance < bestDistance) {
                best = index;
                bestDistance = distance;
            }
            at += 6 + Bytes.u8(p, at + 5);
        }
        return best;
    }

    /** Helpers.createStringBytes: a 2-byte length, then the bytes. */
    private static String string16(byte[] p, int offset) {
        return new String(Bytes.range(p, offset + 2, Bytes.u16(p, offset)), StandardCharsets.UTF_8);
    }

    private byte[] preferenceBody() {
        return new Bytes.Writer().bytes(preference).u8(userName.length).bytes(userName).u8(notifyOnNav).toBytes();
    }

    /** InputCommandParser DEVICE_INFO: the reply's data from offset 10 to 90. */
    private byte[] deviceInfoBody() {
        return new Bytes.Writer()
                .u16(firmwareMajor).u16(firmwareMinor).u8(protocol).u8(hardware).bytes(mac)
                .u16(1).u16(0).u16(resourceMajor).u16(resourceMinor).bytes(languageBits())
                .u8(resourceId).u8(languagePackId)
                .ascii(Bytes.ascii(oqcData(), 52, 10), 10).u16(Bytes.u16(oqcData(), 104))
                .ascii(Bytes.ascii(oqcData(), 16, 18), 18).u8(Bytes.u8(oqcData(), 131)).u16(Bytes.u16(oqcData(), 62))
                .u16(Bytes.u16(oqcData(), 133)).ascii(Bytes.ascii(oqcData(), 34, 6), 6).u8(Bytes.u8(oqcData(), 136))
                .toBytes();
    }

    private static byte[] languageBits() {
        byte[] bits = new byte[16];
        bits[0] = 0x03;
        return bits;
    }

    /** The production data (GetScooterInfo / OQC_DATA_ACCESS), 137 bytes. */
    private byte[] oqcData() {
        if (oqcData == null) {
            Bytes.Writer w = new Bytes.Writer().ascii("PN-" + Bytes.hex(mac), 16).ascii(getSerialNumber(), 18)
                    .ascii("A01", 6).ascii(Bytes.hex(mac).toUpperCase(), 12).ascii("DASH-1", 10).u16(0);
            for (int i = 0; i < 10; i++) {
                w.u32(100L * (i + 1));
            }
            oqcData = w.u16(45).u16(0).u16(firmwareMajor).u16(firmwareMinor).ascii("ASSY-1", 16).u16(1)
                    .u8(0).u8(1).u8(languagePackId).u16(1).u8(resourceId).u8(1).toBytes();
        }
        return oqcData;
    }

    /**
     * GET_LATEST_STATUS (data from offset 10 to 35) as GetLatestStatusReplyCommand's constructor
     * reads the parser's fields: charge of the main battery and two power packs, four tire words
     * (status in bits 10-13, kPa in bits 0-9; 0xFFFF none), trip A since delivery and trip B
     * (shown in bit 15, km),
     * the 12 V main battery's voltage in tenths, five temperatures (+40 °C), two consumptions.
     */
    private byte[] latestStatusBody() {
        return new Bytes.Writer().u8(batteryPercent).u8(0).u8(0).u16(225).u16(250).u16(0xFFFF).u16(0xFFFF)
                .u16(0x8000 | (odometerKm - DELIVERED_KM)).u16(0x8000 | odometerKm % 0x4000).u8(charging ? 138 : 126)
                .u8(60).u8(65).u8(0).u8(0).u8(riding ? 85 : 60).u16(0).u16(0).toBytes();
    }

    private void restoreFactorySettings() {
        preference = new byte[]{0, 0, 1, 1, 3, 1, 0, 0};
        userName = new byte[0];
        notifyOnNav = 0;
        preferenceExt = new byte[32];
        aacOnSettings = new byte[16];
        musicControl = new byte[2];
        sosSettings = new byte[2];
        breathingLight = 0;
        oqcMode = 0;
        Bytes.Writer ext = new Bytes.Writer().u8(0).zeros(14).u8(0);
        for (int i = 0; i < 150; i++) {
            ext.u8(0xFF);
        }
        oqcDataExt = ext.u16(100).toBytes();
        maintenancePlan = new byte[]{0};
        maintenancePeriods.clear();
        messages.clear();
        installed.clear();
        installedContent.clear();
        tasks.clear();
        incoming.clear();
    }

    // ------------------------------------------------------------------ files

    /**
     * FILE_TRANSFER_NEGOTIATE: task id, transfer type, location id (2 bytes each), total size (4),
     * attribute (1), then 16 bytes of content id. The reply echoes task id and attribute.
     */
    private void negotiate(Command command) {
        byte[] p = command.payload;
        if (p.length < 11) {
            reply(command, ERROR_INVALID_LENGTH);
            return;
        }
        int taskId = Bytes.u16(p, 0), type = Bytes.u16(p, 2), location = Bytes.u16(p, 4);
        int totalSize = Bytes.s32(p, 6), attribute = Bytes.u8(p, 10);
        byte[] contentId = Bytes.range(p, 11, 16);
        int status = SUCCESS;
        TransferTask task = tasks.get(taskId);
        switch (attribute) {
            case TRANSFER_UPDATE_BEGIN:
                if (!Bytes.allZero(contentId) && Arrays.equals(contentId, currentContent(location))) {
                    status = ERROR_EXIST;
                } else {
                    tasks.put(taskId, new TransferTask(taskId, type, location, totalSize, contentId));
                }
                break;
            case TRANSFER_UPDATE_CONTINUE:
                status = task == null ? ERROR_INVALID_ID : SUCCESS;
                break;
            case TRANSFER_UPDATE_DONE:
                if (task == null) {
                    status = ERROR_INVALID_ID;
                } else {
                    finishTask(task);
                }
                break;
            case TRANSFER_REMOVE:
                if (installed.remove(location) == null && installedContent.remove(location) == null) {
                    status = ERROR_NOT_FOUND;
                }
                installedContent.remove(location);
                tasks.remove(taskId);
                break;
            case TRANSFER_RESET:
                if (task == null) {
                    status = ERROR_INVALID_ID;
                } else {
                    task.files.clear();
                    incoming.values().removeIf(file -> file.task == task);
                }
                break;
            case TRANSFER_CANCEL:
                tasks.remove(taskId);
                incoming.values().removeIf(file -> file.task == task);
                break;
            default:
                status = ERROR_INVALID_DATA;
                break;
        }
        reply(command, status, new Bytes.Writer().u16(taskId).u8(attribute).toBytes());
    }

    /** A finished task's files replace what the location held; firmware and resources take its version. */
    private void finishTask(TransferTask task) {
        tasks.remove(task.taskId);
        incoming.values().removeIf(file -> file.task == task);
        if (task.files.isEmpty() && Bytes.allZero(task.contentId)) {
            return;
        }
        installed.put(task.location, new LinkedHashMap<>(task.files));
        installedContent.put(task.location, task.contentId);
        if (task.location == LOCATION_FIRMWARE && !task.files.isEmpty()) {
            // FWTransmitModel's content id: major then minor, 2 bytes each
            firmwareMajor = Bytes.u16(task.contentId, 0);
            firmwareMinor = Bytes.u16(task.contentId, 2);
        } else if (task.location == LOCATION_RESOURCE && !task.files.isEmpty()) {
            // ResourceTransmitModel's: resource major, minor, resource id, language pack
            resourceMajor = Bytes.u16(task.contentId, 0);
            resourceMinor = Bytes.u16(task.contentId, 2);
            resourceId = Bytes.u16(task.contentId, 4);
            languagePackId = Bytes.u16(task.contentId, 6);
        }
    }

    private byte[] currentContent(int location) {
        if (location == LOCATION_FIRMWARE) {
            return new Bytes.Writer().u16(firmwareMajor).u16(firmwareMinor).zeros(12).toBytes();
        }
        return installedContent.get(location);
    }

    /**
     * FILE_TRANSFER_CONTROL: task id, operation (2 bytes each), file transfer id (2), MD5 or file
     * id (16), CRC32 (4), size (4), target path (2-byte length and text). The reply: task id,
     * file transfer id and the length received so far.
     */
    private void fileControl(Command command) {
        byte[] p = command.payload;
        int taskId = Bytes.u16(p, 0), operation = Bytes.s16(p, 2), transferId = Bytes.u16(p, 4);
        Bytes.Writer body = new Bytes.Writer().u16(taskId).u16(transferId);
        TransferTask task = tasks.get(taskId);
        if (p.length < 30 || task == null) {
            reply(command, p.length < 30 ? ERROR_INVALID_LENGTH : ERROR_INVALID_ID, body.u32(0).toBytes());
            return;
        }
        byte[] id = Bytes.range(p, 6, 16);
        String key = Bytes.allZero(Bytes.range(id, 2, 14)) ? "file-" + Bytes.u16(id, 0) : Bytes.hex(id);
        long crc = Bytes.u32(p, 22);
        int size = Bytes.s32(p, 26);
        String path = Bytes.u16(p, 30) == 0 ? "" : Bytes.ascii(p, 32, Bytes.u16(p, 30));
        IncomingFile file = incoming.get(transferId);
        int status = SUCCESS;
        int receivedLength = 0;
        switch (operation) {
            case FILE_UPDATE: {
                InstalledFile present = installedFile(task.location, key);
                if (present != null && present.crc == crc && present.content.length == size) {
                    status = ERROR_EXIST;
                    task.files.put(key, present);
                } else if (file != null && file.key.equals(key) && file.crc == crc) {
                    receivedLength = file.data.size();
                } else {
                    incoming.put(transferId, new IncomingFile(task, key, path, crc, size));
                }
                break;
            }
            case FILE_UPDATE_TERMINATE:
                if (file == null) {
                    status = ERROR_INVALID_STATE;
                } else {
                    byte[] content = file.data.toByteArray();
                    receivedLength = content.length;
                    if (content.length != file.size || paddedCrc(content) != file.crc) {
                        status = ERROR_INVALID_DATA;
                    } else {
                        task.files.put(file.key, new InstalledFile(file.key, file.targetPath, file.crc, content));
                    }
                    incoming.remove(transferId);
                }
                break;
            case FILE_DELETE: {
                Map<String, InstalledFile> files = installed.get(task.location);
                if ((files == null || files.remove(key) == null) && task.files.remove(key) == null) {
                    status = ERROR_NOT_FOUND;
                }
                break;
            }
            case FILE_CANCEL:
                incoming.remove(transferId);
                break;
            default:
                status = ERROR_INVALID_DATA;
                break;
        }
        reply(command, status, body.u32(receivedLength).toBytes());
    }

    private InstalledFile installedFile(int location, String key) {
        Map<String, InstalledFile> files = installed.get(location);
        return files == null ? null : files.get(key);
    }

    /** FILE_TRANSFER: task id, file transfer id, a 1 (2 bytes each), then the next bytes of the file. */
    private void fileData(byte[] p) {
        IncomingFile file = incoming.get(Bytes.u16(p, 2));
        if (file != null && file.task.taskId == Bytes.u16(p, 0) && p.length > 6) {
            file.data.write(p, 6, p.length - 6);
        }
    }

    /** SunrayTransferFileTaskHandler.addFile: CRC32 over 1024-byte reads, each zero-padded to a multiple of 4. */
    static long paddedCrc(byte[] content) {
        CRC32 crc = new CRC32();
        for (int at = 0; at < content.length; at += 1024) {
            int length = Math.min(1024, content.length - at);
            int padded = (length + 3) / 4 * 4;
            crc.update(Arrays.copyOf(Arrays.copyOfRange(content, at, at + length), padded));
        }
        return crc.getValue();
    }

    // ------------------------------------------------------------------ what the dashboard starts

    /** NOTIFY_RIDING: the scooter starts or stops moving. */
    public synchronized void setRiding(boolean riding) {
        this.riding = riding;
        send(NOTIFY_RIDING, NOTIFY, new byte[]{(byte) (riding ? 1 : 0)});
    }

    /** The scooter is ridden so far at this speed, for so long: the odometer moves on. */
    public synchronized void ride(int km, int kmh, int seconds) {
        odometerKm += km;
        drivingSeconds += seconds;
        speed = kmh;
        topSpeed = Math.max(topSpeed, kmh);
    }

    /** NOTIFY_KEY_ON: the key is turned; its one byte is the key status (NotifyKeyOnCommand, 1 on). */
    public synchronized void setKeyOn(boolean on) {
        ignition = on;
        if (on) {
            drivingSeconds = topSpeed = speed = 0;
        }
        send(NOTIFY_KEY_ON, NOTIFY, new byte[]{(byte) (on ? 1 : 0)});
    }

    /** NOTIFY_CHARGING_STATE (protocol 2.0). */
    public synchronized void setCharging(boolean charging) {
        this.charging = charging;
        if (isProtocol20()) {
            send(NOTIFY_CHARGING_STATE, NOTIFY, new byte[]{(byte) (charging ? 1 : 0)});
        }
    }

    /** NOTIFY_BLOCKING_STATE (protocol 2.0). */
    public synchronized void setBlocking(boolean blocking) {
        this.blocking = blocking;
        if (isProtocol20()) {
            send(NOTIFY_BLOCKING_STATE, NOTIFY, new byte[]{(byte) (blocking ? 1 : 0)});
        }
    }

    public synchronized void setBatteryPercent(int percent) {
        batteryPercent = percent;
    }

    public synchronized void setMainStand(int mainStand) {
        this.mainStand = mainStand;
    }

    /**
     * NOTIFY_RUNNING_CREATION (1.5) or _V20 (2.0): what the dashboard shows, the running group and
     * up to three locations (latitude, longitude).
     */
    public synchronized void notifyRunningCreation(int foreground, int background, String groupId, int dataMask,
                                                   float[] latitudeLongitude) {
        Bytes.Writer w = new Bytes.Writer();
        if (isProtocol20()) {
            w.u16(foreground).u16(background);
        } else {
            w.u8(foreground).u8(background);
        }
        w.zeros(2).ascii(groupId == null ? "" : groupId, 40).u8(dataMask);
        for (int i = 0; i < 6; i++) {
            float value = latitudeLongitude != null && i < latitudeLongitude.length ? latitudeLongitude[i] : 0f;
            w.u32(Float.floatToIntBits(value) & 0xFFFFFFFFL);
        }
        send(isProtocol20() ? NOTIFY_RUNNING_CREATION_V20 : NOTIFY_RUNNING_CREATION, NOTIFY, w.toBytes());
    }

    /** UPDATE_BATTERY_DATA: two full battery statuses and a default one (IonexCommonStruct). */
    public synchronized void notifyBatteryData() {
        Bytes.Writer w = new Bytes.Writer();
        for (int i = 0; i < 3; i++) {
            w.u16(riding ? 350 : 0).u8(batteryPercent).u16(charging ? 1500 : 0).u32(48000).u32(odometerKm);
            if (i < 2) {
                w.u32(odometerKm / 2).u32(odometerKm / 2).u32(0).u32(0);
            }
        }
        send(UPDATE_BATTERY_DATA, NOTIFY, w.toBytes());
    }

    /** NOTIFY_OQC_TEST_RESULT: the five test values (buttons and sensors). */
    public synchronized void notifyOqcTestResult(byte[] values) {
        send(NOTIFY_OQC_TEST_RESULT, NOTIFY, Arrays.copyOf(values, 5));
    }

    /** REQUEST_APP_UPDATE_TIME: the dashboard asks for the phone's time. */
    public synchronized void requestAppUpdateTime() {
        send(REQUEST_APP_UPDATE_TIME, NOTIFY, new byte[0]);
    }

    /** SOS_OPERATION (2.0): the rider answers the SOS count-down on the dashboard. */
    public synchronized void requestSosOperation(int operation) {
        send(SOS_OPERATION, WRITE, new byte[]{(byte) operation});
    }

    /** GET_PLAYER_STATUS (2.0): the phone answers with its music player's state. */
    public synchronized void requestPlayerStatus() {
        send(GET_PLAYER_STATUS, READ, new byte[0]);
    }

    /** CHANGE_SETTINGS (2.0): settings changed on the dashboard, ten values then padding to 32. */
    public synchronized void requestChangeSettings(int chargingUpper, int chargingLower, int drivingMode,
                                                   int drivingLevel, int maxSpeed) {
        send(CHANGE_SETTINGS, WRITE, new Bytes.Writer().u8(chargingUpper).u8(chargingLower).u8(drivingMode)
                .u8(drivingLevel).u8(maxSpeed).u8(1).u8(25).u8(25).u8(25).u8(25).padTo(32).toBytes());
    }

    /** GET_CHARGING_SITES_COUNT_NEAR_BY (2.0). */
    public synchronized void requestChargingSitesCount() {
        send(GET_CHARGING_SITES_COUNT_NEAR_BY, READ, new byte[0]);
    }

    /** REQUEST_NAVIGATE_TO_CHARGING_SITE (2.0). */
    public synchronized void requestNavigateToChargingSite() {
        send(REQUEST_NAVIGATE_TO_CHARGING_SITE, WRITE, new byte[0]);
    }

    // ------------------------------------------------------------------ what a test reads

    public synchronized List<Command> getReceived() {
        return new ArrayList<>(received);
    }

    /** Waits until the phone has sent a command with this id (or its reply); null on timeout. */
    public synchronized Command awaitCommand(int id, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        int seen = 0;
        while (true) {
            for (; seen < received.size(); seen++) {
                if (received.get(seen).id == id) {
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

    /** Waits until the phone's sync request has been answered and its first sequence packet came. */
    public synchronized boolean awaitSynced(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!isSynced()) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return false;
            }
            wait(left);
        }
        return true;
    }

    /** The CMU tasks the phone wrote raw (id is the task's command code). */
    public synchronized List<Command> getTasks() {
        return new ArrayList<>(cmuTasks);
    }

    /**
     * The last TARGET_LOCATION_UPDATE task (DestinationHandler): direction, angle, metres and
     * minutes, or null.
     */
    public synchronized int[] getTargetLocation() {
        for (int i = cmuTasks.size() - 1; i >= 0; i--) {
            Command task = cmuTasks.get(i);
            if (task.id == TASK_TARGET_LOCATION_UPDATE) {
                byte[] p = task.payload;
                return new int[]{Bytes.u8(p, 0), Bytes.s16(p, 1), Bytes.s32(p, 3), Bytes.s32(p, 7)};
            }
        }
        return null;
    }

    /** The files a location holds, by MD5 (hex) or "file-<id>". */
    public synchronized Map<String, InstalledFile> getInstalledFiles(int location) {
        Map<String, InstalledFile> files = installed.get(location);
        return files == null ? new HashMap<>() : new LinkedHashMap<>(files);
    }

    public synchronized byte[] getInstalledContentId(int location) {
        return installedContent.get(location);
    }

    public synchronized int[] getFirmwareVersion() {
        return new int[]{firmwareMajor, firmwareMinor};
    }

    public synchronized List<String> getMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized byte[] getPreference() {
        return preferenceBody();
    }

    public synchronized String getWeatherLocation() {
        return weatherLocation;
    }

    public synchronized byte[] getNavigation() {
        return navigation;
    }

    /** UPDATE_NAVIGATION's first field: metres to the next turn. */
    public synchronized int getNextTurnDistance() {
        return navigation == null ? -1 : Bytes.s32(navigation, 0);
    }

    public synchronized byte[] getPoi() {
        return poi;
    }

    public synchronized byte[] getGroupMember() {
        return groupMember;
    }

    public synchronized byte[] getMobileStatus() {
        return mobileStatus;
    }

    public synchronized byte[] getWeather() {
        return weather;
    }

    public synchronized int getPlayerState() {
        return playerState;
    }

    public synchronized String getPlayerTrack() {
        return playerTrack;
    }

    public synchronized byte[] getMusicControl() {
        return musicControl;
    }

    public synchronized byte[] getReplyToRequest(int id) {
        return repliesToRequests.get(id);
    }
}
