/*
 * Checks that forwarded app notifications and phone calls reach a dashboard over the app's
 * Bluetooth link. Each test launches the app, writes its settings through AppSettings, then calls
 * linkWithKeyOn, which pairs a DashboardStandIn and returns only after the connected and key-on
 * local broadcasts arrive. The dashboard's received messages are then polled with Await.until.
 * linkWithKeyOn stores the pairing in the link field, and unlink reads it after each test to tear
 * down the service, the pairing and the shared singletons, so the next test starts from scratch.
 */
package com.solvino.sunray.notification;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvino.devicestub.Await;
import com.solvino.devicestub.DashboardLink;
import com.solvino.devicestub.dashboard.DashboardStandIn;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.cmu.library.SunrayConnectionLibrary;
import com.solvino.sunray.cmu.service.connection.SunrayBTService;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.preference.PersistentSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A phone notification of an app the rider forwards reaches the linked dashboard with its sender:
 * the app's own NotifyService, as Android hands it a posted notification, sends title and text.
 */
@RunWith(AppStart.class)
public class NotifyServiceTest {

    /**
     * The dashboard's advertised name and address; unlink passes the same ADDRESS to
     * unlinkToDevice, so the two must stay equal.
     */
    private static final String NAME = "Sunray Dashboard";
    private static final String ADDRESS = "00:11:22:33:44:55";
    /**
     * Package name used three ways: for the installed app, in the forwarded-app list, and as the
     * posted notification's package; the expected dashboard message embeds it too.
     */
    private static final String CHAT = "com.whatsapp";

    private Application app;
    private DashboardLink link;

    /**
     * Order matters here: unlink first, wait for the service to go, and only then drop the
     * pairing. It also clears the static fields that hold the EventManager and
     * LocalBroadcastManager singletons, so receivers registered in one test do not outlive it.
     */
    @After
    public void unlink() {
        SunrayConnectionLibrary.unlinkToDevice(app, ADDRESS);
        // A null static instance means SunrayBTService has stopped; the test waits up to 10 s
        // before dropping the link under it.
        assertTrue(Await.until(() -> ReflectionHelpers.getStaticField(SunrayBTService.class, "instance") == null, 10_000));
        link.drop();
        EventManager.getInstance().stopService();
        ReflectionHelpers.setStaticField(EventManager.class, "eventManager", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    @Test
    public void aChatMessageWithAStyledSenderReachesTheDashboard() throws Exception {
        AppStart.launch();
        app = RuntimeEnvironment.getApplication();
        // the chat app is installed, and the rider forwards it in the notification settings
        PackageInfo chat = new PackageInfo();
        chat.packageName = CHAT;
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = CHAT;
        chat.applicationInfo.nonLocalizedLabel = "WhatsApp";
        shadowOf(app.getPackageManager()).installPackage(chat);
        AppSettings settings = new AppSettings(new PersistentSettings(PreferenceManager.getDefaultSharedPreferences(app), app));
        NotificationAppSettings apps = settings.getNotificationAppSettings();
        // merge adds the chat package to the forwarded list read from settings; the list is then
        // written back, since only the write stores it.
        apps.merge(Collections.singletonList(CHAT));
        settings.setNotificationAppSettings(apps);
        // The service is created directly, and the test calls onNotificationPosted on it by hand
        // below instead of going through the system.
        NotifyService service = Robolectric.buildService(NotifyService.class).create().get();
        DashboardStandIn dashboard = linkWithKeyOn();

        // a message whose sender the chat app sets as styled text, as chat apps commonly do
        SpannableString sender = new SpannableString("Mia");
        // Bold span over all three characters of the sender; the expected message holds the plain
        // name, so the service must send the title's text without its styling.
        sender.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 3, 0);
        Notification message = new NotificationCompat.Builder(app, "chat")
                .setContentTitle(sender).setContentText("on my way").build();
        // Notification id 7 with a null tag, posted from this process's uid, pid and user.
        service.onNotificationPosted(new StatusBarNotification(CHAT, CHAT, 7, null, Process.myUid(), Process.myPid(), 0,
                message, Process.myUserHandle(), System.currentTimeMillis()));
        // Expected format is "app:<package>:<label>:<title>: <text>"; the assertion below prints
        // every received message if it is missing.
        boolean sent = Await.until(() -> dashboard.getMessages().contains("app:" + CHAT + ":WhatsApp:Mia: on my way"), 5_000);
        assertTrue(dashboard.getMessages().toString(), sent);
    }

    /** The dashboard linked, its key on. */
    private DashboardStandIn linkWithKeyOn() throws Exception {
        // Set by the receiver and read by the Await.until polls below.
        AtomicBoolean connected = new AtomicBoolean();
        AtomicBoolean keyOn = new AtomicBoolean();
        // Both actions go to one receiver. An intent carrying extra_is_connected_value is a
        // connection notice; any other is taken as key on/off, and a missing key extra reads as
        // true.
        IntentFilter notices = new IntentFilter("com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE");
        notices.addAction("com.solvino.sunray.intent.action.ACTION_DEVICE_KEY_ON_OFF_NOTICE");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("extra_is_connected_value")) {
                    connected.set(intent.getBooleanExtra("extra_is_connected_value", false));
                } else {
                    keyOn.set(intent.getBooleanExtra("extra_is_key_on_value", true));
                }
            }
        }, notices);
        DashboardStandIn dashboard = new DashboardStandIn(NAME, ADDRESS, DashboardStandIn.PROTOCOL_2_0);
        link = DashboardLink.pair(dashboard);
        // true only means the link request was accepted; the connection itself arrives later as a
        // broadcast, hence the wait that follows.
        assertTrue(SunrayConnectionLibrary.linkToDevice(app, NAME, ADDRESS));
        assertTrue("connected", Await.until(connected::get, 15_000));
        // The key is switched on after connecting, and the method returns only once the app has
        // broadcast it.
        dashboard.setKeyOn(true);
        assertTrue("key on", Await.until(keyOn::get, 5_000));
        return dashboard;
    }

    /** With missed call alerts off, a call left to ring out does not keep the next call from ringing on the dashboard. */
    @Test
    public void theNextCallRingsAfterAnUnansweredOne() throws Exception {
        AppStart.launch();
        app = RuntimeEnvironment.getApplication();
        // Missed call alerts are off, so an unanswered call sends no missed-call message between
        // the two rings.
        new AppSettings(new PersistentSettings(PreferenceManager.getDefaultSharedPreferences(app), app)).setMissedCallNotificationEnabled(false);
        // Android's PHONE_STATE broadcast; then the dashboard links, and the phone's calls come
        new PhoneStateReceiver().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        DashboardStandIn dashboard = linkWithKeyOn();
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        // Ringing is expected to reach the dashboard as "call:1:<number>".
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "0911000111");
        assertTrue(Await.until(() -> dashboard.getMessages().contains("call:1:0911000111"), 5_000));
        // Back to idle without answering, then a second number rings; it must produce its own
        // "call:1" message.
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE, "0911000111");
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "0922000222");
        assertTrue(dashboard.getMessages().toString(), Await.until(() -> dashboard.getMessages().contains("call:1:0922000222"), 5_000));
    }
}
