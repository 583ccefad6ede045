/*
 * Drives BleCcuCommander's request and reply matching without any GATT device. The registry builds
 * the connection and command handler for ADDRESS. Replies are injected by framing bytes with
 * CommandPacketParser, parsing them back to the inner bytes, and posting them to the address's
 * CcuConnection as a NotifyDataEvent. Each callback() call installs a new latch, so a test waits
 * only for its latest request, while replies keeps every result across requests.
 */
package com.solvino.obfuscated.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Requests go out through BleCcuCommander to the scooter's command manager; replies come in as
 * notification packets and are matched to the pending request by sequence id and command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CcuCommandDispatcherTest {

    // A fresh address per test: the BLE stack's registry outlives a test in Robolectric's shared sandbox.
    private final String ADDRESS = String.format("AA:BB:CC:DD:%02X:%02X", new java.util.Random().nextInt(256), new java.util.Random().nextInt(256));
    private final CommandPacketParser parser = new CommandPacketParser(new CcuGattProfile());
    /**
     * Callbacks run on the connection's thread while the test thread reads, hence a copy-on-write
     * list.
     */
    private final List<ResponseCode> replies = new CopyOnWriteArrayList<>();
    private CountDownLatch replied;
    private BleCcuCommander commander;
    private CcuConnection notifications;

    @Before
    public void bleStack() throws InterruptedException {
        KoinBootstrap.Companion.init(RuntimeEnvironment.getApplication(), false);
        commander = new BleCcuCommander();
        CcuConnectionRegistry registry = commander.getCcuBLEConnectionAdapter();
        CcuBleConnection connection = (CcuBleConnection) registry.getConnectionManager(ADDRESS);
        // Called for the handler it creates; the returned reference is not needed.
        registry.getCommandHandler(ADDRESS);
        // the connection builds its parser, sender and notify handler on its own thread
        CountDownLatch built = new CountDownLatch(1);
        // A looper runs posted tasks in order, so once this one runs, the building queued before
        // it is done.
        new Handler(connection.getHandlerThread().getLooper()).post(built::countDown);
        assertTrue(built.await(5, TimeUnit.SECONDS));
        // Taken only after the build, when the connection's input side exists.
        notifications = registry.getInputDeserializer(ADDRESS);
    }

    private CommandCallback callback() {
        replied = new CountDownLatch(1);
        return (sequenceId, commandCode, result, payload) -> {
            replies.add(result);
            replied.countDown();
        };
    }

    private void reply(byte[] command) {
        // The event carries only the bytes inside the frame: sequence first, then the command,
        // then its data.
        notifications.postNotifyData(new NotifyDataEvent(UUID.randomUUID(), parser.parseCommandPacket(parser.buildCommandData(command))));
    }

    @Test
    public void replyIsMatchedToItsRequestBySequence() throws InterruptedException {
        // As the first request of this commander, it is expected to carry sequence 0, which the
        // second reply names.
        commander.sendScooterControl(ADDRESS, ControlFlag.CTRL_HEADLIGHT, ControlAction.ACTION_ON, 0L, 0L, callback());
        reply(new byte[] {5, (byte) 0x83, 8, 0, 1, 0, 8, 0, 0, 0}); // no request with sequence 5: dropped
        reply(new byte[] {0, (byte) 0x83, 8, 0, 1, 0, 8, 0, 0, 0});
        assertTrue(replied.await(5, TimeUnit.SECONDS));
        // There is only one result, so the reply naming sequence 5 reached no callback.
        assertEquals(List.of(ResponseCode.RSP_OK), replies);

        // an address without a connection is answered at once
        commander.readSettingData("11:22:33:44:55:66", callback());
        // Index 1 is read without awaiting the latch, so the callback must have run before
        // readSettingData returned.
        assertEquals(ResponseCode.OUTPUT_FAIL, replies.get(1));
    }

    @Test
    public void oobAuthFailsOnAnInvalidSignatureAndPassesOnAValidOne() throws InterruptedException {
        OobAuthInfo auth = new OobAuthInfo("a1b2", 300L, 1L, "0c0d", "0e0f", 60L);
        commander.sendOobAuth(ADDRESS, auth, callback());
        // The third byte is the ResponseStatus code; an invalid signature reaches the callback as
        // RSP_FAIL.
        reply(new byte[] {0, (byte) 0x85, (byte) ResponseStatus.RSP_INVALID_SIGNATURE.getCode()});
        assertTrue(replied.await(5, TimeUnit.SECONDS));

        // The second request takes sequence 1, which its reply names.
        commander.sendOobAuth(ADDRESS, auth, callback());
        reply(new byte[] {1, (byte) 0x85, (byte) ResponseStatus.RSP_SIGNATURE_OK.getCode()});
        assertTrue(replied.await(5, TimeUnit.SECONDS));
        assertEquals(List.of(ResponseCode.RSP_FAIL, ResponseCode.RSP_OK), replies);
    }
}
