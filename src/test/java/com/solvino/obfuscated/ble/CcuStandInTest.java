/*
 * Each test pairs a new CcuStandIn through CcuGattLink, asks BleCcuCommander's registry for
 * ADDRESS's connection and command handler, and waits up to 10 s for SERVICE_INITIATED. Requests
 * go through send, which passes a recording callback and polls Await.until for up to 5 s. The
 * payload is then cast to the reply type of that command. Authentication is held by the ccu object
 * built per test, so each test that needs it authenticates itself.
 */
package com.solvino.obfuscated.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.solvino.devicestub.Await;
import com.solvino.devicestub.CcuGattLink;
import com.solvino.devicestub.ccu.CcuStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * With the CCU stand-in in range, the app's own BLE stack (BleCcuCommander, its connection,
 * command manager and notify handler) connects over GATT, enables notifications, authenticates
 * with the vehicle's BLE signature and opens the seat; the CCU's trip notifications reach the
 * app's listeners and are answered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CcuStandInTest {

    /**
     * Both the paired CcuStandIn and the app's registry are keyed by this address.
     */
    private static final String ADDRESS = "AA:BB:CC:DD:EE:01";
    // OobAuthRequestCommand carries 112 bytes: signature, latitude and longitude take 100 of them
    private static final String SIGNATURE = repeat("5a17", 32);
    /**
     * 18 hex pairs make 18 bytes. SIGNATURE's 32 × 4 = 128 hex digits make 64 bytes, so the three
     * give 64 + 18 + 18 = 100, leaving 12 for the fixed fields, as in CcuOobAuthTest.
     */
    private static final String LATITUDE = repeat("19", 18);
    private static final String LONGITUDE = repeat("79", 18);

    private CcuStandIn ccu;
    private BleCcuCommander commander;
    /**
     * Filled from the listener's thread and read by the polling thread, hence copy-on-write.
     */
    private final List<BleConnectionState> states = new CopyOnWriteArrayList<>();

    @Before
    public void connect() {
        KoinBootstrap.Companion.init(RuntimeEnvironment.getApplication(), false);
        ccu = new CcuStandIn(ADDRESS, SIGNATURE);
        // Paired before the connection manager is requested, so the connection it opens has a
        // device to reach.
        CcuGattLink.pair(ccu);
        commander = new BleCcuCommander();
        commander.getCcuBLEConnectionAdapter().getConnectionManager(ADDRESS);
        commander.getCcuBLEConnectionAdapter().getCommandHandler(ADDRESS);
        commander.addConnectionListener(ADDRESS, (address, state) -> states.add(state));
        // Await.until polls the states for up to 10,000 ms; the message lists what was seen if it
        // gives up.
        boolean initiated = Await.until(() -> states.contains(BleConnectionState.SERVICE_INITIATED), 10_000);
        assertTrue("services initiated: " + states, initiated);
        // Initiation includes enabling notifications on the CcuStandIn.
        assertTrue(ccu.isNotificationsEnabled());
    }

    @Test
    public void authenticationThenSeatOpen() {
        // the seat stays shut before the phone has authenticated
        Reply refused = send(callback -> commander.sendScooterControl(ADDRESS, ControlFlag.CTRL_SEAT_OPEN,
                ControlAction.ACTION_OPEN, 0L, 0L, callback));
        // Before authentication, the CcuStandIn refuses control and the callback gets RSP_FAIL.
        assertEquals(ResponseCode.RSP_FAIL, refused.code);
        assertFalse(ccu.isOn(CcuStandIn.CTRL_SEAT_OPEN));

        // This has the same 128 hex digits as SIGNATURE, so only the content differs.
        Reply wrong = send(callback -> commander.sendOobAuth(ADDRESS,
                new OobAuthInfo(repeat("00", 64), 300L, 1L, LATITUDE, LONGITUDE, 60L), callback));
        assertEquals(ResponseCode.RSP_FAIL, wrong.code);
        // For an OOB request, the reply payload is an OobResponse carrying the ResponseStatus the
        // CcuStandIn returned.
        assertEquals(ResponseStatus.RSP_INVALID_SIGNATURE, ((OobResponse) wrong.payload).getOobResponseCode());

        Reply auth = send(callback -> commander.sendOobAuth(ADDRESS,
                new OobAuthInfo(SIGNATURE, 300L, 1L, LATITUDE, LONGITUDE, 60L), callback));
        assertEquals(ResponseCode.RSP_OK, auth.code);
        // The CcuStandIn records the authentication, and the same seat request then succeeds.
        assertTrue(ccu.isAuthenticated());

        Reply seat = send(callback -> commander.sendScooterControl(ADDRESS, ControlFlag.CTRL_SEAT_OPEN,
                ControlAction.ACTION_OPEN, 0L, 0L, callback));
        assertEquals(ResponseCode.RSP_OK, seat.code);
        ScooterControlStatusReplyCommand reply = (ScooterControlStatusReplyCommand) seat.payload;
        assertEquals(ControlFlag.CTRL_SEAT_OPEN, reply.controlType);
        assertEquals(ComponentData.STATE_SEAT_OPEN, reply.controlState);
        assertTrue(ccu.isOn(CcuStandIn.CTRL_SEAT_OPEN));
    }

    @Test
    public void settingsBatteryAndCapabilityAreReadBack() {
        // The reply is not checked; this authenticates as the seat test does before its successful
        // control.
        send(callback -> commander.sendOobAuth(ADDRESS,
                new OobAuthInfo(SIGNATURE, 300L, 1L, LATITUDE, LONGITUDE, 60L), callback));

        Reply smartLock = send(callback -> commander.changeSettings(ADDRESS,
                UserConfigCommand.ofSmartLock(AutoOffTimeout.SECONDS_60), callback));
        assertEquals(ResponseCode.RSP_OK, smartLock.code);
        // AutoOffTimeout.SECONDS_60 reaches the CcuStandIn as 60 seconds.
        assertEquals(60, ccu.getSmartLockSeconds());
        // Its reply is not checked; the value is confirmed by reading the settings back below.
        send(callback -> commander.changeSettings(ADDRESS, UserConfigCommand.ofHeadLightDelay(HeadLightDelay.SECONDS_15), callback));

        Reply settings = send(callback -> commander.readSettingData(ADDRESS, callback));
        // A settings read answers with a StatusNotifyCommand whose CcuSettingData holds both
        // values just written.
        CcuSettingData data = ((StatusNotifyCommand) settings.payload).getCcuSettingData();
        assertEquals(AutoOffTimeout.SECONDS_60, data.getConfigSmartLock());
        assertEquals(HeadLightDelay.SECONDS_15, data.getConfigHeadlightDelay());

        ccu.setBatteryPercent(64);
        Reply battery = send(callback -> commander.getDeviceBatteryInfo(ADDRESS, callback));
        ScooterBatteriesInfo batteries = ((BatteryNotifyCommand) battery.payload).getScooterBatteriesInfo();
        assertEquals(64, batteries.getMainBatteryRemainingPercentage());
        // The CcuStandIn reports one BMS battery, whose percentage matches the main one.
        assertEquals(1, batteries.getBmsBatteryInfoList().size());
        assertEquals(64, batteries.getBmsBatteryInfoList().get(0).getRemainingPercentage());

        Reply capability = send(callback -> commander.getDeviceCapability(ADDRESS, callback));
        DeviceCapabilityCommand command = (DeviceCapabilityCommand) capability.payload;
        assertEquals(1, command.getProtocolVersion().majorVersion);
        assertTrue(command.getControlStatus().isControlSupported(ControlFlag.CTRL_SEAT_OPEN));
    }

    @Test
    public void tripNotificationsReachTheAppAndAreAnswered() {
        // Set from the listener's thread and read by the polling thread.
        AtomicReference<TripBeginCommand> begin = new AtomicReference<>();
        AtomicReference<TripEndCommand> end = new AtomicReference<>();
        commander.addCcuNotifyListener(ADDRESS, new CcuNotifyListener() {
            @Override
            public void onDeviceCapability(String macAddress, DeviceCapabilityCommand command) {
            }

            @Override
            public void onTripBegin(String macAddress, TripBeginCommand command) {
                begin.set(command);
            }

            @Override
            public void onTripEnd(String macAddress, TripEndCommand command) {
                end.set(command);
            }

            @Override
            public void onBatteryInfo(String macAddress, BatteryNotifyCommand command) {
            }

            @Override
            public void onDeviceInfo(String macAddress, ScooterStatusNotifyCommand command) {
            }
        });
        // A condition that never holds turns Await.until into a plain 200 ms wait, giving the new
        // listener time before the trip begins.
        Await.until(() -> false, 200);

        // Read before the trip, because the begin notification must report the odometer as it
        // stood then.
        int odometer = ccu.getOdometer();
        ccu.beginTrip(1_000_000L);
        ccu.ride(12, 40);
        // 1,600,000 − 1,000,000 = 600,000 ms, reported below as a duration of 600, so in seconds;
        // ride's 12 and 40 come back as trip distance and top speed.
        ccu.endTrip(1_600_000L);
        assertTrue(Await.until(() -> end.get() != null, 5_000));
        assertNotNull(begin.get());
        assertEquals(odometer, begin.get().getCurrentOdo());
        assertEquals(12, end.get().getTripOdo());
        assertEquals(600, end.get().getTripDuration());
        assertEquals(40, end.get().getTripSpeedMax());
        // The CcuStandIn keeps the app's answers by index and they are recorded asynchronously, so
        // answer 1 is polled until it is 0; then answer 0 must equal NotifyResponseCode.RSP_OK's
        // code.
        assertTrue(Await.until(() -> Integer.valueOf(0).equals(ccu.getNotificationAnswer(1)), 5_000));
        assertEquals(Integer.valueOf(NotifyResponseCode.RSP_OK.code), ccu.getNotificationAnswer(0));
    }

    @Test
    public void aCharacteristicWithoutNotifyLeavesServicesUninitiated() {
        String other = "AA:BB:CC:DD:EE:02";
        // The pair overload gives this device's characteristic only PROPERTY_READ, so
        // notifications cannot be enabled on it.
        CcuGattLink.pair(new CcuStandIn(other, SIGNATURE), BluetoothGattCharacteristic.PROPERTY_READ);
        List<BleConnectionState> otherStates = new CopyOnWriteArrayList<>();
        commander.getCcuBLEConnectionAdapter().getConnectionManager(other);
        commander.addConnectionListener(other, (address, state) -> otherStates.add(state));
        assertTrue(Await.until(() -> otherStates.contains(BleConnectionState.SERVICE_INITIATING), 10_000));
        // It then stays short of SERVICE_INITIATED for 2 s; the message lists the states reached.
        assertFalse("initiated: " + otherStates,
                Await.until(() -> otherStates.contains(BleConnectionState.SERVICE_INITIATED), 2_000));
    }

    @Test
    public void aReadTaskReadsItsCharacteristic() {
        // a readable characteristic of the device, served with its value
        UUID uuid = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
        // The service and characteristic are built here rather than discovered, and carry the
        // value the read must return.
        BluetoothGattService service = new BluetoothGattService(CcuStandIn.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.setValue(new byte[]{4, 8});
        service.addCharacteristic(characteristic);
        // getListenerRegistry is cast to BleConnection, the type CharacteristicReadHandler takes.
        BleConnection connection = (BleConnection) ((CcuBleConnection) commander.getCcuBLEConnectionAdapter()
                .getConnectionManager(ADDRESS)).getListenerRegistry();
        CharacteristicReadHandler reader = new CharacteristicReadHandler(connection, service, uuid);
        Reply read = new Reply();
        // Task id 1; the callback stores the bytes read in a Reply used as a holder.
        reader.onReadTask(new CharacteristicReadTask(uuid, 1, (taskId, result, data) -> read.payload = data));
        assertTrue("no read result", Await.until(() -> read.payload != null, 5_000));
        assertArrayEquals(new byte[]{4, 8}, (byte[]) read.payload);
    }

    /**
     * Fields are written on a callback thread and polled on the test thread, so they are volatile
     * to make the writes visible.
     */
    private static final class Reply {
        volatile ResponseCode code;
        volatile Object payload;
    }

    /**
     * The payload is written before the code, and both are volatile, so once the poll sees a code,
     * the payload set with it is visible too. The code stays null until the callback runs, which
     * the assertion turns into a "no reply" failure after 5 s.
     */
    private Reply send(java.util.function.Consumer<CommandCallback> request) {
        Reply reply = new Reply();
        request.accept((sequenceId, commandCode, responseCode, payload) -> {
            reply.payload = payload;
            reply.code = responseCode;
        });
        assertTrue("no reply", Await.until(() -> reply.code != null, 5_000));
        return reply;
    }

    /**
     * Builds the fixed-length hex strings by concatenating text the given number of times.
     */
    private static String repeat(String text, int times) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < times; i++) {
            builder.append(text);
        }
        return builder.toString();
    }
}
