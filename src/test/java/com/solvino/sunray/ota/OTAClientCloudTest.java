/*
 * Runs OTAClient against the local cloud. setUp seeds one series, whose firmware series is 11 and
 * resource series 12, plus a 2.1 firmware for it and that firmware's image file. The test finds
 * the series, asks for firmware newer than 2.0, downloads it to a temp file and compares the
 * bytes. It then checks that 2.1 itself reports no update.
 */
package com.solvino.sunray.ota;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solvino.cloudstub.CloudServer;
import com.solvino.cloudstub.CloudState;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;
import com.solvino.sunray.data.device.SunrayVersion;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** OTAClient finds the dashboard's series, the newer firmware and downloads it, from the local cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OTAClientCloudTest {

    /**
     * The firmware file's content; the downloaded file must match it byte for byte.
     */
    private static final byte[] IMAGE = "firmware 2.1 image".getBytes(StandardCharsets.UTF_8);

    @Before
    public void setUp() {
        CloudServer cloud = CloudServer.local();
        // The cloud state is shared and outlives each test, so it is locked while the guard checks
        // for series 11 and adds the records only if they are absent.
        synchronized (cloud.state()) {
            if (cloud.state().series.stream().noneMatch(x -> x.firmwareSeriesId == 11)) {
                CloudState.Series s = new CloudState.Series();
                s.hardwareId = 3;
                s.languagePacket = 1;
                s.motorSeries = 2;
                s.resourceId = 4;
                s.defaultDashboardId = 5;
                s.firmwareSeriesId = 11;
                s.resourceSeriesId = 12;
                cloud.state().series.add(s);
                CloudState.Firmware f = new CloudState.Firmware();
                f.seriesId = 11;
                f.major = 2;
                f.minor = 1;
                f.versionName = "2.1";
                f.fileKey = "fw-11-2.1.bin";
                cloud.state().firmwares.add(f);
                // Stored under "ota/" followed by the firmware's fileKey, the path the download
                // URL is expected to serve.
                cloud.state().putFile("ota/fw-11-2.1.bin", IMAGE, "application/octet-stream");
            }
        }
    }

    @Test
    public void aNewerFirmwareIsFoundAndDownloaded() throws Exception {
        OTAClient client = new OTAClient();
        // Every number passed is one of the values seeded for the series above; the reply must
        // name firmware series 11.
        OTASeriesQueryResponse series = client.querySeries(1, 2, 4, 5, ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_2_0, 3).blockingFirst();
        assertTrue(series.success());
        assertEquals(11, series.firmware_series_id);

        SunrayVersion current = new SunrayVersion.Builder().setMajorVersion(2).setMinorVersion(0).build();
        FWQueryResponse firmware = client.queryFirmware(current, 11, 12, ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_2_0).blockingFirst();
        assertTrue(firmware.hasUpdate());

        File target = new File(Files.createTempDirectory("ota").toFile(), "fw.bin");
        // blockingLast takes the final progress value emitted by the download, which must be 100
        // once the file is complete.
        assertEquals(Integer.valueOf(100), client.downloadFWFromUrl(firmware.firmware.downloadUrl, target.getPath()).blockingLast());
        assertArrayEquals(IMAGE, Files.readAllBytes(target.toPath()));

        SunrayVersion latest = new SunrayVersion.Builder().setMajorVersion(2).setMinorVersion(1).build();
        // Asked with the seeded version 2.1 itself, the same query must report no update.
        assertFalse(client.queryFirmware(latest, 11, 12, ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_2_0).blockingFirst().hasUpdate());
    }
}
