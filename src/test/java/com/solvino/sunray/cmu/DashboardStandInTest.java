package com.solvino.sunray.cmu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvino.devicestub.Await;
import com.solvino.devicestub.Bytes;
import com.solvino.devicestub.DashboardLink;
import com.solvino.devicestub.dashboard.DashboardStandIn;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.cmu.library.SunrayConnectionLibrary;
import com.solvino.sunray.cmu.library.version_1_5.BTApiUtils;
import com.solvino.sunray.cmu.library.version_1_5.BTCommandApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTInstallApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTNavApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTOtaApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTStatusApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTTaskStructure;
import com.solvino.sunray.cmu.library.version_1_5.IFileTransferTaskListener;
import com.solvino.sunray.cmu.library.version_1_5.IOutputCommandListener;
import com.solvino.sunray.cmu.library.version_1_5.IOutputFileListener;
import com.solvino.sunray.cmu.library.version_1_5.IReadCommandListener;
import com.solvino.sunray.cmu.service.connection.SunrayBTService;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.FileNegotiateCommand.LOCATION_ID;
import com.solvino.sunray.communication.bt.BluetoothManagerV20;
import com.solvino.sunray.communication.bt.BluetoothManagerV20Imp;
import com.solvino.sunray.model.EventManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * With the dashboard stand-in bonded, the app's own connection code (SunrayConnectionLibrary,
 * SunrayBTService and its SPP handler) opens the RFCOMM socket, syncs, and one command of each
 * family round-trips through the BT*ApiHandler classes: device info, a creation install, a
 * firmware update, navigation data, a notification, a setting, a state the dashboard reports, and
 * a factory reset.
 */
@RunWith(AppStart.class)
public class DashboardStandInTest {

    private static final String NAME = "Sunray Dashboard";
    private static final String ADDRESS = "00:11:22:33:44:55";

    /**
     * Set by connect before every test and used by unlink to undo it.
     */
    private Application app;
    private DashboardStandIn dashboard;
    private DashboardLink link;

    @Before
    public void connect() throws Exception {
        app = RuntimeEnvironment.getApplication();
        dashboard = new DashboardStandIn(NAME, ADDRESS, DashboardStandIn.PROTOCOL_2_0);
        link = DashboardLink.pair(dashboard);
        AtomicBoolean connected = new AtomicBoolean();
        // The receiver is registered before linking so a connected notice sent during the link
        // cannot be missed; it keeps the latest value, so a later disconnect notice would flip it
        // back to false.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                connected.set(intent.getBooleanExtra("extra_is_connected_value", false));
            }
        }, new IntentFilter("com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE"));

        assertTrue(SunrayConnectionLibrary.linkToDevice(app, NAME, ADDRESS));
        assertTrue("connected", Await.until(connected::get, 15_000));
        assertTrue(dashboard.getSyncRequestCount() > 0);
    }

    /**
     * The app's process-wide singletons outlive the test's application: the unlink stops
     * SunrayBTService, so the next test's link starts a new one; EventManager (which posts to its
     * first application's bus) and LocalBroadcastManager are dropped for the next application.
     */
    @After
    public void unlink() {
        SunrayConnectionLibrary.unlinkToDevice(app, ADDRESS);
        assertTrue(Await.until(() -> ReflectionHelpers.getStaticField(SunrayBTService.class, "instance") == null, 10_000));
        link.drop();
        EventManager.getInstance().stopService();
        ReflectionHelpers.setStaticField(EventManager.class, "eventManager", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    /**
     * Expects the 2.0 device type, and also that the app asked for device info on its own after
     * syncing, before the test asks for it itself.
     */
    @Test
    public void syncThenDeviceInfo() throws Exception {
        BTCommandApiHandler commands = BTApiUtils.getBTCommandApiHandler(app);
        assertEquals(ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_2_0, commands.getDeviceType());
        // after the sync the app asks for the device info itself
        assertTrue(Await.until(() -> dashboard.getReceived().stream().anyMatch(c -> c.id == DashboardStandIn.DEVICE_INFO), 5_000));
        AtomicReference<Object> info = new AtomicReference<>();
        // The request is sent inside the condition, so each poll issues a new getDeviceInfo call
        // until one reply reports SUCCESS or 5 s pass.
        assertTrue(Await.until(() -> {
            commands.getDeviceInfo((result, data) -> {
                if (result == IReadCommandListener.OUTPUT_RESULT.SUCCESS) {
                    info.set(data);
                }
            });
            return info.get() != null;
        }, 5_000));
        CommonStruct.ScooterDeviceInfo device = (CommonStruct.ScooterDeviceInfo) info.get();
        assertEquals(dashboard.getFirmwareVersion()[0], device.getFirmwareMajorCode());
        assertEquals(ADDRESS, device.getMacAddress());
        // Trimmed, so padding around the model name in the reply does not fail the comparison.
        assertEquals("DASH-1", device.getModelName().trim());
    }

    @Test
    public void creationInstall() throws Exception {
        BTInstallApiHandler install = BTApiUtils.getBTInstallApiHandler(app);
        byte[] config = "clock creation config: 24h, analog".getBytes(StandardCharsets.UTF_8);
        String md5 = Bytes.hex(MessageDigest.getInstance("MD5").digest(config));
        List<IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS> statuses = new CopyOnWriteArrayList<>();
        IFileTransferTaskListener task = taskListener(statuses);

        install.startInstallCreationTask(LOCATION_ID.CLOCK, config.length, md5, task);
        assertTrue(Await.until(() -> statuses.contains(IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.STARTED), 5_000));

        AtomicReference<IOutputFileListener.OUTPUT_RESULT> fileResult = new AtomicReference<>();
        IOutputFileListener fileListener = fileListener(fileResult);
        // The listener goes both into the file description and to addFile; either way its result
        // lands in fileResult.
        install.addFile(LOCATION_ID.CLOCK, 1, fileInfo(config, md5, "clock/creation.cfg", fileListener), fileListener);
        assertTrue(Await.until(() -> fileResult.get() != null, 10_000));
        assertEquals(IOutputFileListener.OUTPUT_RESULT.SUCCESS, fileResult.get());

        install.stopInstallCreationTask(LOCATION_ID.CLOCK);
        assertTrue(Await.until(() -> statuses.contains(IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.ENDED), 5_000));
        DashboardStandIn.InstalledFile installed = dashboard.getInstalledFiles(LOCATION_ID.CLOCK.getValue()).get(md5);
        assertArrayEquals(config, installed.content);
        assertEquals("clock/creation.cfg", installed.targetPath);

        // the same creation once more: the dashboard already holds it
        List<IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS> again = new CopyOnWriteArrayList<>();
        install.startInstallCreationTask(LOCATION_ID.CLOCK, config.length, md5, taskListener(again));
        assertTrue(Await.until(() -> again.contains(IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.ERROR_EXIST), 5_000));
    }

    @Test
    public void firmwareUpdate() throws Exception {
        BTOtaApiHandler ota = BTApiUtils.getBTOtaApiHandler(app);
        // more than one FILE_TRANSFER packet's worth
        byte[] firmware = new byte[30_001];
        // Bytes that vary with their offset, unlike a constant fill, make a dropped, repeated or
        // reordered chunk show up in the final array comparison.
        for (int i = 0; i < firmware.length; i++) {
            firmware[i] = (byte) (i * 31);
        }
        List<IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS> statuses = new CopyOnWriteArrayList<>();
        // FWTransmitModel's content id: version 5.1, major and minor in 2 bytes each
        ota.startFwTask(firmware.length, "05000100", taskListener(statuses));
        assertTrue(Await.until(() -> statuses.contains(IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.STARTED), 5_000));

        AtomicReference<IOutputFileListener.OUTPUT_RESULT> fileResult = new AtomicReference<>();
        IOutputFileListener fileListener = fileListener(fileResult);
        ota.addFile(1, fileInfo(firmware, null, "fw.bin", fileListener), fileListener);
        // A longer wait than for the creation install, as this transfer spans more than one
        // packet.
        assertTrue(Await.until(() -> fileResult.get() != null, 20_000));
        assertEquals(IOutputFileListener.OUTPUT_RESULT.SUCCESS, fileResult.get());
        ota.stopFwTask();
        assertTrue(Await.until(() -> statuses.contains(IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.ENDED), 5_000));
        assertArrayEquals(new int[]{5, 1}, dashboard.getFirmwareVersion());
        // The firmware copy is stored under "file-1", matching file id 1, since no MD5 is given
        // for it.
        assertArrayEquals(firmware, dashboard.getInstalledFiles(LOCATION_ID.FIRMWARE.getValue()).get("file-1").content);
    }

    @Test
    public void aStreamThatCannotBeRewoundFailsTheFileInsteadOfLooping() throws Exception {
        // The file must end with FAILED within 20 s rather than hang; the task is still stopped
        // afterwards.
        BTOtaApiHandler ota = BTApiUtils.getBTOtaApiHandler(app);
        byte[] firmware = new byte[30_001];
        Arrays.fill(firmware, (byte) 7);
        List<IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS> statuses = new CopyOnWriteArrayList<>();
        ota.startFwTask(firmware.length, "05000100", taskListener(statuses));
        assertTrue(Await.until(() -> statuses.contains(IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.STARTED), 5_000));

        AtomicReference<IOutputFileListener.OUTPUT_RESULT> fileResult = new AtomicReference<>();
        IOutputFileListener fileListener = fileListener(fileResult);
        BTTaskStructure.TransferringFileInfo file = fileInfo(firmware, null, "fw.bin", fileListener);
        // no mark to reset to: after the checksum pass the stream yields nothing
        file.mFileStream = new BufferedInputStream(new ByteArrayInputStream(firmware));
        ota.addFile(1, file, fileListener);
        assertTrue(Await.until(() -> fileResult.get() != null, 20_000));
        assertEquals(IOutputFileListener.OUTPUT_RESULT.FAILED, fileResult.get());
        ota.stopFwTask();
    }

    @Test
    public void navigationData() {
        BTNavApiHandler navigation = BTApiUtils.getBTNavApiHandler(app);
        List<IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS> statuses = new CopyOnWriteArrayList<>();
        navigation.createNavigationTransferTask(taskListener(statuses));
        assertTrue(Await.until(() -> statuses.contains(IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.STARTED), 5_000));

        BTNavApiHandler.NavigationUpdateInfo route = new BTNavApiHandler.NavigationUpdateInfo();
        route.mNextTurnDistanceInMeter = 120;
        route.mSpeedLimitStatus = BTNavApiHandler.NavigationUpdateInfo.SpeedLimitStatus.NO_DATA;
        AtomicReference<IOutputCommandListener.OUTPUT_RESULT> sent = new AtomicReference<>();
        navigation.sendNavigationUpdate(1, route, (id, result) -> sent.set(result));
        assertTrue(Await.until(() -> sent.get() != null, 5_000));
        assertEquals(IOutputCommandListener.OUTPUT_RESULT.SUCCESS, sent.get());
        assertEquals(120, dashboard.getNextTurnDistance());
        navigation.stopNavigationTransferTask();
        assertTrue(Await.until(() -> statuses.contains(IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.ENDED), 5_000));
    }

    /**
     * Runs four exchanges on one connection: an SMS notification, a music-control setting, a
     * charging state reported by the dashboard, and a factory reset that must clear the SMS
     * recorded first.
     */
    @Test
    public void notificationSettingStateAndFactoryReset() throws Exception {
        BTCommandApiHandler commands = BTApiUtils.getBTCommandApiHandler(app);
        AtomicReference<IOutputCommandListener.OUTPUT_RESULT> sms = new AtomicReference<>();
        // the reply carries no id: the app reports it for id 0, the id its callers (BleManagerImpl) send
        commands.sendSMSMessage(0, "Mia", "on my way", (id, result) -> sms.set(result));
        assertTrue(Await.until(() -> sms.get() != null, 5_000));
        assertEquals(IOutputCommandListener.OUTPUT_RESULT.SUCCESS, sms.get());
        assertTrue(dashboard.getMessages().contains("sms:Mia:on my way"));

        // a setting through the app's BluetoothManagerV20 (as AppModule makes it), which needs the key on
        BluetoothManagerV20 settings = new BluetoothManagerV20Imp(app);
        // The key is turned on before polling, since isDashboardOperable(true) must report true
        // before the setting is sent.
        dashboard.setKeyOn(true);
        assertTrue(Await.until(() -> settings.isDashboardOperable(true), 5_000));
        CommonStruct.MusicControlSettings music = new CommonStruct.MusicControlSettings();
        music.setOrangeButtonOperation(CommonStruct.MusicControlSettings.MUSIC_OPERATION.NEXT_SONG);
        music.setSpeedLimit(30);
        AtomicReference<Boolean> musicResult = new AtomicReference<>();
        settings.sendMusicControlSettings(music).subscribe(musicResult::set);
        assertTrue(Await.until(() -> musicResult.get() != null, 5_000));
        assertTrue(musicResult.get());
        assertArrayEquals(new byte[]{1, 30}, dashboard.getMusicControl());

        AtomicReference<CommonStruct.CHARGING_STATE> charging = new AtomicReference<>();
        // The handler is built from the application's BT service component, which requires the
        // test application to implement ISunrayBTApplication.
        new BTStatusApiHandler(((com.solvino.sunray.cmu.service.connection.ISunrayBTApplication) app).getBTServiceComponent())
                .addChargingStateListener(charging::set);
        Await.until(() -> false, 300);
        dashboard.setCharging(true);
        assertTrue(Await.until(() -> charging.get() == CommonStruct.CHARGING_STATE.CHARGING, 5_000));

        AtomicReference<IOutputCommandListener.OUTPUT_RESULT> reset = new AtomicReference<>();
        commands.sendFactoryReset((id, result) -> reset.set(result));
        assertTrue(Await.until(() -> reset.get() != null, 5_000));
        assertEquals(IOutputCommandListener.OUTPUT_RESULT.SUCCESS, reset.get());
        // The SMS recorded earlier must be gone after the reset.
        assertTrue(dashboard.getMessages().isEmpty());
    }

    /**
     * Progress is ignored; only the file's result is kept, and a later result overwrites an
     * earlier one.
     */
    private static IOutputFileListener fileListener(AtomicReference<IOutputFileListener.OUTPUT_RESULT> result) {
        return new IOutputFileListener() {
            @Override
            public void onOutputFileProgress(int commandId, int progress) {
            }

            @Override
            public void onOutputFileResult(int commandId, OUTPUT_RESULT outputResult) {
                result.set(outputResult);
            }
        };
    }

    /**
     * Describes a single file with id 1 whose content is read from memory; md5 may be null, as the
     * firmware tests pass it.
     */
    private static BTTaskStructure.TransferringFileInfo fileInfo(byte[] content, String md5, String path,
                                                                 IOutputFileListener listener) {
        BTTaskStructure.TransferringFileInfo file = new BTTaskStructure.TransferringFileInfo();
        file.mFileId = 1;
        file.mFileStream = new ByteArrayInputStream(content);
        file.mMd5 = md5;
        file.mTargetFilePath = path;
        file.mListener = listener;
        return file;
    }

    /**
     * Appends every status in the order it arrives; each caller passes a CopyOnWriteArrayList, so
     * the polling test can read it while statuses are being added.
     */
    private static IFileTransferTaskListener taskListener(List<IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS> statuses) {
        return new IFileTransferTaskListener() {
            @Override
            public void onInstallTaskProgressUpdate(int progress) {
            }

            @Override
            public void onTaskStatusUpdate(FILE_TRANSFER_TASK_STATUS status, LOCATION_ID locationId) {
                statuses.add(status);
            }

            @Override
            public boolean getDisplayNetState() {
                // The remaining callbacks return fixed defaults: false for the network state and
                // null for the navigation start UI type and the region.
                return false;
            }

            @Override
            public BTNavApiHandler.NavStartUIType getNavStartUIType() {
                return null;
            }

            @Override
            public BTNavApiHandler.Region getRegion() {
                return null;
            }
        };
    }
}
