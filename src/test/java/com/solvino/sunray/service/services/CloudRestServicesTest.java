/*
 * Calls the app's REST clients (SunrayService, SunrayServiceClient, SolvinoService and
 * IonexService) against CloudServer.local(), with each base URL passed through CloudSetting.url.
 * setUp ensures a shared user and a "2.0" privacy policy exist in the server state, checking first
 * so repeated runs reuse them. The tests read weather, search, config, policy status, licences and
 * battery grants, then compare the answers with fields or counts in that same state object.
 */
package com.solvino.sunray.service.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.solvino.cloudstub.CloudServer;
import com.solvino.cloudstub.CloudSetting;
import com.solvino.cloudstub.CloudState;
import com.solvino.sunray.service.pojo.LocationRequest;
import com.solvino.sunray.service.pojo.account.PrivacyPolicyStatus;
import com.solvino.sunray.service.pojo.map.Result;

import com.solvino.sunray.restapi.SunrayServiceClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import timber.log.Timber;

/** The REST services (SunrayService, SolvinoService, IonexService) at the addresses AppModule and the jobs give them, against the local cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudRestServicesTest {

    /**
     * Reassigned by setUp before every test; both point into server state that persists across
     * tests.
     */
    private CloudServer cloud;
    private CloudState.User user;

    @Before
    public void setUp() {
        cloud = CloudServer.local();
        synchronized (cloud.state()) {
            user = cloud.state().userByEmail("rest@example.com");
            // Looks the user up before registering, because the state may already hold this user
            // from an earlier test.
            if (user == null) user = cloud.state().register("rest@example.com", "secret-1");
            // The policy is added only when no "2.0" version exists, and the policy test expects
            // it to be the newest.
            if (cloud.state().policyVersions.stream().noneMatch(v -> "2.0".equals(v.version))) {
                CloudState.PolicyVersion v = new CloudState.PolicyVersion();
                v.version = "2.0";
                v.url = "https://portal.example/Policies/privacy.aspx";
                cloud.state().policyVersions.add(v);
            }
        }
    }

    @Test
    public void generalApiAnswersWeatherAndSearch() {
        SunrayService service = new SunrayService(CloudSetting.url("http://api.example/"));
        int icon = service.getWeather(new LocationRequest(25.0f, 121.5f, "en")).blockingFirst().getWeatherIcon();
        // Either of two icon values is accepted.
        assertTrue(icon == 1 || icon == 33);
        assertEquals("OK", service.search(Collections.singletonList("user"), null, "rest").blockingFirst().getResult());
    }

    @Test
    public void theProductionBuildLogsNoRequest() {
        List<String> logged = new ArrayList<>();
        Timber.Tree tree = new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                // Only messages tagged "OkHttp>>" are kept; the weather request must produce none.
                if ("OkHttp>>".equals(tag)) logged.add(message);
            }
        };
        Timber.plant(tree);
        try {
            new SunrayService(CloudSetting.url("http://api.example/")).getWeather(new LocationRequest(25.0f, 121.5f, "en")).blockingFirst();
        } finally {
            // Uprooting in finally keeps the tree from collecting logs in later tests even if the
            // request throws.
            Timber.uproot(tree);
        }
        assertEquals(Collections.emptyList(), logged);
    }

    @Test
    public void sunrayServiceClientReadsTheConfigAndTakesReports() {
        // The value is set on the server first, so reading it back shows the field travels through
        // the client.
        cloud.state().requiredAndroidVersion = 578;
        assertEquals(578, SunrayServiceClient.getClient().getConfig().blockingFirst().requiredAndroidVersion);
        // Reports pile up across tests, so the check is on growth by one, not on an absolute
        // count.
        int before = cloud.state().reports.size();
        Map<String, String> report = new HashMap<>();
        report.put("uid", user.id);
        report.put("creationId", "creation-1");
        report.put("message", "offensive");
        SunrayServiceClient.getClient().reportCreation(report).blockingFirst();
        assertEquals(before + 1, cloud.state().reports.size());
    }

    @Test
    public void privacyPolicyIsSignedWithTheUsersToken() {
        SolvinoService solvino = SolvinoService.getInstance(CloudSetting.url("https://app.example/"));
        // A token issued by the server for this user; a made-up string is refused at the end of
        // the test.
        String idToken = cloud.state().customToken(user);

        PrivacyPolicyStatus before = solvino.getPrivacyPolicyStatus(idToken, user.id, "en", "tw").blockingFirst();
        assertEquals("2.0", before.getNewestVersion());
        // "0" is what a user who has signed nothing reports.
        assertEquals("0", before.getUserSignedVersion());

        assertTrue(solvino.updatePrivacyPolicyStatus(idToken, user.id, "2.0").blockingFirst());
        assertEquals("2.0", solvino.getPrivacyPolicyStatus(idToken, user.id, "en", "tw").blockingFirst().getUserSignedVersion());
        // A bad token makes the update answer false rather than throw.
        assertFalse(solvino.updatePrivacyPolicyStatus("forged", user.id, "2.0").blockingFirst());
    }

    @Test
    public void mapLicencesAreNeverGranted() {
        SolvinoService solvino = SolvinoService.getInstance(CloudSetting.url("https://app.example/"));
        // Registration succeeds, yet the licence list stays empty and consuming a first map
        // answers FAIL.
        assertEquals("OK", solvino.register("uuid-1", "phone-1", user.id).blockingFirst().getResult());
        assertTrue(solvino.getLicenses("uuid-1", "phone-1", user.id, 0L).blockingFirst().getProductItems().isEmpty());
        Result consumed = solvino.consumeFirstMap("uuid-1", "phone-1", user.id, "tw").blockingFirst();
        assertEquals("FAIL", consumed.getResult());
    }

    @Test
    public void batteryStatusNeedsAGrantedToken() {
        IonexService ionex = new IonexService(CloudSetting.url("https://nex.example/"));
        try {
            // A blank token must make the call throw; any RuntimeException counts as the refusal.
            ionex.grantSunrayAccess("").blockingFirst();
            fail("granted without a token");
        } catch (RuntimeException expected) {
            // refused
        }
        synchronized (cloud.state()) {
            // The legacy token is created once, under the state's lock, and kept on the user for
            // later runs.
            if (user.legacyToken == null) user.legacyToken = cloud.state().token(24);
        }
        String grant = ionex.grantSunrayAccess(user.legacyToken).blockingFirst().getToken();
        int before = cloud.state().batteryUploads.size();
        // An empty request body suffices; only the upload count is checked, not its contents.
        ionex.updateBatteryInfo(grant, new com.solvino.sunray.service.pojo.BatteryUpdateReq()).blockingFirst();
        assertEquals(before + 1, cloud.state().batteryUploads.size());
    }
}
