package com.solvino.sunray.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import com.solvino.cloudstub.CloudServer;
import com.solvino.devicestub.Await;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/**
 * A signed-in rider reports an issue from the settings' report screen: a report without details
 * is refused; with them, the report (with the app's log archive from LogInfoCache) reaches the
 * local cloud and the screen closes.
 */
@RunWith(AppStart.class)
public class ReportIssueActivityTest {

    @Test
    public void aRiderSendsAnIssueReport() throws Exception {
        AppStart.signIn("reporter@example.com", "secret12");
        Application app = RuntimeEnvironment.getApplication();
        List<Map<String, Object>> reports = CloudServer.local().state().reports;
        ReportIssueActivity report = Robolectric.buildActivity(ReportIssueActivity.class,
                ReportIssueActivity.Companion.getIntent(app, null)).setup().get();
        ((TextView) report.findViewById(R.id.et_issue_type)).setText(R.string.text_kymco_solvino_app);
        ((TextView) report.findViewById(R.id.et_email)).setText("reporter@example.com");
        shadowOf(report).clickMenuItem(R.id.action_submit);
        Await.until(() -> false, 500);
        assertFalse(report.isFinishing());
        assertTrue(reports.isEmpty());

        ((TextView) report.findViewById(R.id.et_tell_us_more)).setText("The map freezes after a ride");
        shadowOf(report).clickMenuItem(R.id.action_submit);
        assertTrue(Await.until(report::isFinishing, 15_000));
        assertEquals(1, reports.size());
        assertEquals("The map freezes after a ride", ((Map<?, ?>) reports.get(0).get("issue")).get("detail"));
        assertEquals("reporter@example.com", ((Map<?, ?>) reports.get(0).get("user")).get("email"));
    }
}
