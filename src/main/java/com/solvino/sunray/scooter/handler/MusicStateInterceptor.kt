/*
 * Tracks which media player is active, its track and whether it is playing, and sends changes to
 * the Bluetooth link. engage() picks one source: active media sessions on API levels above 22,
 * RemoteController on older ones, or a one-second poll of AudioManager.isMusicActive as the
 * fallback. Every source ends in triggerPlayerStatusUpdate, which updates the shared fields under
 * the instance lock and pushes a tick into an observable. That observable is debounced and then
 * calls sendMusicPlayerStatus. disengage() tears down whichever source ran and resets all state,
 * so engage() can run again.
 */
package com.solvino.sunray.scooter.handler

import android.content.ComponentName
import android.content.Context
import android.media.AudioManager
import android.media.MediaMetadataEditor
import android.media.MediaMetadataRetriever
import android.media.RemoteControlClient
import android.media.RemoteController
import android.media.session.MediaSessionManager
import android.os.Build
import android.os.Bundle
import android.service.notification.NotificationListenerService

import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.cmu.service.task.utils.CommonStruct
import com.solvino.sunray.communication.bt.BluetoothManagerV20
import com.solvino.sunray.notification.NotificationUtils
import com.solvino.sunray.notification.NotifyService
import com.solvino.sunray.preference.AppSettings
import com.solvino.sunray.utils.ObservableOrganizer

import io.reactivex.Emitter
import io.reactivex.Observable

import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

/**
 * The context is only used to get system services. The listener must be a NotifyService for the
 * session and RemoteController paths, because both cast it.
 */
class MusicStateInterceptor(context: Context, enabledNotificationListenerService: NotificationListenerService) : ObservableOrganizer(), MediaControllerCallback.MetadataUpdateListener {

    private var mediaSessionManager: MediaSessionManager? = null
    @Inject
    lateinit var bluetoothManagerV20: BluetoothManagerV20
    @Inject
    lateinit var appSettings: AppSettings

    private var _playerPkgName: String = ""
    private var _trackName: String = ""
    private var _isPlaying: Boolean = false
    private var _playerStatus: CommonStruct.PLAYER_STATUS = CommonStruct.PLAYER_STATUS.UNKNOWN
    /**
     * Set only when _playStatusObservable is subscribed, because Observable.create runs its block
     * per subscription. The latest subscription's emitter is the one kept.
     */
    private var _playStatusEmitter: Emitter<Boolean>? = null
    private var _playStatusObservable: Observable<Boolean>? = null
    private var ctx: Context
    private var validListener: NotificationListenerService? = null
    /**
     * Read under the same lock that triggerPlayerStatusUpdate writes under, so callers never see a
     * half-applied update.
     */
    val isPlaying: Boolean
        get() = synchronized(this) {
            _isPlaying
        }

    private var remoteController: WeakReference<RemoteController?>? = null
    /**
     * Strong reference that keeps the RemoteController behind the weak remoteController alive,
     * because alreadyEngaged and disengage only see it through get().
     */
    private var heldRemoteController: RemoteController? = null
    private var playerStateBundle: Bundle? = null
    private var mediaControllerCallback: MediaControllerCallback? = null
    /**
     * Held weakly; alreadyEngaged and disengage reach the listener only through get().
     */
    private var activeSessionChangedListener: WeakReference<MediaSessionManager.OnActiveSessionsChangedListener>? = null
    private var fixedRateTimer: Timer? = null
    /**
     * Last value seen by the timer, so only transitions trigger an update rather than every tick.
     */
    private var previousIsMusicActive = false

    init {
        // Only logs; construction goes on and engage() can still fall back to the timer.
        if (NotificationUtils.isNotificationAccessEnabled(enabledNotificationListenerService) != NotificationUtils.NotificationAccessStatus.ENABLED) {
            Timber.e("${enabledNotificationListenerService.javaClass.toString()} need to be enabled for MusicStateInterceptor doing its work! Or just use fixedRateTimer")
        }
        (SunrayApplication.getAppContext().applicationContext as SunrayApplication).appComponent.inject(this)
        // Starts as an empty reference so get() yields null and alreadyEngaged reports false.
        remoteController = WeakReference(null)
        ctx = context
        validListener = enabledNotificationListenerService
    }

    fun engage() {
        // Returns early if any source is active, so engage() never registers twice.
        if (alreadyEngaged()) {
            Timber.d("MusicStateInterceptor already engaged.")
            return
        }
        // No "player" key is set, so reads of it fall back to "unknown" until session metadata
        // supplies one.
        playerStateBundle = Bundle().apply {
            putBoolean("playing", false)
            putString("track", "unknown")
        }
        if (_playStatusObservable == null) {
            // Lazy: the block runs at subscription time, stores the emitter and emits false. After
            // the 400 ms debounce this sends the current (empty) track and UNKNOWN status once.
            _playStatusObservable = Observable.create {
                _playStatusEmitter = it
                _playStatusEmitter?.onNext(false)
            }
        }
        if (appSettings.isMusicStateInterceptorUseFixedRateTimer()) {
            Timber.d("Using fixedRateTimer directly.")
            useFallbackSolution()
        } else {
            Timber.d("Choosing based on Android version..")
            // API level 23 and above use media sessions; 22 and below use RemoteController.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                Timber.d("Running on device ${Build.VERSION.RELEASE}(${Build.VERSION.SDK_INT}). Using \"MediaController\".")
                mediaSessionManager = ctx.getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager
                try {
                    mediaControllerCallback = MediaControllerCallback(this@MusicStateInterceptor)
                    mediaSessionManager?.let {
                        activeSessionChangedListener = WeakReference(MediaSessionManager.OnActiveSessionsChangedListener { mediaControllers ->
                            Timber.d("Got ${mediaControllers?.size} controllers")
                            mediaControllers?.forEach {
                                Timber.d("controller: ${it.packageName}")
                            }
                            // An empty or null list leaves the current callback registration
                            // untouched.
                            if (null == mediaControllers || mediaControllers.isEmpty()) {
                                return@OnActiveSessionsChangedListener
                            }
                            //TODO: Currently only care about the first controller.
                            mediaControllerCallback?.let { callback ->
                                val lisOfOne = mediaControllers.take(1)
                                Timber.d("Only care about FIRST controller: ${lisOfOne.first().packageName}")
                                callback.registerActiveSessionCallback(ctx, lisOfOne)
                                callback.broadcastControllerState(lisOfOne.firstOrNull(), null)
                            }
                        })
                        // If the weak referent is already gone, this throws into the catch below
                        // and the timer takes over.
                        val calledAlready = activeSessionChangedListener?.get() ?: throw Exception("No valid listener.")
                        // Subscribed before any registration, so the emitter exists before the
                        // first callback can trigger an update.
                        subscribePlayStatusObservable()
                        // The ComponentName comes from the listener's class. If the listener is
                        // not a NotifyService, the cast throws and the catch switches to the
                        // timer.
                        it.addOnActiveSessionsChangedListener(calledAlready, ComponentName(ctx, (validListener as NotifyService)::class.java))
                        Timber.d("Add NotifyService as ActiveSessionChangedListener..")
                        mediaControllerCallback?.run {
                            // The changed-listener fires only on changes, so sessions that are
                            // already active are fetched here to report a player that was playing
                            // before engage().
                            val initialControllers = mediaSessionManager?.getActiveSessions(ComponentName(ctx, (validListener as NotifyService)::class.java)) ?: listOf()
                            if (initialControllers.isEmpty()) return@run
                            //TODO: CAUTION, currently only care about the first controller.
                            Timber.d("Only care about FIRST controller: ${initialControllers.take(1).first().packageName}")
                            this.registerActiveSessionCallback(ctx, initialControllers.take(1))
                            broadcastControllerState(initialControllers.firstOrNull(), null)
                        }
                    } ?: throw Exception("No available mediaSessionManager.")
                } catch (e: Exception) {
                    // Any exception here switches to the timer. That includes validListener not
                    // being a NotifyService.
                    Timber.e("Failed to register active MediaSession: $e")
                    useFallbackSolution()
                }
            } else {
                Timber.d("Running on device ${Build.VERSION.RELEASE}(${Build.VERSION.SDK_INT}). Using \"RemoteController\".")
                // This cast sits outside the try, so on this path a listener that is not a
                // NotifyService makes engage() throw.
                heldRemoteController = RemoteController(ctx, validListener as NotifyService)
                // Points the weak reference at the strongly held instance so alreadyEngaged sees
                // it as engaged.
                remoteController = WeakReference(heldRemoteController)
                try {
                    subscribePlayStatusObservable()
                    (ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager).registerRemoteController(remoteController?.get())
                } catch (e: RuntimeException) {
                    Timber.e("Error while registering RemoteController!")
                    useFallbackSolution()
                }
            }
        }
        Timber.d("MusicStateInterceptor has been ENGAGED!")
    }

    private fun useFallbackSolution() {
        Timber.d("Using \"FixedRateTimer\".")
        subscribePlayStatusObservable()
        // The timer thread is not a daemon. The task below starts at once and repeats every 1000
        // ms, and runs on that thread rather than the caller's.
        fixedRateTimer = Timer("MusicState", false)
        fixedRateTimer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                (ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager).run {
                    val isActive = isMusicActive

                    // Example: audio starts while the previous value is false. isActive is true,
                    // so PLAY is reported with player "unknown" and track "". Later ticks that
                    // still read true do nothing.
                    if (isActive != previousIsMusicActive) {
                        Timber.d("isMusicActive: $isActive")
                        this@MusicStateInterceptor.triggerPlayerStatusUpdate("unknown", "", if (isActive) CommonStruct.PLAYER_STATUS.PLAY else CommonStruct.PLAYER_STATUS.PAUSE)
                        previousIsMusicActive = isActive
                    }
                }
            }
        }, 0, 1000)
    }

    fun disengage() {
        if (!alreadyEngaged()) {
            Timber.d("MusicStateInterceptor already disengaged. Just return.")
            return
        }
        // Everything is torn down under the lock so a concurrent triggerPlayerStatusUpdate sees
        // either the old state or the fully reset state.
        synchronized(this) {
            activeSessionChangedListener?.get()?.let {
                mediaSessionManager?.removeOnActiveSessionsChangedListener(it)
                activeSessionChangedListener = null
            }
            mediaControllerCallback?.run {
                removeControllerCallback()
                mediaControllerCallback = null
            }
            // Both references are cleared so the RemoteController can be collected and
            // alreadyEngaged reads false.
            remoteController?.get()?.let {
                (ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager).unregisterRemoteController(it)
                remoteController = null
                heldRemoteController = null
            }
            fixedRateTimer?.run {
                cancel()
                fixedRateTimer = null
            }
            // Reset so that, after the next engage, the timer reports the first active tick as a
            // change.
            previousIsMusicActive = false
            playerStateBundle = null
            _playStatusEmitter = null
            // Nulling the observable makes the next engage() create a fresh one with a new
            // emitter.
            _playStatusObservable = null
            // Disposes the send subscriptions added by subscribePlayStatusObservable.
            clearDisposables()
            _playerPkgName = ""
            _trackName = ""
            _isPlaying = false
            _playerStatus = CommonStruct.PLAYER_STATUS.UNKNOWN
            Timber.d("MusicStateInterceptor has been DISENGAGED!")
        }
    }

    private fun alreadyEngaged(): Boolean {
        synchronized(this) {
            // Engaged means one of three things: the session path (both the listener and the
            // callback present), a live RemoteController, or a running timer.
            val alreadyEngaged = ((null != activeSessionChangedListener?.get() && null != mediaControllerCallback) || null != remoteController?.get() || null != fixedRateTimer)
            Timber.d("Check if engaged: $alreadyEngaged")
            return alreadyEngaged
        }
    }

    private fun triggerPlayerStatusUpdate(playerPkg: String, trackName: String, playerStatus: CommonStruct.PLAYER_STATUS) {
        synchronized(this) {
            // An update is emitted only if the player, the track or the status differs. Example:
            // the same player and track going from PLAY to PAUSE changes only the status, sets
            // _isPlaying to false and emits.
            if (_playerPkgName != playerPkg || _trackName != trackName || _playerStatus != playerStatus) {
                if (_playerPkgName != playerPkg) {
                    _playerPkgName = playerPkg
                    Timber.d("player changed as \"$playerPkg\"")
                }
                if (_trackName != trackName) {
                    _trackName = trackName
                    Timber.d("track changed as \"$trackName\"")
                }
                if (_playerStatus != playerStatus) {
                    _playerStatus = playerStatus
                    Timber.d("status changed as \"$playerStatus\"")
                }
                _isPlaying = (_playerStatus == CommonStruct.PLAYER_STATUS.PLAY)
                Timber.d("player: \"$_playerPkgName\", track: \"$trackName\", status changed to \"$playerStatus\"")
                // The value is only a tick; the pipeline ignores it and reads the fields at send
                // time.
                _playStatusEmitter?.onNext(true)
            }
        }
    }

    private fun subscribePlayStatusObservable() {
        // Debounce collapses bursts of updates into one send 400 ms after the last one. concatMap
        // runs the sends one after another in order. The fields are read outside the lock, so a
        // send carries whatever values are current when it runs.
        _playStatusObservable?.debounce(400, TimeUnit.MILLISECONDS)?.concatMap {
            bluetoothManagerV20.sendMusicPlayerStatus(_trackName, _playerStatus)
        }?.subscribe({
            if (it) {
                Timber.d("Send player \"$_playerPkgName\" status as \"$_playerStatus\" result succeed")
            } else {
                Timber.e("Send player \"$_playerPkgName\" status as \"$_playerStatus\" result failed")
            }
        }, {
            Timber.e("Send player \"$_playerPkgName\" status \"$_playerStatus\" result failed: $it")
        })?.let {
            // Registered so disengage's clearDisposables cancels this subscription.
            addToDisposables(it)
        }
    }

    fun onClientChange(clearing: Boolean) {
        Timber.d("onClientChange: $clearing")
    }

    fun onClientMetadataUpdate(metadataEditor: RemoteController.MetadataEditor?) {
        metadataEditor?.let {
            // With no duration, this defaults to 2 * 600 = 1200.
            val duration = it.getLong(MediaMetadataRetriever.METADATA_KEY_DURATION, 2 * 600L)
            val artistNoValue = "unknown"
            // The artist falls back to the album artist, then to "unknown".
            val artist = it.getString(MediaMetadataRetriever.METADATA_KEY_ARTIST, it.getString(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST, artistNoValue))
            val track = it.getString(MediaMetadataRetriever.METADATA_KEY_TITLE, "")
            // The artwork is read but the result is discarded.
            it.getBitmap(MediaMetadataEditor.BITMAP_KEY_ARTWORK, null)
            playerStateBundle?.run {
                putString("track", track)
                putString("artist", artist)
                putLong("duration", duration)
            }
            val isPlaying = playerStateBundle?.getBoolean("playing") ?: false
            // The RemoteController path never sets "player", so this is always "unknown" here
            // unless earlier session metadata put it in the bundle.
            val player = playerStateBundle?.getString("player") ?: "unknown"
            val trackInBundle = playerStateBundle?.getString("track") ?: "unknown"
            // A missing title was stored as "", so the track is "" rather than "unknown" on this
            // path.
            triggerPlayerStatusUpdate(player, trackInBundle, if (isPlaying) CommonStruct.PLAYER_STATUS.PLAY else CommonStruct.PLAYER_STATUS.PAUSE)
        }
    }

    fun onReceivePlaybackStateUpdated(state: Int) {
        // Any state other than PLAYSTATE_PLAYING, such as buffering or stopped, counts as PAUSE.
        playerStateBundle?.putBoolean("playing", (state == RemoteControlClient.PLAYSTATE_PLAYING))
        val player = playerStateBundle?.getString("player") ?: "unknown"
        val track = playerStateBundle?.getString("track") ?: "unknown"
        triggerPlayerStatusUpdate(player, track, if (state == RemoteControlClient.PLAYSTATE_PLAYING) CommonStruct.PLAYER_STATUS.PLAY else CommonStruct.PLAYER_STATUS.PAUSE)
    }

    fun onClientTransportControlUpdate(transportControlFlags: Int) {
        Timber.d("transportControlFlags: $transportControlFlags")
    }

    override fun onMetadataUpdated(metadata: Bundle?) {
        // Null metadata is ignored. If playerStateBundle is null (before engage or after
        // disengage), the update is skipped too.
        metadata ?: return
        playerStateBundle?.run {
            // Clearing first means keys missing from the new metadata fall back to "unknown" or
            // false instead of keeping stale values.
            clear()
            putAll(metadata)
            triggerPlayerStatusUpdate(getString("player") ?: "unknown", getString("track") ?: "unknown", if (getBoolean("playing")) CommonStruct.PLAYER_STATUS.PLAY else CommonStruct.PLAYER_STATUS.PAUSE)
        }
    }
}
