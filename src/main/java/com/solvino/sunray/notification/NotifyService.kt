/*
 * Notification listener service that turns posted notifications into short texts sent over BLE,
 * and also hosts the music-state interceptor. A posted notification is dropped if its package is
 * not enabled in settings or it is one of this app's own service notifications. Otherwise the
 * title and body become one text, a target app id is chosen, and the text is sent unless it
 * repeats the previous one within 3 seconds. The companion's start and stop helpers send intents
 * whose actions onStartCommand uses to create the interceptor lazily and engage or disengage it.
 * The RemoteController callbacks are passed on to the interceptor only while it exists.
 */
package com.solvino.sunray.notification

import android.app.ActivityManager
import android.app.Notification
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.media.RemoteController
import android.os.Bundle
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.text.TextUtils

import androidx.core.app.NotificationManagerCompat

import com.solvino.sunray.R
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.communication.ble.BleManager
import com.solvino.sunray.preference.AppSettings
import com.solvino.sunray.scooter.handler.MusicStateInterceptor
import com.solvino.sunray.scooter.handler.NOTIFY_SERVICE_CONNECTED
import com.solvino.sunray.utils.MobilePhoneInfo

import javax.inject.Inject

import timber.log.Timber

class NotifyService : NotificationListenerService(), RemoteController.OnClientUpdateListener {
    /**
     * Created lazily by onStartCommand on the first start or stop action. It stays null if
     * construction throws, which is why every use is null-checked.
     */
    private var musicStateInterceptor: MusicStateInterceptor? = null
    /**
     * Last non-empty notification seen, compared against to drop repeats. It is replaced after
     * each one, whether that one was sent or dropped.
     */
    private var notifyCache: NotifyCache? = null

    @Inject
    lateinit var bleManager: BleManager

    @Inject
    lateinit var appSettings: AppSettings

    override fun onCreate() {
        super.onCreate()

        (applicationContext as SunrayApplication).appComponent.inject(this)
        val activityManager =
            applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Both checks in onCreate only log; the service keeps running either way.
        if (activityManager.isLowRamDevice) {
            Timber.e(
                "Running on low ram device " + MobilePhoneInfo.getDeviceName()
                        + "! NotificationListenerService might not work as expected!"
            )
        }
        if (!NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()
            || NotificationUtils.isNotificationAccessEnabled(applicationContext)
            !== NotificationUtils.NotificationAccessStatus.ENABLED
        ) {
            Timber.e(
                NotifyService::class.java.toString() + " MUST be enabled for MusicStateInterceptor doing its work!"
            )
        }

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent == null) {
            Timber.e("WTF Intent is NULL!")
        } else {
            Timber.d("Intent: " + intent.action)
            // Either the start or the stop action creates the interceptor, so a stop that arrives
            // first creates one and then disengages it. Any other action creates nothing.
            if (musicStateInterceptor == null
                && (intent.action == "com.solvino.sunray.intent.action.ACTION_START_MUSIC_STATE_INTERCEPTOR" || intent.action == "com.solvino.sunray.intent.action.ACTION_STOP_MUSIC_STATE_INTERCEPTOR")
            ) {
                try {
                    musicStateInterceptor = MusicStateInterceptor(applicationContext, this)
                } catch (e: Exception) {
                    Timber.e("Failed to init MusicStateInterceptor: $e")
                }

            }

            when (intent.action) {
                "com.solvino.sunray.intent.action.ACTION_START_MUSIC_STATE_INTERCEPTOR" -> musicStateInterceptor?.engage()
                "com.solvino.sunray.intent.action.ACTION_STOP_MUSIC_STATE_INTERCEPTOR" -> musicStateInterceptor?.disengage()
                else -> Timber.d("Invalid intent action: ${intent.action}")
            }
        }
        // START_STICKY asks the system to restart the service after it is killed. A restart may
        // deliver a null intent, which is only logged above.
        return Service.START_STICKY
    }

    override fun onDestroy() {
        if (musicStateInterceptor != null) {
            musicStateInterceptor!!.disengage()
        }
        super.onDestroy()
    }

    override fun onListenerConnected() {
        Timber.d("Listener connected!")
        // Tells receivers of NOTIFY_SERVICE_CONNECTED that the listener is now bound.
        sendBroadcast(Intent(NOTIFY_SERVICE_CONNECTED))
        super.onListenerConnected()
    }

    override fun onListenerDisconnected() {
        Timber.d("Listener disconnected!")
        // Asks the system to bind this listener again after a disconnect.
        requestRebind(ComponentName(applicationContext, NotifyService::class.java))
        super.onListenerDisconnected()
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        Timber.d("onNotificationPosted: $sbn")
        // Notifications from packages not enabled in the app's notification settings are ignored.
        if (appSettings.notificationAppSettings.isNotificationEnabled(sbn.packageName)) {
            run {
                // Skip this app's own service notifications.
                if (sbn.packageName == applicationContext.packageName) {
                    // Only these three ids are skipped; any other notification from this app is
                    // handled like one from any other package.
                    when (sbn.id) {
                        9458, -105, R.id.cmu_gatt_service_notification ->
                            return@onNotificationPosted
                    }
                }

                // Format notification text.
                val extras = if (sbn.notification.extras == null) null else sbn.notification.extras
                // The title is the base of the text. For example, title "Inbox" with text "2 new"
                // gives "Inbox: 2 new". With an empty text and lines ["a", "", "b"] it gives
                // "Inbox: a b".
                var text = if (extras == null) "" else extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() ?: ""
                val detailedText =
                    if (extras == null) ""
                    else extras.getCharSequence(Notification.EXTRA_TEXT)
                // With no extras, both the title and the detailed text are empty and textLines
                // holds one empty line, so the text ends as a lone colon.
                val textLines =
                    if (extras == null) arrayOf("")
                    else extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)
                if (!TextUtils.isEmpty(detailedText)) {
                    text += ": $detailedText"
                } else if (textLines != null && textLines.size != 0) {
                    text += ":"
                    for (line in textLines) {
                        if (TextUtils.isEmpty(line)) {
                            continue
                        }
                        text += " $line"
                    }
                }

                Timber.d("notification received, (%s, %s): %s", sbn.packageName, getTargetAppId(sbn), text)
                // An empty text sends nothing and leaves notifyCache unchanged.
                if (!TextUtils.isEmpty(text)) {
                    val cache = NotifyCache(sbn.packageName, NotifyService.getTargetAppId(sbn), text, System.currentTimeMillis())
                    // Example: the same package, target id and text arriving at 1000 ms and again
                    // at 3500 ms differ by 2500, so the second is dropped. Arriving at 4000 ms
                    // instead, the gap is 3000, which is not below the threshold, so it is sent.
                    if (!cache.isDuplicate(notifyCache)) {
                        bleManager.sendNotification(
                            getTargetAppId(sbn),
                            getAppName(sbn),
                            text,
                            null
                        )
                    }
                    // The cache is replaced even after a duplicate. Each notification is therefore
                    // compared only with the one just before it, and a run of identical copies
                    // each under 3 s apart keeps being dropped.
                    notifyCache = cache
                }
            }
        }
    }

    /**
     * A removal only reaches the base class; nothing is sent over BLE.
     */
    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        super.onNotificationRemoved(sbn)
    }

    /**
     * This and the other RemoteController callbacks are dropped while no interceptor exists.
     */
    override fun onClientChange(clearing: Boolean) {
        if (musicStateInterceptor != null) {
            musicStateInterceptor!!.onClientChange(clearing)
        }
    }

    override fun onClientMetadataUpdate(metadataEditor: RemoteController.MetadataEditor?) {
        if (musicStateInterceptor != null) {
            musicStateInterceptor!!.onClientMetadataUpdate(metadataEditor)
        }
    }

    override fun onClientPlaybackStateUpdate(state: Int) {
        if (musicStateInterceptor != null) {
            musicStateInterceptor!!.onReceivePlaybackStateUpdated(state)
        }
    }

    /**
     * This overload passes on only the state; the time, position and speed are discarded.
     */
    override fun onClientPlaybackStateUpdate(state: Int, stateChangeTimeMs: Long, currentPosMs: Long, speed: Float) {
        if (musicStateInterceptor != null) {
            musicStateInterceptor!!.onReceivePlaybackStateUpdated(state)
        }
    }

    override fun onClientTransportControlUpdate(transportControlFlags: Int) {
        if (musicStateInterceptor != null) {
            musicStateInterceptor!!.onClientTransportControlUpdate(transportControlFlags)
        }
    }

    /**
     * Returns the package's user-visible label, or an empty string when the package manager cannot
     * find the package.
     */
    private fun getAppName(sbn: StatusBarNotification): String {
        val packageManager = applicationContext.packageManager
        var ai: ApplicationInfo? = null
        try {
            ai = packageManager.getApplicationInfo(sbn.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
        }

        return if (ai != null) packageManager.getApplicationLabel(ai).toString() else ""
    }

    /**
     * Snapshot of one handled notification, kept only for the duplicate check.
     */
    private class NotifyCache(
        internal var packageName: String,
        internal var targetAppId: String,
        internal var content: String,
        internal var lastReceivedTime: Long
    ) {

        /**
         * A notification counts as a duplicate only when the package, target id and content all
         * match and the two times are less than 3000 ms apart in either order. A null previous
         * entry never counts as one.
         */
        fun isDuplicate(cache: NotifyCache?): Boolean {
            if (cache == null) {
                return false
            }

            // 3 seconds.
            // Filter out duplicate notifications sent within duplicateThreshold.
            val duplicateThreshold: Long = 3000
            return Math.abs(cache.lastReceivedTime - lastReceivedTime) < duplicateThreshold && TextUtils.equals(
                packageName,
                cache.packageName
            ) && TextUtils.equals(targetAppId, cache.targetAppId) && TextUtils.equals(content, cache.content)
        }
    }

    companion object {
        // Apps whose own package name is used as the target app id.
        private val APPS_WITH_CUSTOM_ICON_MAP = HashMap<String, Boolean>()
        private val APPS_WITH_CUSTOM_ICON = arrayOf(
            "com.facebook.katana",
            "com.cnn.mobile.android.phone",
            "com.whatsapp",
            "com.solvino.sunray",
            "com.solvino.sunray.alpha",
            "com.solvino.sunray.dev",
            "com.bbm",
            "com.instagram.android",
            "com.kakao.talk",
            "jp.naver.line.android",
            "com.facebook.orca",
            "com.tencent.mobileqq",
            "com.snapchat.android",
            "com.twitter.android",
            "com.viber.voip",
            "com.tencent.mm",
            "com.zing.zalo"
        )
        private val TARGET_APP_ID_FOR_CATEGORY_CHAT = "chat"
        private val TARGET_APP_ID_FOR_CATEGORY_EMAIL = "email"

        /**
         * Builds the lookup map once, when the companion is first initialized. Every value is
         * true; only the keys are checked.
         */
        init {
            for (key in APPS_WITH_CUSTOM_ICON) {
                APPS_WITH_CUSTOM_ICON_MAP[key] = true
            }
        }

        /**
         * The checks run in order: a listed package keeps its own name, then a message or social
         * category gives "chat", then an email category gives "email", and anything else falls
         * back to the package name. Example: com.whatsapp with a message category stays
         * "com.whatsapp", while an unlisted app with CATEGORY_EMAIL gets "email".
         */
        @JvmStatic
        private fun getTargetAppId(sbn: StatusBarNotification): String {
            if (APPS_WITH_CUSTOM_ICON_MAP.containsKey(sbn.packageName)) {
                return sbn.packageName
            }
            if (isCategoryChat(sbn.notification)) {
                return TARGET_APP_ID_FOR_CATEGORY_CHAT
            }
            return if (isCategoryEmail(sbn.notification)) {
                TARGET_APP_ID_FOR_CATEGORY_EMAIL
            } else sbn.packageName
        }

        @JvmStatic
        private fun isCategoryChat(notification: Notification): Boolean {
            // A null or empty category never counts as chat.
            return !TextUtils.isEmpty(notification.category) && (TextUtils.equals(
                notification.category,
                Notification.CATEGORY_MESSAGE
            ) || TextUtils.equals(notification.category, Notification.CATEGORY_SOCIAL))
        }

        @JvmStatic
        private fun isCategoryEmail(notification: Notification): Boolean {
            return !TextUtils.isEmpty(notification.category) && TextUtils.equals(
                notification.category,
                Notification.CATEGORY_EMAIL
            )
        }

        /**
         * Sends the start action to this service. A true result only means startService did not
         * throw; it does not mean the interceptor was built or engaged. A SecurityException or
         * IllegalStateException is logged and gives false.
         */
        @JvmStatic
        fun startMusicStateInterceptor(): Boolean {
            var ok = false
            try {
                Timber.d("startMusicStateInterceptor")
                val appContext = SunrayApplication.getAppContext()
                val notifyService = Intent(SunrayApplication.getAppContext(), NotifyService::class.java)
                notifyService.action = "com.solvino.sunray.intent.action.ACTION_START_MUSIC_STATE_INTERCEPTOR"
                appContext.startService(notifyService)
                ok = true
            } catch (e: SecurityException) {
                Timber.e("Failed to trigger MusicStateInterceptor to start: $e")
            } catch (e: IllegalStateException) {
                Timber.e("Failed to trigger MusicStateInterceptor to start: $e")
            }

            return ok
        }

        /**
         * Same as the start helper, but with the stop action; the result has the same meaning.
         */
        @JvmStatic
        fun stopMusicStateInterceptor(): Boolean {
            var ok = false
            try {
                Timber.d("stopMusicStateInterceptor")
                val appContext = SunrayApplication.getAppContext()
                val notifyService = Intent(SunrayApplication.getAppContext(), NotifyService::class.java)
                notifyService.action = "com.solvino.sunray.intent.action.ACTION_STOP_MUSIC_STATE_INTERCEPTOR"
                appContext.startService(notifyService)
                ok = true
            } catch (e: SecurityException) {
                Timber.e("Failed to trigger MusicStateInterceptor to stop: $e")
            } catch (e: IllegalStateException) {
                Timber.e("Failed to trigger MusicStateInterceptor to stop: $e")
            }

            return ok
        }
    }
}
