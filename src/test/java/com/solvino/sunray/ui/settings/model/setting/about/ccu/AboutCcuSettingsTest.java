package com.solvino.sunray.ui.settings.model.setting.about.ccu;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solvino.devicestub.Await;
import com.solvino.devicestub.CcuGattLink;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.ui.settings.model.setting.about.dashboard.DeviceCodeSettingsTest;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

/**
 * About CCU, from the main settings' vehicle info with the seeded vehicle's CCU paired: the
 * hardware and firmware versions and the IMEI the CCU cloud holds for it. (The app's singletons
 * outlive a test, so the dashboard-only About is DeviceCodeSettingsTest.)
 */
@RunWith(AppStart.class)
public class AboutCcuSettingsTest {

    @Test
    public void aboutCcuShowsTheCloudsVersionsAndImei() throws Exception {
        Activity main = AppStart.signIn("ccu-about@example.com", "secret-1");
        CcuGattLink.pairWithApp(main, "RFGSD1000PA000001");

        Activity about = DeviceCodeSettingsTest.about(main);
        assertTrue(Await.until(() -> AppStart.texts(about).containsAll(Arrays.asList(
                about.getString(R.string.hardware_version), "1.0", about.getString(R.string.host_mcu_fw_version), "1.0.0",
                about.getString(R.string.text_imei), "860000000000001")), 10_000));
    }
}
