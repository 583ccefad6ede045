/*
 * Keeps the app's catalogue of licensed map products and navigation voices for the connected
 * scooter, and drives their download, unpacking, license-key install and deletion through the map
 * SDK and Android's DownloadManager. The single instance, built through getInstance, restores
 * saved download tasks on a background thread; sync then runs an RxJava chain that gathers backend
 * product records, the scooter's default license, store purchases and the SDK's map catalogue, and
 * swaps the result into the products and voices maps. Those maps and the download-task map are the
 * shared state: readers and writers hold the instance monitor, and most changes are written back
 * to AppSettings as JSON. DownloadManager completion broadcasts pass the downloaded file to the
 * matching task; onDownloadTaskCompleted then removes the task, installs keys and notifies
 * listeners on the main thread. Network, scooter and SDK-change events from the event bus and the
 * SDK listener trigger registration and fresh syncs.
 */
package com.solvino.sunray.model;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.solvino.map.SolvinoMapDeviceValidInstalledMapInfoData;
import com.solvino.map.SolvinoMapPolnavServerMapInfoData;
import com.solvino.map.SolvinoMapPolnavServerProductInfoData;
import com.solvino.map.SolvinoMapPolnavServerVoiceInfoData;
import com.solvino.map.SolvinoMapSdk;
import com.solvino.map.SolvinoMapWarrantyData;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.data.map.MergeMapInfoData;
import com.solvino.sunray.model.map.DownloadTaskUtil.DownloadTask;
import com.solvino.sunray.model.map.DownloadTaskUtil.MapDownloadTask;
import com.solvino.sunray.model.map.DownloadTaskUtil.VoiceDownloadTask;
import com.solvino.sunray.model.map.Map;
import com.solvino.sunray.model.map.MapFileUtil;
import com.solvino.sunray.model.map.MapUtil;
import com.solvino.sunray.model.map.ObsoleteMap;
import com.solvino.sunray.model.map.Product;
import com.solvino.sunray.model.map.Voice;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.service.pojo.map.AvnStatus;
import com.solvino.sunray.service.pojo.map.ProductItem;
import com.solvino.sunray.service.pojo.map.PurchaseReceipt;
import com.solvino.sunray.service.services.SolvinoService;
import com.solvino.sunray.utils.MobilePhoneInfo;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.Lazy;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Implements the SDK listener so the route-finish and map-changed callbacks can start syncs; the
 * remaining callbacks have empty bodies.
 */
public class MapManager implements SolvinoMapSdk.SolvinoMapSdkListener {
    /**
     * Singleton slot filled by getInstance, checked by the constructor guard, and read by isReady
     * in place of this.
     */
    private static MapManager mapManager;

    /**
     * Backend client for the product list, scooter licenses, free-map consumption and change, and
     * device registration.
     */
    @Inject
    SolvinoService mapService;

    /**
     * Persistent store for the JSON snapshots of products, voices and download tasks, and the
     * source of the serial number, VIN, displacement and user id pushed to the SDK.
     */
    @Inject
    AppSettings appSettings;

    /**
     * Used only by purchaseMap, to have the backend verify a store purchase receipt.
     */
    @Inject
    ApiDataRepository apiDataRepository;

    /**
     * Wrapped in Lazy so the SDK instance is obtained on the first get() rather than at injection
     * time; every access in this class goes through get().
     */
    @Inject
    public Lazy<SolvinoMapSdk> solvinoMapSdk;

    /**
     * Source of the current network and scooter connection state, checked before registering or
     * syncing.
     */
    @Inject
    EventManager eventManager;

    @Inject
    Bus eventBus;

    /**
     * Supplies owned purchases and purchase history from the store for the personal-license stage
     * of sync.
     */
    @Inject
    MapPurchaseBroker mapPurchaseBroker;

    /**
     * Products keyed by display name, in insertion order. Replaced as a whole near the end of each
     * sync and read by the query methods, all while holding the instance monitor.
     */
    private final LinkedHashMap<String, Product> products = new LinkedHashMap<>();

    /**
     * Voices keyed by voice name, rebuilt by fetchVoices from the SDK's voice catalogue on each
     * successful sync.
     */
    private final LinkedHashMap<String, Voice> voices = new LinkedHashMap<>();

    /**
     * Active downloads keyed as MAP@<name> or VOICE@<name>. The prefix decides which task class
     * the start-up restore rebuilds, and the cancel, progress and completion methods look tasks up
     * by the same keys, so every key must carry it.
     */
    private final LinkedHashMap<String, DownloadTask> downloadTasks = new LinkedHashMap<>();

    /**
     * Listeners are held weakly so a registered screen can be collected without unregistering;
     * entries whose listener has been collected stay in the list and are skipped when firing.
     */
    private final List<WeakReference<MapListener>> mapListeners = new ArrayList<>();

    /**
     * Handler on the main looper; every listener callback is posted through it, whatever thread
     * fired the change.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * True while a sync chain is running; sync claims it with compareAndSet so only one chain runs
     * at a time.
     */
    private final AtomicBoolean syncing = new AtomicBoolean(false);

    /**
     * Handle to the running sync chain; sync treats a null or disposed handle as proof that the
     * syncing flag is left over and clears it.
     */
    private Disposable syncSubscription = null;

    private final AtomicBoolean mapChinaConsuming = new AtomicBoolean(false);

    /**
     * Set when a registration call starts; only a failed call clears it again, so at most one
     * registration is in flight at a time.
     */
    private final AtomicBoolean isRegisteredToServer = new AtomicBoolean(false);

    /**
     * Time of the last successful product-list fetch, or -1 before the first success and while a
     * fetch is under way; the cache check requires it to be above zero.
     */
    private long lastSolvinoProductsSyncTimestamp = -1L;

    /**
     * Same role as the product-list timestamp, for the scooter license stage.
     */
    private long lastScooterLicenseSyncTimestamp = -1L;

    /**
     * Same role as the product-list timestamp, for the store purchase stage.
     */
    private long lastPersonalLicenseSyncTimestamp = -1L;

    /**
     * Time of the last successful SDK catalogue update, or -1 until one succeeds or while one is
     * under way.
     */
    private long lastPolnavDatabaseSyncTimestamp = -1L;

    /**
     * Collects the subscriptions for SDK setup, license installs and registration so
     * clearDisposable can cancel them together; the sync chain is held separately in
     * syncSubscription.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Matches only the DownloadManager completion broadcast.
     */
    protected IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

    /**
     * Matches the finished download's id against the stored tasks; an id with no matching task
     * only causes a change notification.
     */
    protected BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction()) && intent.hasExtra(DownloadManager.EXTRA_DOWNLOAD_ID)) {
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
                if (downloadId != -1L) {
                    // The broadcast carries only the id, so the DownloadManager is queried again
                    // for the outcome and the file location.
                    DownloadManager mgr = (DownloadManager) SunrayApplication.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
                    File localFile = null;
                    if (mgr != null) {
                        DownloadManager.Query q = new DownloadManager.Query();
                        q.setFilterById(downloadId);
                        try (Cursor c = mgr.query(q)) {
                            if (c != null && c.moveToFirst()) {
                                // Only a successful download yields a file; any other status
                                // leaves localFile null, and doUnzip on a matching task is still
                                // called, with null.
                                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                    String localURI = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                    if (localURI != null) {
                                        try {
                                            // COLUMN_LOCAL_URI is a URI string, so it is parsed
                                            // with java.net.URI before building the File; a
                                            // malformed value is logged and leaves the file null.
                                            localFile = new File(new URI(localURI));
                                        } catch (URISyntaxException e) {
                                            Timber.e(e);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Holding the instance monitor keeps downloadTasks from changing while it is
                    // scanned.
                    synchronized (MapManager.this) {
                        for (DownloadTask downloadTask : downloadTasks.values()) {
                            if (downloadTask != null && downloadTask.getDownloadId() == downloadId) {
                                downloadTask.doUnzip(localFile);
                            }
                        }
                    }
                    // Fired for every valid id, matched or not, so progress views refresh.
                    fireMapModelChanged();
                }
            }
        }
    };

    /**
     * Cached answer for hasLicensedAndInstalledMap, recomputed by syncLicensedAndInstalledMap near
     * the end of each successful sync; false until then.
     */
    private boolean licensedAndInstalledMapCheck = false;

    /**
     * Background thread that restores download tasks; initialized() joins it so the save methods
     * do not write before the restore has finished.
     */
    private final Thread initThread;

    /**
     * Protected so that instances come from getInstance; a construction after the static slot is
     * set throws. The guard and getInstance lock the same class monitor.
     */
    protected MapManager() {
        synchronized (MapManager.class) {
            if (mapManager != null) {
                throw new RuntimeException("Please use getInstance() method to get the single instance of MapManager.");
            }
        }
        ((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);
        // Starts the SDK identity setup on its own thread; the constructor does not wait for it.
        setupMapSDK();
        // restore saved data
        initThread = new Thread(){
            @Override
            public void run() {
                try {
                    // delete leftover unzipping folders
                    DownloadTask.delete(new File(new File(getSdkPath(), "Map"), ".unzipping"), true);
                    DownloadTask.delete(new File(new File(getSdkPath(), "Sound"), ".unzipping"), true);
                    // The monitor is held for the whole restore, so methods that need it,
                    // including the completion receiver, wait until the task list is rebuilt.
                    synchronized (MapManager.this) {
                        DownloadManager mgr = (DownloadManager) SunrayApplication.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
                        // restore download tasks
                        downloadTasks.clear();
                        String downloadTasksData = appSettings.getMapManagerDownloadTasks();
                        if (downloadTasksData != null) {
                            // The stored object maps each task key to its JSON; a malformed
                            // document throws to the outer catch, which logs it, and no task is
                            // restored.
                            JSONObject jsonObject = new JSONObject(downloadTasksData);
                            for (Iterator<String> iter = jsonObject.keys(); iter.hasNext(); ) {
                                String key = iter.next();
                                DownloadTask task = null;
                                try {
                                    JSONObject jsonObject1 = jsonObject.optJSONObject(key);
                                    if (jsonObject1 != null) {
                                        // The key prefix picks the task class; a key with neither
                                        // prefix produces no task and is dropped.
                                        if (key.startsWith("MAP@")) {
                                            task = new MapDownloadTask(MapManager.this, jsonObject1);
                                        } else if (key.startsWith("VOICE@")) {
                                            task = new VoiceDownloadTask(MapManager.this, jsonObject1);
                                        }
                                    }
                                } catch (Exception e) {
                                    Timber.e(e);
                                }
                                if (task != null) {
                                    // Defaults to FAILED, so an id the DownloadManager no longer
                                    // knows (an empty cursor) is dropped below.
                                    int status = DownloadManager.STATUS_FAILED;
                                    String localURI = null;
                                    if (mgr != null) {
                                        DownloadManager.Query q = new DownloadManager.Query();
                                        q.setFilterById(task.getDownloadId());
                                        try (Cursor c = mgr.query(q)) {
                                            if (c != null && c.moveToFirst()) {
                                                status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                                                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                                    localURI = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                                }
                                            }
                                        }
                                    } else {
                                        // Without a DownloadManager the state cannot be checked,
                                        // so the task is kept as pending.
                                        status = DownloadManager.STATUS_PENDING;
                                    }
                                    // A download already marked successful is kept and unpacked at
                                    // once; FAILED, including unknown ids, is dropped; any other
                                    // status, such as pending, running or paused, is kept so the
                                    // completion broadcast can finish it.
                                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                        downloadTasks.put(key, task);
                                        if (localURI != null) {
                                            try {
                                                task.doUnzip(new File(new URI(localURI)));
                                            } catch (URISyntaxException e) {
                                                Timber.e(e);
                                            }
                                        }
                                    } else if (status != DownloadManager.STATUS_FAILED) {
                                        downloadTasks.put(key, task);
                                    }
                                }
                            }
                        }
                    }
                    // Listeners learn about the restored tasks after the monitor is released.
                    fireMapModelChanged();
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        };
        // Started before the listener and receiver registrations below, so a completion broadcast
        // can arrive while the restore holds the monitor; the receiver then waits for it.
        initThread.start();

        // Registered so the SDK's route-finish and map-changed callbacks reach this manager.
        solvinoMapSdk.get().registerSolvinoMapSdkListener(this);
        eventBus.register(this);
        // From Android O the overload with an export flag is used; older releases use the
        // two-argument form.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            SunrayApplication.getAppContext().registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            SunrayApplication.getAppContext().registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Lazy singleton; synchronized on the class, which makes the null check and the construction
     * one step.
     */
    public synchronized static MapManager getInstance() {
        if (mapManager == null) {
            mapManager = new MapManager();
        }
        return mapManager;
    }

    public static final String PRODUCT_EUROPE = "Europe";
    public static final String PRODUCT_KOREA = "Korea";
    public static final String PRODUCT_TAIWAN = "Taiwan_RM";

    /**
     * Time units in milliseconds; a day works out to 24 × 60 × 60 × 1000 = 86,400,000.
     */
    public static final long MILLISECOND_PER_SECOND = 1000L;
    public static final long MILLISECOND_PER_MINUTE = 60L * MILLISECOND_PER_SECOND;
    public static final long MILLISECOND_PER_HOUR = 60L * MILLISECOND_PER_MINUTE;
    public static final long MILLISECOND_PER_DAY = 24L * MILLISECOND_PER_HOUR;

    public static final int YEAR_PURCHASE_VALIDITY = 3;

    /**
     * Free-map change window: 14 × 86,400,000 = 1,209,600,000 ms after the product's first use,
     * checked by canChangeFreeMap.
     */
    public static final long DAY_CAN_CHANGE_FREE_MAP = 14L;
    public static final long MILLISECOND_CAN_CHANGE_FREE_MAP = DAY_CAN_CHANGE_FREE_MAP * MILLISECOND_PER_DAY;

    /**
     * The scooter identity getters return values only while the last connection is younger than 3
     * days, that is 259,200,000 ms.
     */
    public static final long DAY_CONNECTION_VALID = 3L;
    public static final long MILLISECOND_CONNECTION_VALID = DAY_CONNECTION_VALID * MILLISECOND_PER_DAY;

    /**
     * A timeout of 0 for any sync stage means always fetch fresh data and never reuse it.
     */
    public static final long TIMEOUT_SYNC_ALWAYS = 0L;
    /**
     * A timeout of -1 means reuse a stage's data whenever that stage has succeeded since this
     * instance was built, and fetch only when it has not.
     */
    public static final long TIMEOUT_SYNC_IF_HAVE_NOT_DONE_SO_YET = -1L;

    /**
     * Headroom added to a download's size when checking free space: 10 × 1024 × 1024 = 10,485,760
     * bytes.
     */
    protected static final long BYTE_DOWNLOAD_BUFFER = 10L * 1024L * 1024L;

    /**
     * Brings the SDK's stored identity in line with AppSettings on a new thread: it logs the user
     * in when the SDK has no user but settings have one, and reports a scooter connection when
     * settings hold a serial number, VIN or displacement the SDK has not persisted. An exception
     * thrown inside reaches the error consumer and is only logged.
     */
    private void setupMapSDK() {
        Timber.d("setupMapSDK");
        Disposable disposable = Single.unsafeCreate((SingleSource<Boolean>) observer -> {
            // check: user ID
            if (solvinoMapSdk.get().getUserId() == null && appSettings.getUserId() != null) {
                solvinoMapSdk.get().userLoggedIn(appSettings.getUserId());
            }
            // check: scooter info
            if (!((solvinoMapSdk.get().getPersistentDashboardId() != null || appSettings.getSerialNo() == null) && (solvinoMapSdk.get().getPersistentScooterId() != null || appSettings.getVinNumber() == null)) || !(solvinoMapSdk.get().getPersistentCcValue() > 0 || appSettings.getScooterInfoDisplacement(appSettings.getSerialNo()) <= 0)) {
                solvinoMapSdk.get().scooterConnected(appSettings.getSerialNo(), appSettings.getVinNumber(), appSettings.getScooterInfoDisplacement(appSettings.getSerialNo()));
            }
            observer.onSuccess(true);
        }).subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .subscribe(result -> Timber.d("SolvinoMapSdk has been ready"), throwable -> Timber.e(throwable));
        compositeDisposable.add(disposable);
    }

    /**
     * Reports whether the restore thread has finished. With waitForInitialization it blocks until
     * the thread ends and then returns true, also when the join was interrupted; without it, a
     * running thread gives false at once.
     */
    public synchronized boolean initialized(boolean waitForInitialization) {
        if (initThread.isAlive()) {
            if (waitForInitialization) {
                try {
                    initThread.join();
                } catch (InterruptedException e) {
                    Timber.e(e);
                }
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Writes the products map to settings under the SDK's current scooter id; nothing is written
     * while there is no scooter id. It first waits for the restore, then serializes while holding
     * the monitor so a sync cannot change the map mid-write. Null keys, null products and products
     * whose toJSONObject returns null are left out.
     */
    protected void saveProducts() throws JSONException {
        initialized(true);
        synchronized (this) {
            String scooterId = solvinoMapSdk.get().getScooterId();
            if (scooterId != null) {
                JSONObject jsonObject = new JSONObject();
                for (String productDisplayName : products.keySet()) {
                    if (productDisplayName != null) {
                        Product product = products.get(productDisplayName);
                        if (product != null) {
                            JSONObject jsonObject1 = product.toJSONObject();
                            if (jsonObject1 != null) {
                                jsonObject.put(productDisplayName, jsonObject1);
                            }
                        }
                    }
                }
                appSettings.setMapManagerProducts(scooterId, jsonObject.toString());
            }
        }
    }

    /**
     * Same shape as saveProducts for the voices map, stored under the current scooter id.
     */
    protected void saveVoices() throws Exception {
        initialized(true);
        synchronized (this) {
            String scooterId = solvinoMapSdk.get().getScooterId();
            if (scooterId != null) {
                JSONObject jsonObject = new JSONObject();
                for (String voiceName : voices.keySet()) {
                    if (voiceName != null) {
                        Voice voice = voices.get(voiceName);
                        if (voice != null) {
                            JSONObject jsonObject1 = voice.toJSONObject();
                            if (jsonObject1 != null) {
                                jsonObject.put(voiceName, jsonObject1);
                            }
                        }
                    }
                }
                appSettings.setMapManagerVoices(scooterId, jsonObject.toString());
            }
        }
    }

    /**
     * Stores each download task under its MAP@/VOICE@ key so the start-up restore can rebuild it.
     * Unlike products and voices, the tasks are not tied to a scooter id, and an empty map writes
     * an empty object.
     */
    protected void saveDownloadTasks() throws Exception {
        initialized(true);
        synchronized (this) {
            JSONObject jsonObject = new JSONObject();
            for (String key : downloadTasks.keySet()) {
                if (key != null) {
                    DownloadTask downloadTask = downloadTasks.get(key);
                    if (downloadTask != null) {
                        JSONObject jsonObject1 = downloadTask.toJSONObject();
                        if (jsonObject1 != null) {
                            jsonObject.put(key, jsonObject1);
                        }
                    }
                }
            }
            appSettings.setMapManagerDownloadTasks(jsonObject.toString());
        }
    }

    /**
     * Writes all three snapshots in turn; an exception from an earlier step stops the later ones.
     */
    public void save() throws Exception {
        initialized(true);
        saveProducts();
        saveVoices();
        saveDownloadTasks();
    }

    /**
     * Adds the listener once; a listener already present, compared by identity, is ignored.
     */
    public void registerMapListener(MapListener mapListener) {
        synchronized (mapListeners) {
            for (WeakReference<MapListener> weakReference : mapListeners) {
                if (weakReference.get() == mapListener) {
                    return;
                }
            }
            mapListeners.add(new WeakReference<>(mapListener));
        }
    }

    /**
     * Removes the first entry that refers to this listener by identity; an unknown listener is a
     * no-op.
     */
    public void unregisterMapListener(MapListener mapListener) {
        synchronized (mapListeners) {
            WeakReference<MapListener> mapListenerWeakReference = null;
            for (WeakReference<MapListener> weakReference : mapListeners) {
                MapListener listener = weakReference.get();
                if (listener == mapListener) {
                    mapListenerWeakReference = weakReference;
                    break;
                }
            }
            if (mapListenerWeakReference != null) {
                mapListeners.remove(mapListenerWeakReference);
            }
        }
    }

    /**
     * Posts onMapModelChanged to the main thread for each live listener, so callers may fire from
     * any thread; the callbacks run after this method returns.
     */
    public void fireMapModelChanged() {
        synchronized (mapListeners) {
            for (WeakReference<MapListener> weakReference : mapListeners) {
                final MapListener listener = weakReference.get();
                if (listener != null) {
                    mainHandler.post(listener::onMapModelChanged);
                }
            }
        }
    }

    /**
     * Same dispatch as fireMapModelChanged for a finished task, carrying its exception, or null on
     * success.
     */
    public void fireDownloadTaskCompleted(final DownloadTask downloadTask, final Exception e) {
        synchronized (mapListeners) {
            for (WeakReference<MapListener> weakReference : mapListeners) {
                final MapListener listener = weakReference.get();
                if (listener != null) {
                    mainHandler.post(() -> listener.onDownloadTaskCompleted(downloadTask, e));
                }
            }
        }
    }

    /**
     * Rebuilds a products map from its stored JSON, keyed as it was saved. Null input gives an
     * empty map; a JSONException drops any entries already read and also yields an empty map;
     * non-object values are skipped.
     */
    protected static LinkedHashMap<String, Product> jsonToProductMap(String data) {
        if (data != null) {
            try {
                LinkedHashMap<String, Product> productHashMap = new LinkedHashMap<>();
                JSONObject jsonObject = new JSONObject(data);
                for (Iterator<String> iter = jsonObject.keys(); iter.hasNext(); ) {
                    String key = iter.next();
                    JSONObject jsonObject1 = jsonObject.optJSONObject(key);
                    if (jsonObject1 != null) {
                        Product product = new Product(jsonObject1);
                        productHashMap.put(key, product);
                    }
                }
                return productHashMap;
            } catch (JSONException e) {
                Timber.e(e);
            }
        }
        return new LinkedHashMap<>();
    }

    /**
     * Same parsing as jsonToProductMap, for stored voices.
     */
    protected static LinkedHashMap<String, Voice> jsonToVoices(String data) {
        if (data != null) {
            try {
                LinkedHashMap<String, Voice> voiceHashMap = new LinkedHashMap<>();
                JSONObject jsonObject = new JSONObject(data);
                for (Iterator<String> iter = jsonObject.keys(); iter.hasNext(); ) {
                    String key = iter.next();
                    JSONObject jsonObject1 = jsonObject.optJSONObject(key);
                    if (jsonObject1 != null) {
                        Voice voice = new Voice(jsonObject1);
                        voiceHashMap.put(key, voice);
                    }
                }
                return voiceHashMap;
            } catch (JSONException e) {
                Timber.e(e);
            }
        }
        return new LinkedHashMap<>();
    }


    /**
     * Runs one refresh unless the SDK is uninitialised or invalid or a chain is already running.
     * Each timeout governs one stage: 0 always fetches, -1 reuses data once that stage has
     * succeeded, a positive value reuses data fetched within that many milliseconds. The product
     * list, scooter license and store purchase stages run on the io scheduler; the SDK catalogue
     * update, map building, voices and the installed-map check run on the main thread.
     */
    public void sync(final long timeoutSolvinoProductsSync, final long timeoutScooterLicenseSync, final long timeoutPersonalLicenseSync, final long timeoutPolnavDatabaseSync) {
        if (!shouldSync()) {
            return;
        }
        Timber.tag("jdoe").e("mapSync");

        synchronized (this) {
            // A null or disposed handle means no chain is alive, so a leftover true flag is
            // cleared before the claim below.
            if (syncSubscription == null || syncSubscription.isDisposed()) {
                syncing.set(false);
            }
            // Only the caller that turns the flag from false to true builds the chain; a
            // concurrent call leaves without doing anything.
            if (syncing.compareAndSet(false, true)) {
                // The stored snapshot is the fallback for stages that reuse data or whose network
                // call fails.
                final LinkedHashMap<String, Product> cachedProducts = loadCachedProducts();

                syncSubscription = fetchSolvinoProducts(cachedProducts, timeoutSolvinoProductsSync)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.schedulers.Schedulers.io())
                        .concatMap(theProducts -> fetchScooterLicense(theProducts, cachedProducts, timeoutScooterLicenseSync))
                        .concatMap(theProducts -> fetchPersonalLicense(theProducts, cachedProducts, timeoutPersonalLicenseSync))
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .concatMap(theProducts -> updateSDKInfo(theProducts, timeoutPolnavDatabaseSync))
                        .map(theProducts -> {
                            // Filled by getMergeMapInfoDataHashMap with product display name to
                            // localized name, used to localise the products below.
                            final LinkedHashMap<String, String> poolProductDisplayLocalName = new LinkedHashMap<>();
                            final LinkedHashMap<String, MergeMapInfoData> mergeMapInfoDataHashMap = getMergeMapInfoDataHashMap(poolProductDisplayLocalName);
                            final LinkedHashMap<String, LinkedHashMap<String, List<SolvinoMapPolnavServerMapInfoData>>> polnavProductsHashMap = getPolnavProductsHashMap(mergeMapInfoDataHashMap);
                            // With licensing, only products named both by the earlier stages and
                            // by the SDK catalogue survive, and each takes the newest map builds
                            // its license covers. Without it, a default product is created for
                            // each catalogue product.
                            if (solvinoMapSdk.get().licenseRequired()) {
                                // Iterates over a copy of the keys because products missing from
                                // the catalogue are removed from the map inside the loop.
                                for (final String theProductDisplayName : new ArrayList<>(theProducts.keySet())) {
                                    final Product theProduct = theProducts.get(theProductDisplayName);
                                    final LinkedHashMap<String, List<SolvinoMapPolnavServerMapInfoData>> mapInfoDataHashMap = polnavProductsHashMap.get(theProductDisplayName);
                                    if (theProduct == null || mapInfoDataHashMap == null) {
                                        theProducts.remove(theProductDisplayName);
                                        continue;
                                    }
                                    theProduct.setLocalizedDisplayName(poolProductDisplayLocalName.get(theProductDisplayName));
                                    for (final String mapName : mapInfoDataHashMap.keySet()) {
                                        if (mapName == null) {
                                            continue;
                                        }
                                        final List<SolvinoMapPolnavServerMapInfoData> mapInfoDataList = mapInfoDataHashMap.get(mapName);
                                        if (mapInfoDataList == null) {
                                            continue;
                                        }
                                        // Picks the newest build not newer than the product's
                                        // expiry, so a license that has run out keeps the last
                                        // build it covered.
                                        final SolvinoMapPolnavServerMapInfoData mapInfoData = findLatestLicensedMap(mapInfoDataList, theProduct.getExpiredDate());
                                        if (mapInfoData == null) {
                                            continue;
                                        }
                                        // Non-null only when the build on disk is an older entry
                                        // of this same map; the entry then becomes an ObsoleteMap
                                        // built from the old data and constructed with the newest
                                        // map.
                                        final SolvinoMapPolnavServerMapInfoData oldMapInfoData = findObsoleteMap(mapInfoDataList, mapInfoData);
                                        LinkedHashMap<String, Map> theMaps = theProduct.getMaps();
                                        if (theMaps == null) {
                                            theMaps = new LinkedHashMap<>();
                                            theProduct.setMaps(theMaps);
                                        }
                                        final MergeMapInfoData mergeMapInfoData = mergeMapInfoDataHashMap.get(mapInfoData.getMapName());
                                        if (mergeMapInfoData == null) {
                                            continue;
                                        }
                                        Map theMap = new Map();
                                        createMapFromMapInfoData(theMap, mapInfoData, mergeMapInfoData);
                                        theMaps.put(theMap.getName(), theMap);
                                        if (oldMapInfoData != null) {
                                            // Each entry in this list has the same map name, so
                                            // the put below replaces the map stored just above,
                                            // under the same key, with the ObsoleteMap.
                                            theMap = new ObsoleteMap(null, theMap);
                                            createMapFromMapInfoData(theMap, oldMapInfoData, mergeMapInfoData);
                                        }
                                        theMaps.put(theMap.getName(), theMap);
                                    }
                                }
                                // Marks maps the SDK reports as validly installed on the device,
                                // matching by map code.
                                updateDeviceValidInstalledMapInfoData(theProducts);
                            } else {
                                for (final String displayName : polnavProductsHashMap.keySet()) {
                                    if (displayName == null) {
                                        continue;
                                    }

                                    // Built for the SDK's user; its expiry then bounds the build
                                    // chosen below, as for licensed products.
                                    final Product theProduct = MapUtil.createDefaultProduct(displayName, solvinoMapSdk.get().getUserId());

                                    final LinkedHashMap<String, List<SolvinoMapPolnavServerMapInfoData>> productMaps = polnavProductsHashMap.get(displayName);
                                    if (productMaps != null) {
                                        final LinkedHashMap<String, Map> theMaps = new LinkedHashMap<>();

                                        for (final String mapName : productMaps.keySet()) {
                                            if (mapName == null) {
                                                continue;
                                            }
                                            final List<SolvinoMapPolnavServerMapInfoData> mapInfoDataList = productMaps.get(mapName);
                                            if (mapInfoDataList == null) {
                                                continue;
                                            }

                                            final SolvinoMapPolnavServerMapInfoData mapInfoData = findLatestLicensedMap(mapInfoDataList, theProduct.getExpiredDate());
                                            if (mapInfoData == null) {
                                                continue;
                                            }
                                            final MergeMapInfoData mergeMapInfoData = mergeMapInfoDataHashMap.get(mapInfoData.getMapName());
                                            if (mergeMapInfoData == null) {
                                                continue;
                                            }

                                            Map theMap = new Map();
                                            createMapFromMapInfoData(theMap, mapInfoData, mergeMapInfoData);

                                            theMaps.put(theMap.getName(), theMap);
                                        }
                                        theProduct.setMaps(theMaps);
                                    }
                                    theProducts.put(theProduct.getDisplayName(), theProduct);
                                }
                            }
                            // Swaps in the new products while holding the monitor, so queries see
                            // either the old or the new set, then saves them.
                            synchronized (MapManager.this) {
                                products.clear();
                                if (theProducts != null) {
                                    products.putAll(theProducts);
                                }
                                try {
                                    saveProducts();
                                } catch (Exception e) {
                                    Timber.tag("jdoe").e(e);
                                }
                            }
                            return true;
                        })
                        .map(result -> fetchVoices())
                        .map(result -> syncLicensedAndInstalledMap())
                        .observeOn(io.reactivex.schedulers.Schedulers.io())
                        .onErrorResumeNext(throwable -> {
                            // Any failure in the chain lands here: the stored products and voices
                            // are restored and the chain continues with false, so the subscriber
                            // below still installs keys, releases the flag and notifies listeners.
                            Timber.tag("jdoe").e(throwable);
                            synchronized (MapManager.this) {
                                products.clear();
                                products.putAll(loadCachedProducts());
                                voices.clear();
                                voices.putAll(loadCachedVoices());
                            }
                            return Observable.just(false);
                        })
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doAfterTerminate(() -> {
                            // Runs after the chain ends, clearing the handle and the flag as the
                            // subscriber does.
                            syncSubscription = null;
                            syncing.set(false);
                        })
                        .subscribe(result -> {
                            try {
                                synchronized (this) {
                                    // Installs keys for downloaded maps that lack one and sends
                                    // warranty expiries to the SDK from the products just stored;
                                    // the empty action means nothing waits for the installs.
                                    installLicense(setMapWarrantyData(), () ->  {  });
                                }
                            } finally {
                                // Releasing the flag in finally lets a later sync start even if
                                // the license step threw.
                                synchronized (MapManager.this) {
                                    if (syncSubscription != null) {
                                        syncSubscription.dispose();
                                    }
                                    syncSubscription = null;
                                    syncing.set(false);
                                }
                                fireMapModelChanged();
                            }
                        }, throwable -> {
                            try {
                                // Errors reaching the subscriber are only logged; the flag is
                                // still released.
                                Timber.tag("jdoe").e(throwable);
                            } finally {
                                synchronized (MapManager.this) {
                                    syncSubscription = null;
                                    syncing.set(false);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Both states are read live from the SDK on each call.
     */
    private boolean shouldSync() {
        return solvinoMapSdk.get().isInitialized()
                && !solvinoMapSdk.get().isInvalid();
    }

    /**
     * Reads the products stored for the SDK's current scooter id; a missing or malformed snapshot
     * yields an empty map.
     */
    private LinkedHashMap<String, Product> loadCachedProducts() {
        return jsonToProductMap(appSettings.getMapManagerProducts(solvinoMapSdk.get().getScooterId()));
    }

    private LinkedHashMap<String, Voice> loadCachedVoices() {
        return jsonToVoices(appSettings.getMapManagerVoices(solvinoMapSdk.get().getScooterId()));
    }

    /**
     * Deferred so the license check and the cache decision run at subscription time, not when the
     * chain is assembled. Without licensing the stage emits an empty map for the map-building step
     * to fill. The timestamp is reset before the request, so after a failure the cache is not
     * reused until a fetch succeeds; the failure itself falls back to the ids in the stored
     * snapshot.
     */
    private Observable<LinkedHashMap<String, Product>> fetchSolvinoProducts(
            LinkedHashMap<String, Product> cachedProducts,
            long timeoutSolvinoProductsSync) {
        return Observable.defer(() -> {
            if (!solvinoMapSdk.get().licenseRequired()) {
                return Observable.just(new LinkedHashMap<>());
            }
            if (shouldUseCachedProductsData(cachedProducts, timeoutSolvinoProductsSync)) {
                return Observable.just(mergeCachedData(cachedProducts));
            }
            lastSolvinoProductsSyncTimestamp = -1L;
            return mapService.getProductList("google")
                    .map(this::processSolvinoProducts)
                    .onErrorResumeNext(throwable -> {
                        return Observable.just(mergeCachedData(cachedProducts));
                    });

        });
    }

    /**
     * True when a snapshot exists, a fetch has succeeded, and the timeout is negative or has not
     * yet elapsed. With a one-day timeout of 86,400,000 ms and a fetch 2 hours ago, 7,200,000 <
     * 86,400,000, so the cache is used; a timeout of 0 never uses it.
     */
    private boolean shouldUseCachedProductsData(LinkedHashMap<String, Product> cachedProducts,
                                       long timeoutSolvinoProductsSync) {
        return cachedProducts != null && lastSolvinoProductsSyncTimestamp > 0 &&
                (timeoutSolvinoProductsSync < 0 ||
                        (timeoutSolvinoProductsSync > 0 && System.currentTimeMillis() - lastSolvinoProductsSyncTimestamp < timeoutSolvinoProductsSync));
    }

    /**
     * Same rule as shouldUseCachedProductsData, using the scooter license timestamp.
     */
    private boolean shouldUseCachedScooterLicenseData(
            LinkedHashMap<String, Product> cachedProducts,
            long timeoutScooterLicenseSync) {
        return cachedProducts != null && lastScooterLicenseSyncTimestamp > 0 &&
                (timeoutScooterLicenseSync < 0 ||
                        (timeoutScooterLicenseSync > 0 &&
                                System.currentTimeMillis() - lastScooterLicenseSyncTimestamp < timeoutScooterLicenseSync));
    }

    /**
     * Same rule as shouldUseCachedProductsData, using the store purchase timestamp.
     */
    private boolean shouldUseCachedPersonalData(
            LinkedHashMap<String, Product> cachedProducts,
            long timeoutPersonalLicenseSync) {
        return cachedProducts != null && lastPersonalLicenseSyncTimestamp > 0 &&
                (timeoutPersonalLicenseSync < 0 ||
                        (timeoutPersonalLicenseSync > 0 &&
                                System.currentTimeMillis() - lastPersonalLicenseSyncTimestamp < timeoutPersonalLicenseSync));
    }

    /**
     * Builds fresh products that carry only the display name, id and original id from the
     * snapshot, leaving license details to the later stages. Null cached entries are skipped.
     */
    private LinkedHashMap<String, Product> mergeCachedData(
            LinkedHashMap<String, Product> cachedProducts) {
        LinkedHashMap<String, Product> productMap = new LinkedHashMap<>();
        for(String productDisplayName : cachedProducts.keySet()) {
            Product cachedProduct = cachedProducts.get(productDisplayName);
            if (cachedProduct == null) {
                continue;
            }
            Product theProduct = productMap.get(productDisplayName);
            if (theProduct == null) {
                theProduct = new Product();
                theProduct.setDisplayName(productDisplayName);
                productMap.put(productDisplayName, theProduct);
            }
            theProduct.setOriginalId(cachedProduct.getOriginalId());
            theProduct.setId(cachedProduct.getId());
        }
        return productMap;
    }

    /**
     * Turns the backend list into products keyed by product name; a repeated name updates the same
     * product, so the last entry's ids win. The success time is recorded only after the whole list
     * is processed.
     */
    private LinkedHashMap<String, Product> processSolvinoProducts(List<com.solvino.sunray.service.pojo.map.Product> solvinoProducts) {
        LinkedHashMap<String, Product> productMap = new LinkedHashMap<>();
        for (com.solvino.sunray.service.pojo.map.Product solvinoProduct : solvinoProducts) {
            if (solvinoProduct == null || solvinoProduct.getProductName() == null) {
                continue;
            }
            Product theProduct = productMap.get(solvinoProduct.getProductName());
            if (theProduct == null) {
                theProduct = new Product();
                theProduct.setDisplayName(solvinoProduct.getProductName());
                productMap.put(solvinoProduct.getProductName(), theProduct);
            }
            theProduct.setOriginalId(solvinoProduct.getOriginalProductId());
            theProduct.setId(solvinoProduct.getProductId());
        }
        lastSolvinoProductsSyncTimestamp = System.currentTimeMillis();
        return productMap;
    }

    /**
     * Skipped without licensing; otherwise reuses the data or asks the backend for the scooter's
     * license status with the SDK's scooter, phone and user ids and the last connection time,
     * falling back to the snapshot on failure.
     */
    private Observable<LinkedHashMap<String, Product>> fetchScooterLicense(
            LinkedHashMap<String, Product> theProducts,
            LinkedHashMap<String, Product> cachedProducts,
            long timeoutScooterLicenseSync) {
        return Observable.defer(() -> {
            if (!solvinoMapSdk.get().licenseRequired()) {
                return Observable.just(theProducts);
            }
            if (shouldUseCachedScooterLicenseData(cachedProducts, timeoutScooterLicenseSync)) {
                return Observable.just(mergeCachedScooterLicense(theProducts, cachedProducts));
            }
            lastScooterLicenseSyncTimestamp = -1L;
            return mapService.getLicenses(solvinoMapSdk.get().getScooterId(), solvinoMapSdk.get().getPhoneId(), solvinoMapSdk.get().getUserId(), solvinoMapSdk.get().getLastScooterConnectedTimestamp())
                    .map(avnStatus -> processScooterLicense(avnStatus, theProducts))
                    .onErrorResumeNext(throwable -> {
                        return Observable.just(mergeCachedScooterLicense(theProducts, cachedProducts));
                    });
        });
    }

    /**
     * Applies only items of type default or default_change that name a product. An existing
     * product whose default expiry is already later than the item's keeps its data; an equal or
     * earlier one is overwritten.
     */
    private LinkedHashMap<String, Product> processScooterLicense(AvnStatus avnStatus, LinkedHashMap<String, Product> theProducts) {
        for (ProductItem productItem : avnStatus.getProductItems()) {
            if (productItem == null || productItem.getProduct() == null || (!"default".equals(productItem.getType()) && !"default_change".equals(productItem.getType())) || productItem.getProduct() == null) {
                continue;
            }
            Product theProduct = theProducts.get(productItem.getProduct());
            if (theProduct == null) {
                theProduct = MapUtil.createNewProduct(productItem.getProduct());
            } else if (theProduct.getDefaultExpiredDate() > productItem.getExpiredDate()) {
                continue;
            }
            MapUtil.updateProductFromProductItem(theProduct, productItem);
        }
        lastScooterLicenseSyncTimestamp = System.currentTimeMillis();
        return theProducts;
    }

    /**
     * Restores default-license data from the snapshot for cached default or default-changed
     * products, creating missing ones; a live product whose default expiry is later keeps its
     * data. For example, a live expiry of 2,000 against a cached 1,500 keeps the live data.
     */
    private LinkedHashMap<String, Product> mergeCachedScooterLicense(
            LinkedHashMap<String, Product> theProducts,
            LinkedHashMap<String, Product> cachedProducts) {
        if (cachedProducts == null) {
            return theProducts;
        }
        for (String productDisplayName : cachedProducts.keySet()) {
            Product cachedProduct = cachedProducts.get(productDisplayName);
            if (cachedProduct != null && cachedProduct.isDefaultOrDefaultChangedProduct()) {
                Product theProduct = theProducts.get(productDisplayName);
                if (theProduct == null) {
                    theProduct = MapUtil.createNewProduct(productDisplayName);
                    theProducts.put(productDisplayName, theProduct);
                } else if (theProduct.getDefaultExpiredDate() > cachedProduct.getDefaultExpiredDate()) {
                    continue;
                }
                MapUtil.updateProductFromCachedProduct(theProduct, cachedProduct);
            }
        }
        return theProducts;
    }

    /**
     * Skipped without licensing; otherwise reuses the snapshot's purchase data or queries the
     * store.
     */
    private Observable<LinkedHashMap<String, Product>> fetchPersonalLicense(LinkedHashMap<String, Product> theProducts, LinkedHashMap<String, Product> cachedProducts, long timeoutPersonalLicenseSync) {
        return Observable.defer(() -> {
            if (!solvinoMapSdk.get().licenseRequired()) {
                return Observable.just(theProducts);
            }
            if (shouldUseCachedPersonalData(cachedProducts, timeoutPersonalLicenseSync)) {
                return Observable.just(mergeCachedPersonalLicense(theProducts, cachedProducts));
            }
            lastPersonalLicenseSyncTimestamp = -1L;
            return fetchPersonalLicenseFromRemote(theProducts, cachedProducts);
        });
    }

    /**
     * Same merge as mergeCachedScooterLicense for purchased or extended products, comparing the
     * main expiry date instead of the default one.
     */
    private LinkedHashMap<String, Product> mergeCachedPersonalLicense(LinkedHashMap<String, Product> theProducts, LinkedHashMap<String, Product> cachedProducts) {
        if (cachedProducts == null) {
            return theProducts;
        }
        for (String productDisplayName : cachedProducts.keySet()) {
            Product cachedProduct = cachedProducts.get(productDisplayName);
            if (cachedProduct != null && cachedProduct.isPurchasedOrExtendProduct()) {
                Product theProduct = theProducts.get(productDisplayName);
                if (theProduct == null) {
                    theProduct = MapUtil.createNewProduct(productDisplayName);
                    theProducts.put(productDisplayName, theProduct);
                } else if (theProduct.getExpiredDate() > cachedProduct.getExpiredDate()) {
                    continue;
                }
                MapUtil.updateProductFromCachedProduct(theProduct, cachedProduct);
            }
        }
        return theProducts;
    }

    /**
     * Copies the store purchase fields into the receipt shape the backend verification takes.
     */
    private PurchaseReceipt toPurchaseReceipt(final MapPurchaseBroker.PurchaseData purchasedProduct) {
        PurchaseReceipt.Builder builder = new PurchaseReceipt.Builder();
        builder.withDeveloperPayload(purchasedProduct.getDeveloperPayload());
        builder.withOrderId(purchasedProduct.orderId);
        builder.withPackageName(purchasedProduct.packageName);
        builder.withProductId(purchasedProduct.productId);
        builder.withPurchaseState(purchasedProduct.purchaseState);
        builder.withPurchaseTime(purchasedProduct.purchaseTime);
        builder.withPurchaseToken(purchasedProduct.purchaseToken);
        builder.withSignature(purchasedProduct.signature);
        return builder.build();
    }

    /**
     * Zips two store queries: owned purchases, with each unacknowledged one first re-sent to the
     * backend, and the purchase history. The combined records, keyed by store product id, then
     * update each product whose id matches.
     */
    private Observable<LinkedHashMap<String, Product>> fetchPersonalLicenseFromRemote(LinkedHashMap<String, Product> theProducts, LinkedHashMap<String, Product> cachedProducts) {
        return Observable.zip(
                mapPurchaseBroker.fetchPurchasedProducts().concatMapIterable((Function<List<MapPurchaseBroker.PurchaseData>, Iterable<MapPurchaseBroker.PurchaseData>>) purchasedProducts -> purchasedProducts)
                        .concatMap((Function<MapPurchaseBroker.PurchaseData, Observable<MapPurchaseBroker.PurchaseData>>) purchasedProduct -> {
                            // An unacknowledged purchase is re-sent only when a product with its
                            // store id is known; the receipt's developer payload supplies the
                            // type.
                            if (!purchasedProduct.isAcknowledged()) {
                                // resend receipt
                                Timber.e("MapManager fetch personal license from remote" + String.valueOf(purchasedProduct) + "purchasedProduct not isAcknowledged()");
                                String productDisplayName = null;
                                for (final Product product : theProducts.values()) {
                                    if (product != null && TextUtils.equals(product.getId(), purchasedProduct.getProductId())) {
                                        productDisplayName = product.getDisplayName();
                                        break;
                                    }
                                }
                                if (productDisplayName != null) {
                                    PurchaseReceipt receipt = toPurchaseReceipt(purchasedProduct);
                                    String mapType = null;
                                    try {
                                        // A payload that is not valid JSON leaves the type null,
                                        // and the receipt is still sent.
                                        mapType = new JSONObject(receipt.getDeveloperPayload()).optString("type");
                                    } catch (JSONException e) {
                                        Timber.e(e);
                                    }
                                    final String displayName = productDisplayName;
                                    // Errors emit the purchase unchanged, so one failing receipt
                                    // does not fail the whole stage.
                                    return purchaseMap(displayName, receipt, mapType)
                                            .flatMap((Function<Boolean, ObservableSource<MapPurchaseBroker.PurchaseData>>) result -> {
                                                appSettings.setMapManagerReceiptSent(receipt.getPurchaseToken(), true);
                                                purchasedProduct.setAcknowledged(true);
                                                return Observable.just(purchasedProduct);
                                            })
                                            .onErrorReturnItem(purchasedProduct);
                                }
                            }
                            return Observable.just(purchasedProduct);
                        })
                        .toList()
                        .toObservable(),
                mapPurchaseBroker.fetchPurchasedHistories(),
                (BiFunction<List<MapPurchaseBroker.PurchaseData>, List<MapPurchaseBroker.PurchaseData>, LinkedHashMap<String, MapPurchaseBroker.PurchaseData>>) (purchasedProducts, purchasedHistories) -> {
                    // Owned purchases are pooled first, then history entries whose period has
                    // ended are applied to the same pool.
                    LinkedHashMap<String, MapPurchaseBroker.PurchaseData> purchaseDatas = new LinkedHashMap<>();
                    processNonConsumedProducts(purchasedProducts, purchaseDatas);
                    processPurchasedHistory(purchasedHistories, purchaseDatas);
                    return purchaseDatas;
                })
                .onErrorResumeNext((Function<Throwable, ObservableSource<? extends LinkedHashMap<String, MapPurchaseBroker.PurchaseData>>>) Observable::error)
                .concatMap((Function<LinkedHashMap<String, MapPurchaseBroker.PurchaseData>, Observable<LinkedHashMap<String, Product>>>) purchaseDatas -> {
                    // Each product takes the pooled record for its store id; a product without one
                    // keeps what the earlier stages set.
                    if (purchaseDatas != null) {
                        for (final Product theProduct : theProducts.values()) {
                            updateProductFromPurchaseData(theProduct, purchaseDatas.get(theProduct.getId()));
                        }
                    } else if (cachedProducts != null) {
                        mergeCachedPersonalLicense(theProducts, cachedProducts);
                    }
                    return Observable.just(theProducts);
                });
    }

    /**
     * Skips the SDK catalogue update when one has succeeded, the timeout is non-zero, and it is
     * negative or not yet elapsed. The timestamp is reset first and set again only when the SDK
     * reports success, so a failed update is tried again on the next sync.
     */
    private Observable<LinkedHashMap<String, Product>> updateSDKInfo(LinkedHashMap<String, Product> theProducts,
                                                                     long timeoutPolnavDatabaseSync) {
        if (lastPolnavDatabaseSyncTimestamp != -1L && timeoutPolnavDatabaseSync != TIMEOUT_SYNC_ALWAYS &&
                (timeoutPolnavDatabaseSync <= 0 ||
                        System.currentTimeMillis() - lastPolnavDatabaseSyncTimestamp < timeoutPolnavDatabaseSync)) {
            return Observable.just(theProducts);
        }
        lastPolnavDatabaseSyncTimestamp = -1L;
        return solvinoMapSdk.get().updateSDKInfo().map(result -> {
            if (result) {
                lastPolnavDatabaseSyncTimestamp = System.currentTimeMillis();
            }
            return theProducts;
        });
    }

    /**
     * Indexes the SDK product catalogue by map name: the first entry for a map supplies its
     * display names, and each product naming that map is added to it. It also fills the passed map
     * with each product's localized name. Entries missing a product or map name are skipped.
     */
    private LinkedHashMap<String, MergeMapInfoData> getMergeMapInfoDataHashMap(LinkedHashMap<String, String> poolProductDisplayLocalName) {
        final LinkedHashMap<String, MergeMapInfoData> mergeMapInfoDataHashMap = new LinkedHashMap<>();

        final List<SolvinoMapPolnavServerProductInfoData> productInfoDataList = solvinoMapSdk.get().getProductInfoData();
        if (productInfoDataList == null) {
            return new LinkedHashMap<>();
        }

        for (final SolvinoMapPolnavServerProductInfoData productInfoData : productInfoDataList) {
            if (productInfoData == null || productInfoData.getProductDisplayName() == null || productInfoData.getMapName() == null) {
                continue;
            }
            poolProductDisplayLocalName.put(productInfoData.getProductDisplayName(), productInfoData.getProductDisplayLocalName());

            MergeMapInfoData mergeMapInfoData = mergeMapInfoDataHashMap.get(productInfoData.getMapName());
            if (mergeMapInfoData == null) {
                mergeMapInfoData = new MergeMapInfoData(productInfoData.getMapDisplayName(), productInfoData.getMapDisplayLocalName());
                mergeMapInfoDataHashMap.put(productInfoData.getMapName(), mergeMapInfoData);
            }
            mergeMapInfoData.addProductDisplayName(productInfoData.getProductDisplayName());
        }
        return mergeMapInfoDataHashMap;
    }

    /**
     * Inverts the catalogue into product display name, then map name, then each build of that map;
     * builds whose map name has no product in the index are skipped.
     */
    private LinkedHashMap<String, LinkedHashMap<String, List<SolvinoMapPolnavServerMapInfoData>>> getPolnavProductsHashMap(
            LinkedHashMap<String, MergeMapInfoData> poolMapInfoData) {

        final LinkedHashMap<String, LinkedHashMap<String, List<SolvinoMapPolnavServerMapInfoData>>> polnavProductsHashMap = new LinkedHashMap<>();

        final List<SolvinoMapPolnavServerMapInfoData> mapInfoDataList = solvinoMapSdk.get().getMapInfoData();
        if (mapInfoDataList == null) {
            return polnavProductsHashMap;
        }
        for (final SolvinoMapPolnavServerMapInfoData mapInfoData : mapInfoDataList) {
            if (mapInfoData == null || mapInfoData.getMapName() == null) {
                continue;
            }
            List<String> polnavProductDisplayNames = null;
            MergeMapInfoData mergeMapInfoData = poolMapInfoData.get(mapInfoData.getMapName());
            if (mergeMapInfoData != null) {
                polnavProductDisplayNames = mergeMapInfoData.getProductDisplayNameList();
            }
            if (polnavProductDisplayNames == null) {
                continue;
            }
            for (final String polnavProductDisplayName : polnavProductDisplayNames) {
                if (polnavProductDisplayName == null) {
                    continue;
                }
                LinkedHashMap<String, List<SolvinoMapPolnavServerMapInfoData>> productMaps = polnavProductsHashMap.get(polnavProductDisplayName);
                if (productMaps == null) {
                    productMaps = new LinkedHashMap<>();
                    polnavProductsHashMap.put(polnavProductDisplayName, productMaps);
                }
                List<SolvinoMapPolnavServerMapInfoData> polnavMapInfoDataList = productMaps.get(mapInfoData.getMapName());
                if (polnavMapInfoDataList == null) {
                    polnavMapInfoDataList = new ArrayList<>();
                    productMaps.put(mapInfoData.getMapName(), polnavMapInfoDataList);
                }
                polnavMapInfoDataList.add(mapInfoData);
            }
        }
        return polnavProductsHashMap;
    }

    /**
     * Among builds no newer than expiredDate (-1 means no limit), returns the one with the latest
     * build time, or null when none qualify; a build without a time is taken only when it comes
     * first. Example: expiry 100 with builds 80, 90 and 120 skips 120 and returns 90.
     */
    private SolvinoMapPolnavServerMapInfoData findLatestLicensedMap(final List<SolvinoMapPolnavServerMapInfoData> polnavMaps, final long expiredDate) {
        SolvinoMapPolnavServerMapInfoData mapInfoData = null;
        for (final SolvinoMapPolnavServerMapInfoData polnavMapInfoData : polnavMaps) {
            if (polnavMapInfoData == null) {
                continue;
            }
            if (expiredDate != -1 && polnavMapInfoData.getBuildTime() != null && polnavMapInfoData.getBuildTime().getTime() > expiredDate) {
                continue;
            }
            if (mapInfoData == null) {
                mapInfoData = polnavMapInfoData;
            } else if (polnavMapInfoData.getBuildTime() != null && polnavMapInfoData.getBuildTime().getTime() > mapInfoData.getBuildTime().getTime()) {
                mapInfoData = polnavMapInfoData;
            }
        }
        return mapInfoData;
    }

    /**
     * Reads the code of the build on disk from Map/<name>/minfo.txt. If that code matches the
     * newest build, or no listed build, it returns null; if it matches another listed build, it
     * returns that older build.
     */
    private SolvinoMapPolnavServerMapInfoData findObsoleteMap(final List<SolvinoMapPolnavServerMapInfoData> polnavMaps,
                                                             final SolvinoMapPolnavServerMapInfoData mapInfoData) {
        final File mapDir = new File(new File(solvinoMapSdk.get().getSdkPath(), "Map"), mapInfoData.getMapName());
        if (mapDir.exists() && mapDir.isDirectory()) {
            final File mapInfoFile = new File(mapDir, "minfo.txt");
            if (mapInfoFile.exists() && mapInfoFile.isFile()) {
                final String mapCode = MapFileUtil.fetchMapCode(mapInfoFile);
                if (mapCode != null && polnavMaps != null) {
                    for (SolvinoMapPolnavServerMapInfoData polnavMapInfoData : polnavMaps) {
                        if (polnavMapInfoData != null && mapCode.equals(polnavMapInfoData.getMapCode())) {
                            if (TextUtils.equals(mapInfoData.getMapCode(), polnavMapInfoData.getMapCode())) {
                                break;
                            } else {
                                return polnavMapInfoData;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Marks maps as installed from the SDK's list of valid installed maps: a code match sets the
     * flag on the map itself, and for an ObsoleteMap a match with its newer map sets the flag on
     * the newer map. A map name found in several products is marked in each.
     */
    private void updateDeviceValidInstalledMapInfoData(LinkedHashMap<String, Product> theProducts) {

        final List<SolvinoMapDeviceValidInstalledMapInfoData> deviceValidInstalledMapInfoDataList = solvinoMapSdk.get().getDeviceValidInstalledMapInfoDataList();
        if (deviceValidInstalledMapInfoDataList == null || deviceValidInstalledMapInfoDataList.isEmpty()) {
            return;
        }

        for (final SolvinoMapDeviceValidInstalledMapInfoData deviceValidInstalledMapInfoData : deviceValidInstalledMapInfoDataList) {
            if (deviceValidInstalledMapInfoData == null) {
                continue;
            }
            final String mapName = deviceValidInstalledMapInfoData.getMapName();
            final String mapCode = deviceValidInstalledMapInfoData.getMapCode();
            if (mapName != null && mapCode != null) {
                for (final Product theProduct : theProducts.values()) {
                    if (theProduct == null) {
                        continue;
                    }
                    final LinkedHashMap<String, Map> theMaps = theProduct.getMaps();
                    if (theMaps == null) {
                        continue;
                    }
                    final Map theMap = theMaps.get(mapName);
                    if (theMap == null) {
                        continue;
                    }
                    if (TextUtils.equals(theMap.getCode(), mapCode)) {
                        theMap.setMapInstalled(true);
                    } else if (theMap instanceof ObsoleteMap) {
                        final Map neo = ((ObsoleteMap) theMap).getNeo();
                        if (neo != null && TextUtils.equals(neo.getCode(), mapCode)) {
                            neo.setMapInstalled(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the voices from the SDK catalogue, the first entry per voice name winning, then
     * swaps them in and saves them; a null catalogue clears the voices. Always returns true so it
     * can sit in the sync chain.
     */
    private boolean fetchVoices() {

        LinkedHashMap<String, Voice> theVoices = new LinkedHashMap<>();

        final List<SolvinoMapPolnavServerVoiceInfoData> voiceInfoDataList = solvinoMapSdk.get().getVoiceInfoData();
        if (voiceInfoDataList != null) {
            for (final SolvinoMapPolnavServerVoiceInfoData voiceInfoData : voiceInfoDataList) {
                if (voiceInfoData == null || voiceInfoData.getVoiceName() == null) {
                    continue;
                }
                if (theVoices.get(voiceInfoData.getVoiceName()) != null) {
                    continue;
                }

                final Voice voice = new Voice();
                voice.setName(voiceInfoData.getVoiceName());
                voice.setLocalizedName(voiceInfoData.getVoiceLocalName());
                voice.setFileName(voiceInfoData.getVoiceFileName());
                // A missing build time is stored as -1.
                voice.setBuildTime(voiceInfoData.getBuildTime() != null ? voiceInfoData.getBuildTime().getTime() : -1L);
                voice.setFileSize(voiceInfoData.getFileSize());
                voice.setFullSize(voiceInfoData.getFullSize());
                theVoices.put(voiceInfoData.getVoiceName(), voice);
            }
        }
        synchronized (this) {
            voices.clear();
            voices.putAll(theVoices);
            try {
                saveVoices();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        return true;
    }

    /**
     * Builds one warranty entry per map name for products with a known license type, keeping the
     * latest expiry when several products include the same map; lookups rely on the warranty
     * class's equals. Also prepares a key install for each downloaded map without a key, returned
     * for installLicense to run in order.
     */
    private List<Observable<Boolean>> setMapWarrantyData() {
        final List<SolvinoMapWarrantyData> mapWarrantyDataList = new ArrayList<>();
        final List<Observable<Boolean>> resultSubjectList = new ArrayList<>();
        for (final Product theProduct : products.values()) {
            if (theProduct == null || theProduct.getType() == null || !Product.TYPES_ALL.contains(theProduct.getType()) || theProduct.getMaps() == null) {
                continue;
            }
            for (final Map theMap : theProduct.getMaps().values()) {
                if (theMap == null) {
                    continue;
                }
                final SolvinoMapWarrantyData mapWarrantyData = new SolvinoMapWarrantyData(theMap.getName(), new Timestamp(theProduct.getExpiredDate()));
                if (mapWarrantyDataList.contains(mapWarrantyData)) {
                    final int index = mapWarrantyDataList.indexOf(mapWarrantyData);
                    // Example: a map in two products expiring at 1,000 and 2,000 ends with 2,000.
                    if (mapWarrantyDataList.get(index).getExpiredTime().getTime() < mapWarrantyData.getExpiredTime().getTime()) {
                        mapWarrantyDataList.get(index).setExpiredTime(mapWarrantyData.getExpiredTime());
                    }
                } else {
                    mapWarrantyDataList.add(new SolvinoMapWarrantyData(theMap.getName(), new Timestamp(theProduct.getExpiredDate())));
                }

                if (!theMap.isKeyInstalled() && isMapDownloaded(theMap)) {
                    resultSubjectList.add(solvinoMapSdk.get().installLicenseKey(MapManager.this, theMap.getName(), theMap.getCode(), theProduct.getType(), theProduct.getDisplayName()));
                }
            }
        }
        // The manager passes itself as the first argument; the map-changed callback ignores
        // notifications whose object is this manager.
        solvinoMapSdk.get().setMapWarrantyData(MapManager.this, mapWarrantyDataList);
        return resultSubjectList;
    }

    /**
     * Installs keys of type default for the given maps one at a time. The completion action runs
     * only when all succeed, because an error ends the stream and is only logged.
     */
    private void installLicense(final List<Map> mapsToBeInstallLicenseKey, final String productDisplayName, final io.reactivex.functions.Action onCompleteAction) {
        Disposable disposable = Observable.fromIterable(mapsToBeInstallLicenseKey).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .concatMap(theMap -> solvinoMapSdk.get().installLicenseKey(MapManager.this, theMap.getName(), theMap.getCode(), "default", productDisplayName))
                .toList()
                .toObservable()
                .subscribe(result -> {
                }, throwable -> Timber.e(throwable), () -> {
                    if (onCompleteAction != null) {
                        onCompleteAction.run();
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Subscribes to the prepared install observables one after another; the completion action runs
     * only when none fails.
     */
    private void installLicense(final List<Observable<Boolean>> resultSubjectList, final io.reactivex.functions.Action onCompleteAction) {
        Disposable disposable = Observable.fromIterable(resultSubjectList).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .concatMap(result -> result)
                .subscribe(result -> {
                },throwable -> Timber.e(throwable), () -> {
                    if (onCompleteAction != null) {
                        onCompleteAction.run();
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Copies one catalogue build into the map: code, name, file name, sizes and flags from the
     * build, display names from the merged catalogue entry; a missing build time becomes -1.
     */
    private void createMapFromMapInfoData(final Map theMap, final SolvinoMapPolnavServerMapInfoData mapInfoData, final MergeMapInfoData mMergeMapInfoData) {
        theMap.setCode(mapInfoData.getMapCode());
        theMap.setName(mapInfoData.getMapName());
        theMap.setDisplayName(mMergeMapInfoData.getMapDisplayName());
        theMap.setLocalizedDisplayName(mMergeMapInfoData.getMapDisplayLocalName());
        theMap.setFileName(mapInfoData.getMapFileName());
        theMap.setBuildTime(mapInfoData.getBuildTime() != null ? mapInfoData.getBuildTime().getTime() : -1L);
        theMap.setFileSize(mapInfoData.getFileSize());
        theMap.setFullSize(mapInfoData.getFullSize());
        theMap.setWarrantyStatus(mapInfoData.getWarrantyStatus());
        theMap.setKeyInstalled(mapInfoData.isKeyInstalled());
        theMap.setMapInstalled(mapInfoData.isMapInstalled());
    }

    /**
     * Pools a purchase under its product id unless the pooled record ends later, the end being
     * purchase time plus the payload's period. A record without a period is ignored; an empty
     * slot, or one whose record has no readable period, is filled. Example: pooled 1,000 + 500 =
     * 1,500 against a candidate 1,200 + 400 = 1,600, so the candidate replaces it; equal ends keep
     * the pooled one.
     */
    private void processJsonPayload(final String developerPayloadAsString,
                                    final MapPurchaseBroker.PurchaseData purchasedProduct,
                                    final long purchaseTimeInMilliSec,
                                    final LinkedHashMap<String, MapPurchaseBroker.PurchaseData> poolPurchaseDatas) {
        final long period = MapUtil.getLongFromJson(developerPayloadAsString);
        if (period == -1) {
            return;
        }
        MapPurchaseBroker.PurchaseData poolPurchasedProduct = poolPurchaseDatas.get(purchasedProduct.getProductId());

        long poolPeriod = -1L;
        if (poolPurchasedProduct != null && !TextUtils.isEmpty(poolPurchasedProduct.getDeveloperPayload())) {
            poolPeriod = MapUtil.getLongFromJson(poolPurchasedProduct.getDeveloperPayload());
        }
        if (poolPeriod == -1 || (purchasedProduct.getPurchaseTime() + period > poolPurchasedProduct.getPurchaseTime() + poolPeriod)) {
            poolPurchaseDatas.put(purchasedProduct.getProductId(), purchasedProduct);
        }
    }

    /**
     * Feeds each owned purchase that has a product id and payload into the pool.
     */
    private void processNonConsumedProducts(final List<MapPurchaseBroker.PurchaseData> purchasedProducts, final LinkedHashMap<String, MapPurchaseBroker.PurchaseData> poolPurchaseDatas) {
        for (final MapPurchaseBroker.PurchaseData purchasedProduct : purchasedProducts) {
            if (purchasedProduct == null || TextUtils.isEmpty(purchasedProduct.getProductId()) || TextUtils.isEmpty(purchasedProduct.getDeveloperPayload())) {
                continue;
            }
            final long purchaseTimeInMilliSec = purchasedProduct.getPurchaseTime();
            final String developerPayloadAsString = purchasedProduct.getDeveloperPayload();
            processJsonPayload(developerPayloadAsString, purchasedProduct, purchaseTimeInMilliSec, poolPurchaseDatas);
        }
    }

    /**
     * Handles only history entries whose period has ended, checked as purchase time plus period at
     * or before now, and marks each such entry acknowledged.
     */
    private void processPurchasedHistory(final List<MapPurchaseBroker.PurchaseData> poolPurchasedHistories, final LinkedHashMap<String, MapPurchaseBroker.PurchaseData> poolPurchaseDatas) {
        for (final MapPurchaseBroker.PurchaseData poolPurchasedHistory : poolPurchasedHistories) {
            if (poolPurchasedHistory == null || TextUtils.isEmpty(poolPurchasedHistory.getProductId()) || TextUtils.isEmpty(poolPurchasedHistory.getDeveloperPayload())) {
                continue;
            }
            final long purchaseTimeInMilliSec = poolPurchasedHistory.getPurchaseTime();
            final long period = MapUtil.getLongFromJson(poolPurchasedHistory.getDeveloperPayload());
            if (purchaseTimeInMilliSec + period <= System.currentTimeMillis()) {
                final MapPurchaseBroker.PurchaseData purchasedProduct = poolPurchaseDatas.get(poolPurchasedHistory.getProductId());
                final String developerPayloadAsString = poolPurchasedHistory.getDeveloperPayload();
                processJsonPayload(developerPayloadAsString, purchasedProduct, purchaseTimeInMilliSec, poolPurchaseDatas);
                poolPurchasedHistory.setAcknowledged(true);
            }
        }
    }

    /**
     * Extends the product when the purchase ends later than its current expiry: it becomes valid,
     * takes the purchased type when acknowledged or the pending type when not, and records the
     * purchase time as first use and purchase time plus period as expiry. Example: bought at 1,000
     * with period 500 against an expiry of 1,200 gives 1,500 > 1,200, so the expiry becomes 1,500.
     */
    private void updateProductFromPurchaseData(final Product theProduct, final MapPurchaseBroker.PurchaseData purchaseData) {
        if (theProduct == null || theProduct.getId() == null || purchaseData == null) {
            return;
        }
        long period = -1L;
        String type = null;
        if (!TextUtils.isEmpty(purchaseData.getDeveloperPayload())) {
            try {
                JSONObject jsonObject = new JSONObject(purchaseData.getDeveloperPayload());
                period = jsonObject.optLong("period", -1L);
                type = jsonObject.optString("type");
            } catch (JSONException e) {
                // malformed payload leaves the period unset
            }
        }
        if (period != -1 && purchaseData.getPurchaseTime() + period > theProduct.getExpiredDate()) {
            theProduct.setValid(true);
            if (purchaseData.isAcknowledged()) {
                theProduct.removeProductType(ProductType.SCOOTER_PURCHASED_PENDING);
                theProduct.addProductType(ProductType.SCOOTER_PURCHASED);
                // A type given in the payload overrides the default purchased type name.
                theProduct.setType((!TextUtils.isEmpty(type)) ? type : "scooter_purchased");
            } else {
                theProduct.addProductType(ProductType.SCOOTER_PURCHASED_PENDING);
                theProduct.removeProductType(ProductType.SCOOTER_PURCHASED);
                theProduct.setType("scooter_purchased_pending");
            }
            theProduct.setOldProduct(null);
            theProduct.setUserId(solvinoMapSdk.get().getUserId());
            theProduct.setFirstUsedDate(purchaseData.getPurchaseTime());
            theProduct.setExpiredDate(purchaseData.getPurchaseTime() + period);
        }
    }

    public String getSdkPath() {
        return solvinoMapSdk.get().getSdkPath();
    }

    public boolean isSdkPathAccessible() {
        return solvinoMapSdk.get().isSdkPathAccessible();
    }

    public boolean isInitialized() {
        return solvinoMapSdk.get().isInitialized();
    }

    public boolean isObsolete() {
        return solvinoMapSdk.get().isObsolete();
    }

    public boolean isInvalid() {
        return solvinoMapSdk.get().isInvalid();
    }

    /**
     * Ready means the SDK is usable and at least one licensed product has a downloaded map folder.
     */
    public boolean isReady() {
        return mapManager != null && mapManager.isInitialized() && !mapManager.isInvalid() && mapManager.hasLicensedAndDownloadedMap();
    }

    /**
     * A restart is needed once the SDK is obsolete, which onDownloadTaskCompleted sets after a map
     * download, or invalid.
     */
    public boolean needRestart() {
        return solvinoMapSdk.get().isObsolete() || solvinoMapSdk.get().isInvalid();
    }

    /**
     * Any task present counts, so a restart waits during both downloading and unpacking.
     */
    public boolean canRestart() {
        return !hasDownloading() && !hasUnzipping();
    }

    /**
     * Example: a connection 2 days ago gives 172,800,000 < 259,200,000, so the id is returned;
     * after 3 days the caller gets null.
     */
    public String getDashboardId() {
        return System.currentTimeMillis() - solvinoMapSdk.get().getLastScooterConnectedTimestamp() < MILLISECOND_CONNECTION_VALID ? solvinoMapSdk.get().getDashboardId() : null;
    }

    public String getScooterId() {
        return System.currentTimeMillis() - solvinoMapSdk.get().getLastScooterConnectedTimestamp() < MILLISECOND_CONNECTION_VALID ? solvinoMapSdk.get().getScooterId() : null;
    }

    /**
     * Returns -1 instead of the cc value once the connection is 3 days old.
     */
    public int getCcValue() {
        return System.currentTimeMillis() - solvinoMapSdk.get().getLastScooterConnectedTimestamp() < MILLISECOND_CONNECTION_VALID ? solvinoMapSdk.get().getCcValue() : -1;
    }

    /**
     * With the scooter connected, registers and then starts a sync that fetches every stage fresh.
     */
    public void userLoggedIn(final String userId) {
        solvinoMapSdk.get().userLoggedIn(userId);
        Timber.tag("jdoe").e("userLoggedIn");
        if (eventManager.isScooterConnected()) {
            registerToServer(() -> sync(TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS), null);
        }
    }

    public void userLoggedOut() {
        solvinoMapSdk.get().userLoggedOut();
    }

    public String getUserId() {
        return solvinoMapSdk.get().getUserId();
    }

    /**
     * Any valid product counts as registered. Otherwise a user without typed or licensed products
     * counts too, and one with such products counts only while the scooter is connected.
     */
    public boolean isUserRegistered() {
        synchronized (this) {
            boolean hasProduct = false;
            for (final Product product : products.values()) {
                if (product == null) {
                    continue;
                }
                if (product.isValid()) {
                    return true;
                }
                if (Product.TYPES_ALL.contains(product.getType()) || product.isLicensedProduct()) {
                    hasProduct = true;
                }
            }
            return !hasProduct || eventManager.isScooterConnected();
        }
    }

    // Query

    public List<Product> getProducts(final String displayNameQuery) {
        // Returns a new list of products whose display name contains the query, ignoring case; a
        // null query returns all, and a product with a null name matches only the null query.
        synchronized (this) {
            final List<Product> theProducts = new ArrayList<>();
            for (final Product theProduct : products.values()) {
                if (displayNameQuery == null ||
                        (theProduct.getDisplayName() != null && theProduct.getDisplayName().toLowerCase().contains(displayNameQuery.toLowerCase()))) {
                    theProducts.add(theProduct);
                }
            }
            return theProducts;
        }
    }

    /**
     * Licensed means the SDK is usable and the product is valid with either a known license type
     * (trimmed and lower-cased, checked against Product.TYPES_ALL) or the product's own licensed
     * check.
     */
    protected boolean isProductLicensed(final Product theProduct) {
        synchronized (this) {
            return solvinoMapSdk.get().isInitialized() && !solvinoMapSdk.get().isInvalid() && theProduct != null &&
                    ((theProduct.isValid() && theProduct.getType() != null && theProduct.getType().trim().length() > 0 && Product.TYPES_ALL.contains(theProduct.getType().trim().toLowerCase())) ||
                            (theProduct.isValid() && theProduct.isLicensedProduct()));
        }
    }

    /**
     * Looks the product up by display-name key; an unknown name is not licensed.
     */
    public boolean isProductLicensed(final String productName) {
        synchronized (this) {
            return solvinoMapSdk.get().isInitialized() && !solvinoMapSdk.get().isInvalid() && productName != null && isProductLicensed(products.get(productName));
        }
    }

    /**
     * True as soon as one product passes isProductLicensed.
     */
    public boolean hasLicensedProduct() {
        synchronized (this) {
            if (solvinoMapSdk.get().isInitialized() && !solvinoMapSdk.get().isInvalid()) {
                for (final Product theProduct : products.values()) {
                    if (theProduct != null && isProductLicensed(theProduct)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Only licensed products can be expired. With checkNewPlan the default expiry is used when it
     * is zero or more, otherwise the main expiry; expired means that time is at or before now.
     */
    protected boolean isProductExpired(final Product theProduct, boolean checkNewPlan) {
        synchronized (this) {
            if (solvinoMapSdk.get().isInitialized() && !solvinoMapSdk.get().isInvalid() &&
                    theProduct != null && isProductLicensed(theProduct)) {
                final long expiredDate = checkNewPlan ? theProduct.getDefaultExpiredDate() : -1L;
                return (expiredDate >= 0 ? expiredDate : theProduct.getExpiredDate()) <= System.currentTimeMillis();
            }
            return false;
        }
    }

    public boolean isProductExpired(final String productName, boolean checkNewPlan) {
        synchronized (this) {
            return solvinoMapSdk.get().isInitialized() && !solvinoMapSdk.get().isInvalid() && productName != null && isProductExpired(products.get(productName), checkNewPlan);
        }
    }

    /**
     * A product counts only when both its default plan and its main plan have run out.
     */
    public boolean hasExpiredProduct() {
        synchronized (this) {
            if (solvinoMapSdk.get().isInitialized() && !solvinoMapSdk.get().isInvalid()) {
                for (final Product theProduct : products.values()) {
                    if (theProduct != null && isProductExpired(theProduct, true) && isProductExpired(theProduct, false)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * License kinds as bit flags so a product can hold several at once: TEST 1, DEFAULT 2,
     * DEFAULT_CHANGE 4, SCOOTER_PURCHASED 8, SCOOTER_EXTEND 16, SCOOTER_PURCHASED_PENDING 32.
     * typeName is the string form used as a product type.
     */
    public enum ProductType {

        NONE(0, ""),
        TEST(1, "test"),
        DEFAULT(1 << 1, "default"),
        DEFAULT_CHANGE(1 << 2, "default_change"),
        SCOOTER_PURCHASED(1 << 3, "scooter_purchased"),
        SCOOTER_EXTEND(1 << 4, "scooter_extend"),
        SCOOTER_PURCHASED_PENDING(1 << 5, "scooter_purchased_pending");

        private final int typeValue;
        private final String typeName;

        ProductType(final int typeValue, final String typeName) {
            this.typeValue = typeValue;
            this.typeName = typeName;
        }

        /**
         * Case-insensitive lookup by name; empty or unknown text gives NONE.
         */
        public static ProductType getProductTypeFromString(final String text) {
            if (TextUtils.isEmpty(text)) {
                return NONE;
            } else {
                for (final ProductType productType : ProductType.values()) {
                    if (productType.typeName.equalsIgnoreCase(text)) {
                        return productType;
                    }
                }
                return NONE;
            }
        }

        /**
         * True when any of the given flags is set. Example: 10 (DEFAULT with SCOOTER_PURCHASED)
         * contains DEFAULT because 10 & 2 = 2.
         */
        public static boolean containsType(final int typeValue, final ProductType... types) {
            for (final ProductType type : types) {
                if ((type.typeValue & typeValue) > 0) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Setting a flag already present leaves the value unchanged.
         */
        public static int addType(final int typeValue, final ProductType type) {
            return typeValue | type.typeValue;
        }

        // sets the bit first so that subtracting it always clears it
        public static int removeType(final int typeValue, final ProductType type) {
            // Example: removing 8 from 10 gives (10 | 8) - 8 = 2, and removing it from 2 gives (2
            // | 8) - 8 = 2.
            return (typeValue | type.typeValue) - type.typeValue;
        }

    }

    /**
     * True when a valid product is a default or default_change license, judged by its type string
     * or by its own check.
     */
    public boolean hasDefaultProduct() {
        synchronized (this) {
            if (solvinoMapSdk.get().isInitialized() && !solvinoMapSdk.get().isInvalid()) {
                for (final Product theProduct : products.values()) {
                    if (theProduct != null &&
                            ((theProduct.isValid() && theProduct.getType() != null && theProduct.getType().trim().length() > 0 &&
                                    (("default".equalsIgnoreCase(theProduct.getType().trim()) ||
                                            "default_change".equalsIgnoreCase(theProduct.getType().trim())))) ||
                                    (theProduct.isValid() && theProduct.isDefaultOrDefaultChangedProduct()))) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Pending means a valid product that Product.isPendingProduct reports as pending; false while
     * the SDK is unusable.
     */
    public boolean isProductPurchasedPending(final String productDisplayName) {
        synchronized (this) {
            if (solvinoMapSdk.get().isInitialized() && !solvinoMapSdk.get().isInvalid()) {
                final Product theProduct = products.get(productDisplayName);
                return theProduct != null && theProduct.isValid() && theProduct.isPendingProduct();
            }
            return false;
        }
    }

    /**
     * Filters like getProducts but keeps only licensed products, and returns an empty list while
     * the SDK is unusable.
     */
    public List<Product> getLicensedProducts(final String displayNameQuery) {
        synchronized (this) {
            final List<Product> theProducts = new ArrayList<>();
            if (solvinoMapSdk.get().isInitialized() && !solvinoMapSdk.get().isInvalid()) {
                for (final Product theProduct : products.values()) {
                    if (theProduct != null &&
                            (displayNameQuery == null ||
                                    (theProduct.getDisplayName() != null && theProduct.getDisplayName().toLowerCase().contains(displayNameQuery.toLowerCase()))) &&
                            isProductLicensed(theProduct)) {
                        theProducts.add(theProduct);
                    }
                }
            }
            return theProducts;
        }
    }

    /**
     * Downloaded means a folder named after the map exists under the SDK's Map directory; its
     * contents are not checked.
     */
    protected boolean isMapDownloaded(final Map theMap) {
        if (theMap == null || theMap.getName() == null || theMap.getName().trim().length() <= 0) {
            return false;
        }
        final File mapDir = new File(new File(solvinoMapSdk.get().getSdkPath(), "Map"), theMap.getName());
        return mapDir.exists() && mapDir.isDirectory();
    }

    /**
     * The first product that lists the map decides; licensing is not considered.
     */
    public boolean isMapDownloaded(final String mapName) {
        synchronized (this) {
            if (mapName != null) {
                for (final Product theProduct : products.values()) {
                    if (theProduct != null) {
                        final LinkedHashMap<String, Map> theMaps = theProduct.getMaps();
                        if (theMaps != null) {
                            final Map theMap = theMaps.get(mapName);
                            if (theMap != null) {
                                return isMapDownloaded(theMap);
                            }
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * True when any licensed product lists the map.
     */
    public boolean isMapLicensed(final String mapName) {
        synchronized (this) {
            if (solvinoMapSdk.get().isInitialized() && !solvinoMapSdk.get().isInvalid() && mapName != null) {
                for (final Product theProduct : products.values()) {
                    if (theProduct != null && isProductLicensed(theProduct)) {
                        final LinkedHashMap<String, Map> theMaps = theProduct.getMaps();
                        if (theMaps != null && theMaps.containsKey(mapName)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * True when any expired product lists the map, even if another product with the same map is
     * current.
     */
    public boolean isMapExpired(final String mapName, boolean checkNewPlan) {
        synchronized (this) {
            if (solvinoMapSdk.get().isInitialized() && !solvinoMapSdk.get().isInvalid() && mapName != null) {
                for (final Product theProduct : products.values()) {
                    if (theProduct != null && isProductExpired(theProduct, checkNewPlan)) {
                        final LinkedHashMap<String, Map> theMaps = theProduct.getMaps();
                        if (theMaps != null && theMaps.containsKey(mapName)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Installed requires warranty status 0 and both the key flag and the map flag, as last copied
     * from the SDK during sync.
     */
    protected boolean isMapInstalled(final Map theMap) {
        synchronized (this) {
            return solvinoMapSdk.get().isInitialized() && !solvinoMapSdk.get().isInvalid() && theMap != null &&
                    theMap.getWarrantyStatus() == 0 && theMap.isKeyInstalled() && theMap.isMapInstalled();
        }
    }

    /**
     * The first product that lists the map decides, licensed or not.
     */
    public boolean isMapInstalled(final String mapName) {
        synchronized (this) {
            if (solvinoMapSdk.get().isInitialized() && !solvinoMapSdk.get().isInvalid() && mapName != null) {
                for (final Product theProduct : products.values()) {
                    if (theProduct != null) {
                        final LinkedHashMap<String, Map> theMaps = theProduct.getMaps();
                        if (theMaps != null) {
                            final Map theMap = theMaps.get(mapName);
                            if (theMap != null) {
                                return isMapInstalled(theMap);
                            }
                        }
                    }
                }
            }
            return false;
        }
    }

    protected boolean isMapLicensedAndDownloaded(final Product theProduct, final Map theMap) {
        synchronized (this) {
            return solvinoMapSdk.get().isInitialized() && !solvinoMapSdk.get().isInvalid() && theProduct != null && theMap != null
                    && isProductLicensed(theProduct) && isMapDownloaded(theMap);
        }
    }

    /**
     * A map the product does not list reaches isMapDownloaded as null and gives false.
     */
    protected boolean isMapLicensedAndDownloaded(final Product theProduct, final String mapName) {
        synchronized (this) {
            if (solvinoMapSdk.get().isInitialized() && !solvinoMapSdk.get().isInvalid() && theProduct != null && mapName != null) {
                if (isProductLicensed(theProduct)) {
                    final LinkedHashMap<String, Map> theMaps = theProduct.getMaps();
                    if (theMaps != null) {
                        return isMapDownloaded(theMaps.get(mapName));
                    }
                }
            }
            return false;
        }
    }

    /**
     * The first licensed product that lists the map decides the answer.
     */
    public boolean isMapLicensedAndDownloaded(final String mapName) {
        synchronized (this) {
            if (solvinoMapSdk.get().isInitialized() && !solvinoMapSdk.get().isInvalid() && mapName != null) {
                for (final Product theProduct : products.values()) {
                    if (theProduct != null && isProductLicensed(theProduct)) {
                        final LinkedHashMap<String, Map> theMaps = theProduct.getMaps();
                        if (theMaps != null) {
                            final Map theMap = theMaps.get(mapName);
                            if (theMap != null) {
                                return isMapDownloaded(theMap);
                            }
                        }
                    }
                }
            }
            return false;
        }
    }

    protected boolean isMapLicensedAndInstalled(final Product theProduct, final Map theMap) {
        synchronized (this) {
            return solvinoMapSdk.get().isInitialized() && !solvinoMapSdk.get().isInvalid() && theProduct != null && theMap != null
                    && isProductLicensed(theProduct) && isMapInstalled(theMap);
        }
    }

    /**
     * A map the product does not list reaches isMapInstalled as null and gives false.
     */
    protected boolean isMapLicensedAndInstalled(final Product theProduct, final String mapName) {
        synchronized (this) {
            if (solvinoMapSdk.get().isInitialized() && !solvinoMapSdk.get().isInvalid() && theProduct != null && mapName != null) {
                if (isProductLicensed(theProduct)) {
                    final LinkedHashMap<String, Map> theMaps = theProduct.getMaps();
                    if (theMaps != null) {
                        return isMapInstalled(theMaps.get(mapName));
                    }
                }
            }
            return false;
        }
    }

    /**
     * The first licensed product that lists the map decides the answer.
     */
    public boolean isMapLicensedAndInstalled(final String mapName) {
        synchronized (this) {
            if (solvinoMapSdk.get().isInitialized() && !solvinoMapSdk.get().isInvalid() && mapName != null) {
                for (final Product theProduct : products.values()) {
                    if (theProduct != null && isProductLicensed(theProduct)) {
                        final LinkedHashMap<String, Map> theMaps = theProduct.getMaps();
                        if (theMaps != null) {
                            final Map theMap = theMaps.get(mapName);
                            if (theMap != null) {
                                return isMapInstalled(theMap);
                            }
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Checks the staged copy in Map/.pending first, then the installed folder, against the
     * catalogue build time (the newer map's time for an ObsoleteMap). A pending-deletion marker
     * moves the search to the next product. A missing or unreadable minfo.txt counts as up to
     * date. Example: a local build of 500 against a catalogue 600 returns false.
     */
    public boolean isMapDownloadedAndUpToDate(final String mapName) {
        synchronized (this) {
            if (mapName != null) {
                for (final Product theProduct : products.values()) {
                    if (theProduct != null) {
                        final LinkedHashMap<String, Map> theMaps = theProduct.getMaps();
                        if (theMaps != null) {
                            final Map theMap = theMaps.get(mapName);
                            if (theMap != null) {
                                final File mapFile = new File(solvinoMapSdk.get().getSdkPath(), "Map");
                                final File pendingFolder = new File(mapFile, ".pending");
                                if (new File(pendingFolder, theMap.getName() + ".deleted").exists()) {
                                    continue;
                                }
                                File localMapDir = new File(pendingFolder, theMap.getName());
                                if (localMapDir.exists() && localMapDir.isDirectory()) {
                                    final Date localMapBuildDate = MapFileUtil.fetchMapBuildDate(new File(localMapDir, "minfo.txt"));
                                    final long buildTime = (theMap instanceof ObsoleteMap && ((ObsoleteMap) theMap).getNeo() != null ? ((ObsoleteMap) theMap).getNeo().getBuildTime() : theMap.getBuildTime());
                                    return localMapBuildDate == null || localMapBuildDate.getTime() >= buildTime;
                                }
                                localMapDir = new File(mapFile, theMap.getName());
                                if ((!localMapDir.exists() || !localMapDir.isDirectory())) {
                                    continue;
                                }
                                final Date localMapBuildDate = MapFileUtil.fetchMapBuildDate(new File(localMapDir, "minfo.txt"));
                                final long buildTime = (theMap instanceof ObsoleteMap && ((ObsoleteMap) theMap).getNeo() != null ? ((ObsoleteMap) theMap).getNeo().getBuildTime() : theMap.getBuildTime());
                                return localMapBuildDate == null || localMapBuildDate.getTime() >= buildTime;
                            }
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * True when the product is licensed and at least one of its maps has a folder on disk.
     */
    protected boolean hasLicensedAndDownloadedMap(final Product theProduct) {
        synchronized (this) {
            // have licensed and downloaded map
            if (solvinoMapSdk.get().isInitialized() && !solvinoMapSdk.get().isInvalid() &&
                    theProduct != null && isProductLicensed(theProduct)) {
                final LinkedHashMap<String, Map> theMaps = theProduct.getMaps();
                if (theMaps != null) {
                    for (final Map theMap : theMaps.values()) {
                        if (theMap != null && isMapDownloaded(theMap)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * True when any product passes the per-product check.
     */
    public boolean hasLicensedAndDownloadedMap() {
        synchronized (this) {
            // have licensed and downloaded map
            if (solvinoMapSdk.get().isInitialized() && !solvinoMapSdk.get().isInvalid()) {
                for (final Product theProduct : products.values()) {
                    if (theProduct != null && hasLicensedAndDownloadedMap(theProduct)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * True when the product is licensed and at least one of its maps passes isMapInstalled.
     */
    protected boolean hasLicensedAndInstalledMap(final Product theProduct) {
        synchronized (this) {
            if (solvinoMapSdk.get().isInitialized() && !solvinoMapSdk.get().isInvalid()) {
                if (theProduct != null && isProductLicensed(theProduct)) {
                    final LinkedHashMap<String, Map> theMaps = theProduct.getMaps();
                    if (theMaps != null) {
                        for (final Map theMap : theMaps.values()) {
                            if (theMap != null && isMapInstalled(theMap)) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Computes the flag read by hasLicensedAndInstalledMap; the sync chain runs it after voices
     * are rebuilt.
     */
    private boolean syncLicensedAndInstalledMap() {
        synchronized (this) {
            if (solvinoMapSdk.get().isInitialized() && !solvinoMapSdk.get().isInvalid()) {
                for (final Product theProduct : products.values()) {
                    if (theProduct != null && hasLicensedAndInstalledMap(theProduct)) {
                        licensedAndInstalledMapCheck = true;
                        return true;
                    }
                }
            }
            licensedAndInstalledMapCheck = false;
            return false;
        }
    }

    /**
     * Returns the value from the last sync rather than recomputing, so it can trail changes made
     * since.
     */
    public boolean hasLicensedAndInstalledMap() {
        synchronized (this) {
            return licensedAndInstalledMapCheck;
        }
    }

    /**
     * Maps of licensed products whose name contains the query, ignoring case; a map listed by two
     * licensed products appears twice.
     */
    public List<Map> getLicensedMaps(final String mapNameQuery) {
        synchronized (this) {
            final List<Map> theMaps = new ArrayList<>();
            if (solvinoMapSdk.get().isInitialized() && !solvinoMapSdk.get().isInvalid()) {
                for (final Product theProduct : products.values()) {
                    if (theProduct != null && isProductLicensed(theProduct)) {
                        final LinkedHashMap<String, Map> productMaps = theProduct.getMaps();
                        if (productMaps != null) {
                            for (final Map theMap : productMaps.values()) {
                                if (theMap != null &&
                                        (mapNameQuery == null ||
                                                (theMap.getName() != null && theMap.getName().toLowerCase().contains(mapNameQuery.toLowerCase())))) {
                                    theMaps.add(theMap);
                                }
                            }
                        }
                    }
                }
            }
            return theMaps;
        }
    }

    /**
     * Downloaded maps of any product, licensed or not; unlike the licensed queries it answers even
     * while the SDK is unusable.
     */
    public List<Map> getDownloadedMaps(final String mapNameQuery) {
        synchronized (this) {
            final List<Map> theMaps = new ArrayList<>();
            for (final Product theProduct : products.values()) {
                if (theProduct != null) {
                    final LinkedHashMap<String, Map> productMaps = theProduct.getMaps();
                    if (productMaps != null) {
                        for (final Map theMap : productMaps.values()) {
                            if (theMap != null &&
                                    (mapNameQuery == null || (theMap.getName() != null && theMap.getName().toLowerCase().contains(mapNameQuery.toLowerCase()))) &&
                                    isMapDownloaded(theMap)) {
                                theMaps.add(theMap);
                            }
                        }
                    }
                }
            }
            return theMaps;
        }
    }

    /**
     * Maps that pass isMapInstalled, from any product, filtered by name.
     */
    public List<Map> getInstalledMaps(final String mapNameQuery) {
        synchronized (this) {
            final List<Map> theMaps = new ArrayList<>();
            if (solvinoMapSdk.get().isInitialized() && !solvinoMapSdk.get().isInvalid()) {
                for (final Product theProduct : products.values()) {
                    if (theProduct != null) {
                        final LinkedHashMap<String, Map> productMaps = theProduct.getMaps();
                        if (productMaps != null) {
                            for (final Map theMap : productMaps.values()) {
                                if (theMap != null &&
                                        (mapNameQuery == null || (theMap.getName() != null && theMap.getName().toLowerCase().contains(mapNameQuery.toLowerCase()))) &&
                                        isMapInstalled(theMap)) {
                                    theMaps.add(theMap);
                                }
                            }
                        }
                    }
                }
            }
            return theMaps;
        }
    }

    /**
     * Maps of licensed products that have a folder on disk, filtered by name.
     */
    public List<Map> getLicensedAndDownloadedMaps(final String mapNameQuery) {
        synchronized (this) {
            final List<Map> theMaps = new ArrayList<>();
            if (solvinoMapSdk.get().isInitialized() && !solvinoMapSdk.get().isInvalid()) {
                for (final Product theProduct : products.values()) {
                    if (theProduct != null && isProductLicensed(theProduct)) {
                        final LinkedHashMap<String, Map> productMaps = theProduct.getMaps();
                        if (productMaps != null) {
                            for (final Map theMap : productMaps.values()) {
                                if (theMap != null &&
                                        (mapNameQuery == null || (theMap.getName() != null && theMap.getName().toLowerCase().contains(mapNameQuery.toLowerCase()))) &&
                                        isMapDownloaded(theMap)) {
                                    theMaps.add(theMap);
                                }
                            }
                        }
                    }
                }
            }
            return theMaps;
        }
    }

    public List<Map> getLicensedAndInstalledMaps(final String mapNameQuery) {
        synchronized (this) {
            final List<Map> theMaps = new ArrayList<>();
            if (solvinoMapSdk.get().isInitialized() && !solvinoMapSdk.get().isInvalid()) {
                for (final Product theProduct : products.values()) {
                    if (theProduct != null && isProductLicensed(theProduct)) {
                        final LinkedHashMap<String, Map> productMaps = theProduct.getMaps();
                        if (productMaps != null) {
                            for (final Map theMap : productMaps.values()) {
                                if (theMap != null &&
                                        (mapNameQuery == null || (theMap.getName() != null && theMap.getName().toLowerCase().contains(mapNameQuery.toLowerCase()))) &&
                                        isMapDownloaded(theMap)) {
                                    theMaps.add(theMap);
                                }
                            }
                        }
                    }
                }
            }
            return theMaps;
        }
    }

    /**
     * Describes one map folder on disk: its size in bytes (-1 until set), the product map it
     * belongs to if one is found, and the scooter ids whose products include it.
     */
    public static class MapResource {
        private File file;
        private long size;
        private Map map;
        private List<String> scooters;

        public MapResource() {
            this.size = -1L;
            this.file = null;
            this.map = null;
            this.scooters = new ArrayList<>();
        }

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public Map getMap() {
            return map;
        }

        public void setMap(Map map) {
            this.map = map;
        }

        public List<String> getScooters() {
            return scooters;
        }

        public void setScooters(List<String> scooters) {
            this.scooters = scooters;
        }
    }

    /**
     * Lists map folders under the SDK's Map directory, skipping .pending, .unzipping and Basemap,
     * filtered by name. Each folder is matched first against current products with a known license
     * type, adding the current scooter id, and only if unmatched against each scooter's stored
     * products. Runs on the io scheduler and emits one list.
     */
    public Observable<List<MapResource>> getMapResources(final String mapNameQuery) {
        return Observable.<List<MapResource>>create(emitter -> {
            try {
                synchronized (MapManager.this) {
                    final List<MapResource> mapResources = new ArrayList<>();
                    final File[] mapFiles = new File(getSdkPath(), "Map").listFiles();
                    if (mapFiles != null) {
                        for (final File mapFile : mapFiles) {
                            if (mapFile == null || !mapFile.exists() || !mapFile.isDirectory()) {
                                continue;
                            }
                            final String mapName = mapFile.getName();
                            if (".pending".equalsIgnoreCase(mapName) || ".unzipping".equalsIgnoreCase(mapName) || "Basemap".equalsIgnoreCase(mapName)) {
                                continue;
                            }
                            if (mapNameQuery == null || mapName.toLowerCase().contains(mapNameQuery.toLowerCase())) {
                                final MapResource mapResource = new MapResource();
                                mapResource.setFile(mapFile);
                                mapResource.setSize(MapFileUtil.size(mapFile));
                                final List<String> scooters = new ArrayList<>();
                                Map theMap;
                                if (solvinoMapSdk.get().isInitialized() && !solvinoMapSdk.get().isInvalid()) {
                                    for (final Product theProduct : products.values()) {
                                        if (theProduct != null && theProduct.isValid() && theProduct.getType() != null && theProduct.getType().trim().length() > 0 && Product.TYPES_ALL.contains(theProduct.getType().trim().toLowerCase())) {
                                            final LinkedHashMap<String, Map> theMaps = theProduct.getMaps();
                                            theMap = (theMaps != null ? theMaps.get(mapName) : null);
                                            if (theMap != null) {
                                                mapResource.setMap(theMap);
                                                if (!scooters.contains(solvinoMapSdk.get().getScooterId())) {
                                                    scooters.add(solvinoMapSdk.get().getScooterId());
                                                }
                                                // Stops at the first current product that holds the
                                                // map.
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (mapResource.getMap() == null) {
                                    // Each stored scooter is searched; the inner break ends only
                                    // that scooter's products, so each scooter whose stored
                                    // products include the map is listed and the map from the last
                                    // match is kept.
                                    final java.util.Map<String, String> scooterProductJsonStrings = appSettings.getMapManagerProducts();
                                    if (scooterProductJsonStrings != null) {
                                        for (final String scooterId : scooterProductJsonStrings.keySet()) {
                                            if (scooterId == null) {
                                                continue;
                                            }
                                            final String productJsonString = scooterProductJsonStrings.get(scooterId);
                                            if (productJsonString == null) {
                                                continue;
                                            }
                                            // Malformed stored JSON throws and fails the
                                            // observable through onError.
                                            final JSONObject jsonObject = new JSONObject(productJsonString);
                                            for (final Iterator<String> iter = jsonObject.keys(); iter.hasNext(); ) {
                                                final JSONObject jsonObject1 = jsonObject.optJSONObject(iter.next());
                                                if (jsonObject1 != null) {
                                                    final Product theProduct = new Product(jsonObject1);

                                                    if (theProduct.isValid() && theProduct.getType() != null && theProduct.getType().trim().length() > 0 && Product.TYPES_ALL.contains(theProduct.getType().trim().toLowerCase())) {
                                                        final LinkedHashMap<String, Map> theMaps = theProduct.getMaps();
                                                        theMap = (theMaps != null ? theMaps.get(mapName) : null);
                                                        if (theMap != null) {
                                                            mapResource.setMap(theMap);
                                                            if (!scooters.contains(scooterId)) {
                                                                scooters.add(scooterId);
                                                            }
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                mapResource.setScooters(scooters);
                                mapResources.add(mapResource);
                            }
                        }
                    }
                    emitter.onNext(mapResources);
                    emitter.onComplete();
                }
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    // Delete map resource

    public Observable<Boolean> deleteMapResource(final String mapName) {
        // An installed map is deleted logically: a marker Map/.pending/<name>.deleted is written
        // and only the staged copy is removed, leaving the live folder. Any other map has its
        // marker, staged copy and folder removed at once. Emits true, or false straight away for a
        // null name.
        if (mapName != null) {
            return Observable.<Boolean>create(emitter -> {
                try {
                    synchronized (MapManager.this) {
                        if (solvinoMapSdk.get().isInitialized() && isMapInstalled(mapName)) {
                            final File localMapFile = new File(solvinoMapSdk.get().getSdkPath(), "Map");
                            final File pendingFile = new File(localMapFile, ".pending");
                            final File deletedFile = new File(pendingFile, mapName + ".deleted");
                            if (deletedFile.getParentFile() != null && !deletedFile.getParentFile().exists()) {
                                deletedFile.getParentFile().mkdirs();
                            }
                            try (FileOutputStream fos = new FileOutputStream(deletedFile)) {
                                // Only the marker's existence is checked elsewhere; its single
                                // byte carries no meaning.
                                fos.write(1);
                                fos.flush();
                            }
                            DownloadTask.delete(new File(pendingFile, mapName), true);
                        } else {
                            final File localMapFile = new File(solvinoMapSdk.get().getSdkPath(), "Map");
                            final File pendingFile = new File(localMapFile, ".pending");
                            DownloadTask.delete(new File(pendingFile, mapName + ".deleted"), true);
                            DownloadTask.delete(new File(pendingFile, mapName), true);
                            DownloadTask.delete(new File(localMapFile, mapName), true);
                        }
                        emitter.onNext(true);
                        emitter.onComplete();
                    }
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } else {
            return Observable.just(false);
        }
    }

    /**
     * True while a logical deletion of the map is waiting.
     */
    public boolean isMapResourcePendingDeleted(final String mapName) {
        return mapName != null && new File(new File(new File(solvinoMapSdk.get().getSdkPath(), "Map"), ".pending"), mapName + ".deleted").exists();
    }

    /**
     * While the SDK is initialised, a .pending.deleted marker at the SDK root records the request
     * and no files are removed; otherwise the whole SDK directory is deleted.
     */
    public Observable<Boolean> deleteAllMapResources() {
        return Observable.<Boolean>create(emitter -> {
            try {
                synchronized (MapManager.this) {
                    if (solvinoMapSdk.get().isInitialized()) {
                        // logical deletion
                        final File deletedFile = new File(solvinoMapSdk.get().getSdkPath(), ".pending.deleted");
                        if (deletedFile.getParentFile() != null && !deletedFile.getParentFile().exists()) {
                            deletedFile.getParentFile().mkdirs();
                        }
                        try (FileOutputStream fos = new FileOutputStream(deletedFile)) {
                            fos.write(1);
                            fos.flush();
                        }
                    } else {
                        // physical deletion (sdk not initialized)
                        DownloadTask.delete(new File(solvinoMapSdk.get().getSdkPath()), true);
                    }
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * True while a logical deletion of all resources is waiting.
     */
    public boolean isAllMapResourcesPendingDeleted() {
        return new File(solvinoMapSdk.get().getSdkPath(), ".pending.deleted").exists();
    }

    /**
     * Returns a new list so callers can iterate without holding the monitor.
     */
    public List<Voice> getVoices() {
        synchronized (this) {
            final List<Voice> theVoices = new ArrayList<>();
            for (final Voice theVoice : voices.values()) {
                if (theVoice != null) {
                    theVoices.add(theVoice);
                }
            }
            return theVoices;
        }
    }

    /**
     * Downloaded means a folder with the voice name exists under Sound.
     */
    protected boolean isVoiceDownloaded(Voice theVoice) {
        if (theVoice == null) {
            return false;
        }
        File voiceDir = new File(new File(solvinoMapSdk.get().getSdkPath(), "Sound"), theVoice.getName());
        return voiceDir.exists() && voiceDir.isDirectory();
    }

    public boolean isVoiceDownloaded(final String voiceName) {
        synchronized (this) {
            return voiceName != null && isVoiceDownloaded(voices.get(voiceName));
        }
    }

    /**
     * Describes one voice folder on disk with its size in bytes (-1 until set) and the matching
     * voice, if one is found.
     */
    public static class VoiceResource {
        private long size;
        private File file;
        private Voice voice;

        public VoiceResource() {
            this.size = -1L;
            file = null;
            voice = null;
        }

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public Voice getVoice() {
            return voice;
        }

        public void setVoice(Voice voice) {
            this.voice = voice;
        }
    }

    /**
     * Lists voice folders under Sound, skipping the staging folders, filtered by name. The voice
     * comes from the current catalogue, the last match winning; otherwise from the first stored
     * scooter snapshot that names it.
     */
    public Observable<List<VoiceResource>> getVoiceResources(final String voiceNameQuery) {
        return Observable.<List<VoiceResource>>create(emitter -> {
            try {
                synchronized (MapManager.this) {
                    final List<VoiceResource> theVoiceResources = new ArrayList<>();
                    final File[] voiceFiles = new File(getSdkPath(), "Sound").listFiles();
                    if (voiceFiles != null) {
                        for (final File voiceFile : voiceFiles) {
                            if (voiceFile == null || !voiceFile.exists() || !voiceFile.isDirectory()) {
                                continue;
                            }
                            final String voiceName = voiceFile.getName();
                            if (".pending".equalsIgnoreCase(voiceName) || ".unzipping".equalsIgnoreCase(voiceName)) {
                                continue;
                            }
                            if (voiceNameQuery == null || voiceName.toLowerCase().contains(voiceNameQuery.toLowerCase())) {
                                final VoiceResource theVoiceResource = new VoiceResource();
                                theVoiceResource.setFile(voiceFile);
                                theVoiceResource.setSize(MapFileUtil.size(voiceFile));
                                for (final Voice theVoice : voices.values()) {
                                    if (theVoice != null && voiceName.equals(theVoice.getName())) {
                                        theVoiceResource.setVoice(theVoice);
                                    }
                                }
                                final java.util.Map<String, String> scooterIdVoicesJsonString = appSettings.getMapManagerVoices();
                                if (scooterIdVoicesJsonString != null) {
                                    for (final String scooterId : scooterIdVoicesJsonString.keySet()) {
                                        if (scooterId == null) {
                                            continue;
                                        }
                                        final String voicesJsonString = scooterIdVoicesJsonString.get(scooterId);
                                        // Malformed stored JSON fails the observable through
                                        // onError.
                                        final JSONObject jsonObject = new JSONObject(voicesJsonString);
                                        for (final Iterator<String> iter = jsonObject.keys(); iter.hasNext(); ) {
                                            final JSONObject jsonObject1 = jsonObject.optJSONObject(iter.next());
                                            if (jsonObject1 != null) {
                                                final Voice theVoice = new Voice(jsonObject1);
                                                if (voiceName.equals(theVoice.getName())) {
                                                    if (theVoiceResource.getVoice() == null) {
                                                        theVoiceResource.setVoice(theVoice);
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                theVoiceResources.add(theVoiceResource);
                            }
                        }
                    }
                    emitter.onNext(theVoiceResources);
                    emitter.onComplete();
                }
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    // Delete voice resource

    public Observable<Boolean> deleteVoiceResource(final String voiceName) {
        // Voices are deleted physically whether installed or not: the marker, the staged copy and
        // the folder are removed.
        return Observable.<Boolean>create(emitter -> {
            try {
                synchronized (MapManager.this) {
                    final File localVoiceFile = new File(solvinoMapSdk.get().getSdkPath(), "Sound");
                    final File pendingFile = new File(localVoiceFile, ".pending");
                    DownloadTask.delete(new File(pendingFile, voiceName + ".deleted"), true);
                    DownloadTask.delete(new File(pendingFile, voiceName), true);
                    DownloadTask.delete(new File(localVoiceFile, voiceName), true);
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public boolean isVoiceResourcePendingDeleted(final String voiceName) {
        return voiceName != null && new File(new File(new File(solvinoMapSdk.get().getSdkPath(), "Sound"), ".pending"), voiceName + ".deleted").exists();
    }

    // Consume map

    public boolean canChangeFreeMap() {
        // The first product in order with a type decides: a default product allows a change only
        // for the user who took it and within 14 days of first use; a default_change product
        // forbids it; other types are passed over. Example: first use 10 days ago gives
        // 864,000,000 < 1,209,600,000, so true.
        synchronized (this) {
            final long utcTime = System.currentTimeMillis();
            for (final Product theProduct : products.values()) {
                if (theProduct == null || theProduct.getType() == null || theProduct.getType().trim().length() <= 0) {
                    continue;
                }
                if ("default".equalsIgnoreCase(theProduct.getType().trim())) {
                    return TextUtils.equals(theProduct.getUserId(), solvinoMapSdk.get().getUserId()) && utcTime - theProduct.getFirstUsedDate() < MILLISECOND_CAN_CHANGE_FREE_MAP;
                }
                if ("default_change".equalsIgnoreCase(theProduct.getType().trim())) {
                    return false;
                }
            }
            return false;
        }
    }

    public boolean canUseMap() {
        return solvinoMapSdk.get().canUseMap();
    }

    // Consume free map

    public Observable<Boolean> consumeFreeMap(final String productDisplayName) {
        // Asks the backend to grant this product as the scooter's free map; a null or blank error
        // string means success. The product then becomes a valid default product, keys are
        // installed for downloaded maps lacking one, and a full sync follows, after the installs
        // when there are any. Emits false when the SDK is unusable or the backend reports an
        // error.
        synchronized (this) {
            if (!solvinoMapSdk.get().isInitialized() || solvinoMapSdk.get().isInvalid()) {
                return Observable.just(false);
            }
            return mapService.consumeFirstMap(solvinoMapSdk.get().getScooterId(), solvinoMapSdk.get().getPhoneId(), solvinoMapSdk.get().getUserId(), productDisplayName)
                    .concatMap(avnProductFirstMapResult -> {
                        if (avnProductFirstMapResult.getError() == null || avnProductFirstMapResult.getError().trim().isEmpty()) {
                            synchronized (MapManager.this) {
                                final Product theProduct = products.get(productDisplayName);
                                if (theProduct != null) {
                                    theProduct.setType("default");
                                    theProduct.addProductType(ProductType.DEFAULT);
                                    theProduct.setValid(true);
                                    if (theProduct.getMaps() != null) {
                                        List<Map> mapsToBeInstallLicenseKey = new ArrayList<>();
                                        for (final Map theMap : theProduct.getMaps().values()) {
                                            // Skips maps that have a key, maps not on disk, and
                                            // repeats.
                                            if (theMap == null || theMap.isKeyInstalled() || !isMapDownloaded(theMap) || mapsToBeInstallLicenseKey.contains(theMap)) {
                                                continue;
                                            }
                                            mapsToBeInstallLicenseKey.add(theMap);
                                        }
                                        if (!mapsToBeInstallLicenseKey.isEmpty()) {
                                            installLicense(mapsToBeInstallLicenseKey, productDisplayName, () -> {
                                                sync(TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS);
                                            });
                                        } else {
                                            sync(TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS);
                                        }
                                    } else {
                                        sync(TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS);
                                    }
                                }
                            }
                            return Observable.just(true);
                        } else {
                            return Observable.just(false);
                        }
                    });
        }
    }

    // Change free map

    public Observable<Boolean> changeFreeMap(final String productDisplayName) {
        // Moves the free map to another product. On success, other products whose type is default
        // lose that type, and, when the chosen product is itself a default product, they also lose
        // the DEFAULT flag and get a default expiry of -1. The chosen product becomes a valid
        // default_change product; keys and sync follow as in consumeFreeMap.
        synchronized (this) {
            if (!solvinoMapSdk.get().isInitialized() || solvinoMapSdk.get().isInvalid()) {
                return Observable.just(false);
            }
            return mapService.changeConsumedMap(solvinoMapSdk.get().getScooterId(), solvinoMapSdk.get().getPhoneId(), solvinoMapSdk.get().getUserId(), productDisplayName)
                    .concatMap(changeConsumedMapResult -> {
                        if (changeConsumedMapResult.getError() == null || changeConsumedMapResult.getError().trim().isEmpty()) {
                            synchronized (MapManager.this) {
                                final Product theProduct = products.get(productDisplayName);
                                if (theProduct != null) {
                                    for (final Product otherProduct : products.values()) {
                                        if (otherProduct != null & otherProduct != theProduct && "default".equals(otherProduct.getType())) {
                                            otherProduct.setType(null);
                                        }
                                        if (otherProduct != null & otherProduct != theProduct && theProduct.isDefaultProduct()) {
                                            otherProduct.removeProductType(ProductType.DEFAULT);
                                            otherProduct.setDefaultExpiredDate(-1L);
                                        }
                                    }
                                    theProduct.setType("default_change");
                                    theProduct.addProductType(ProductType.DEFAULT_CHANGE);
                                    theProduct.setValid(true);
                                    if (theProduct.getMaps() != null) {
                                        List<Map> mapsToBeInstallLicenseKey = new ArrayList<>();
                                        for (final Map theMap : theProduct.getMaps().values()) {
                                            if (theMap == null || theMap.isKeyInstalled() || !isMapDownloaded(theMap) || mapsToBeInstallLicenseKey.contains(theMap)) {
                                                continue;
                                            }
                                            mapsToBeInstallLicenseKey.add(theMap);
                                        }
                                        if (!mapsToBeInstallLicenseKey.isEmpty()) {
                                            installLicense(mapsToBeInstallLicenseKey, productDisplayName, () -> {
                                                sync(TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS);
                                            });
                                        } else {
                                            sync(TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS);
                                        }
                                    } else {
                                        sync(TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS);
                                    }
                                }
                            }
                            return Observable.just(true);
                        } else {
                            return Observable.just(false);
                        }
                    });
        }
    }

    // Purchase map to Server

    public Observable<Boolean> purchaseMap(String productDisplayName, PurchaseReceipt purchaseReceipt, String type) {
        // Deferred so the SDK check and the request happen at subscription. The backend verifies
        // the receipt for this scooter and phone; on success the receipt is recorded as sent and
        // the product becomes a valid purchased product. If downloaded maps need keys, the
        // returned observable emits true after they install and then starts a full sync; otherwise
        // the sync starts at once and true is emitted.
        return Observable.defer(() -> {
            synchronized (this) {
                if (!solvinoMapSdk.get().isInitialized() || solvinoMapSdk.get().isInvalid()) {
                    return Observable.just(false);
                }
                return apiDataRepository.verifyMapPurchase(purchaseReceipt.getPurchaseToken(),
                        purchaseReceipt.getPackageName(), purchaseReceipt.getProductId(),
                        solvinoMapSdk.get().getScooterId(), solvinoMapSdk.get().getPhoneId(),
                        productDisplayName, purchaseReceipt.getDeveloperPayload())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .concatMap(avnMapPurchaseVerifyResult -> {
                            if (avnMapPurchaseVerifyResult.getError() == null || avnMapPurchaseVerifyResult.getError().trim().isEmpty()) {
                                appSettings.setMapManagerReceiptSent(purchaseReceipt.getPurchaseToken(), true);
                            } else {
                                return Observable.just(false);
                            }
                            synchronized (MapManager.this) {
                                final Product theProduct = products.get(productDisplayName);
                                if (theProduct != null) {
                                    theProduct.setType("scooter_purchased");
                                    theProduct.removeProductType(ProductType.SCOOTER_PURCHASED_PENDING);
                                    theProduct.addProductType(ProductType.SCOOTER_PURCHASED);
                                    theProduct.setValid(true);
                                    if (theProduct.getMaps() != null) {
                                        List<Map> mapsToBeInstallLicenseKey = new ArrayList<>();
                                        for (final Map theMap : theProduct.getMaps().values()) {
                                            if (theMap == null || theMap.isKeyInstalled() || !isMapDownloaded(theMap) || mapsToBeInstallLicenseKey.contains(theMap)) {
                                                continue;
                                            }
                                            mapsToBeInstallLicenseKey.add(theMap);
                                        }
                                        if (!mapsToBeInstallLicenseKey.isEmpty()) {
                                            // An install error is logged and ends this observable
                                            // with the error, so the sync is not started.
                                            return Observable.fromIterable(mapsToBeInstallLicenseKey).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                                    .concatMap(map -> solvinoMapSdk.get().installLicenseKey(MapManager.this, map.getName(), map.getCode(), "default", productDisplayName))
                                                    .toList()
                                                    .flatMapObservable(value -> Observable.just(true))
                                                    .doOnComplete(() -> sync(TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS))
                                                    .doOnError(throwable -> {
                                                        Timber.e(throwable);
                                                    });
                                        } else {
                                            sync(TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS);
                                        }
                                    } else {
                                        sync(TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS);
                                    }
                                }
                            }
                            return Observable.just(true);
                        });
            }
        });
    }

    // Download map

    public long getAvailableSpaceForDownload() {
        // From Android Q the internal storage is measured, before that the external storage.
        Timber.d("MapManager, getAvailableSpaceForDownload");
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
                ? MobilePhoneInfo.getAvailableInternalSpace(SunrayApplication.getAppContext())
                : MobilePhoneInfo.getAvailableExternalSpace();
    }

    /**
     * Needs the archive size plus the unpacked size plus the 10 MiB buffer. Example: 200,000,000 +
     * 500,000,000 + 10,485,760 = 710,485,760 bytes; a null map needs 0.
     */
    public long getRequiredSpaceForMapDownload(final Map theMap) {
        return theMap != null ? (theMap.getFileSize() + theMap.getFullSize() + BYTE_DOWNLOAD_BUFFER) : 0L;
    }

    /**
     * For an ObsoleteMap the newer map's sizes are used, as downloadMap fetches the newer map's
     * file.
     */
    public long getRequiredSpaceForMapDownload(final String mapName) {
        synchronized (this) {
            if (mapName != null) {
                for (final Product theProduct : products.values()) {
                    if (theProduct != null) {
                        final LinkedHashMap<String, Map> theMaps = theProduct.getMaps();
                        if (theMaps != null) {
                            final Map theMap = theMaps.get(mapName);
                            if (theMap != null) {
                                return theMap instanceof ObsoleteMap && ((ObsoleteMap) theMap).getNeo() != null ? getRequiredSpaceForMapDownload(((ObsoleteMap) theMap).getNeo()) : getRequiredSpaceForMapDownload(theMap);
                            }
                        }
                    }
                }
            }
            return 0L;
        }
    }

    /**
     * Refuses when free space is short. An ObsoleteMap downloads its newer map's file. The URL is
     * the SDK's server URL for the map name plus the file name; the file goes to the public
     * Downloads folder with no notification, on Wi-Fi only if asked. The task replaces any earlier
     * one under MAP@<name> and is saved so the start-up restore can find it.
     */
    protected boolean downloadMap(final Map theMap, boolean downloadOnWiFi) {
        if (theMap == null || getRequiredSpaceForMapDownload(theMap) > getAvailableSpaceForDownload()) {
            return false;
        }

        String fileName;
        if (theMap instanceof ObsoleteMap && ((ObsoleteMap) theMap).getNeo() != null) {
            fileName = ((ObsoleteMap) theMap).getNeo().getFileName();
        } else {
            fileName = theMap.getFileName();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(solvinoMapSdk.get().getMapFileServerURL(theMap.getName()) + fileName));
        request.setTitle(theMap.getName());
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        if (downloadOnWiFi) {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        }
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        DownloadManager mgr = (DownloadManager) SunrayApplication.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
        if (mgr != null) {
            long downloadId = mgr.enqueue(request);
            synchronized (this) {
                downloadTasks.put("MAP@" + theMap.getName(), new MapDownloadTask(this, downloadId, theMap.getName(),
                        theMap.getDisplayName(), theMap.getLocalizedDisplayName()));
                try {
                    saveDownloadTasks();
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
            fireMapModelChanged();
            return true;
        }
        return false;

    }

    /**
     * Only maps of licensed products are downloaded; the first licensed product that lists the map
     * supplies it.
     */
    public boolean downloadMap(String mapName, boolean downloadOnWiFi) {
        synchronized (this) {
            if (mapName != null) {
                for (final Product theProduct : products.values()) {
                    if (theProduct != null && isProductLicensed(theProduct)) {
                        final LinkedHashMap<String, Map> theMaps = theProduct.getMaps();
                        if (theMaps != null) {
                            final Map theMap = theMaps.get(mapName);
                            if (theMap != null) {
                                return downloadMap(theMap, downloadOnWiFi);
                            }
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Refuses when no task exists or it is unpacking; otherwise removes the task and its
     * DownloadManager record and notifies listeners.
     */
    public boolean cancelMapDownload(String mapName) {
        synchronized (this) {
            DownloadTask downloadTask = downloadTasks.get("MAP@" + mapName);
            if (downloadTask == null || downloadTask.isUnzipping()) {
                return false;
            }
            downloadTasks.remove("MAP@" + mapName);
            DownloadManager mgr = (DownloadManager) SunrayApplication.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
            if (mgr != null) {
                mgr.remove(downloadTask.getDownloadId());
            }
            fireMapModelChanged();
            return true;
        }
    }

    public boolean isMapDownloading(String mapName) {
        synchronized (this) {
            DownloadTask downloadTask = downloadTasks.get("MAP@" + mapName);
            return downloadTask != null && !downloadTask.isUnzipping();
        }
    }

    /**
     * Percent of bytes received, truncated: 30 of 120 bytes gives 25. Returns 0 while the total is
     * unknown; a task the DownloadManager no longer knows is removed from the map.
     */
    public int getMapDownloadProgress(String mapName) {
        double progress = 0;
        synchronized (this) {
            DownloadTask downloadTask = downloadTasks.get("MAP@" + mapName);
            if (downloadTask != null) {
                DownloadManager mgr = (DownloadManager) SunrayApplication.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
                if (mgr != null) {
                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(downloadTask.getDownloadId());
                    try (Cursor c = mgr.query(q)) {
                        if (c != null && c.moveToFirst()) {
                            long totalSizeBytes = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                            long totalBytes = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                            if (totalSizeBytes > 0) {
                                progress = ((double) totalBytes / (double) totalSizeBytes) * 100;
                            }
                        } else {
                            downloadTasks.remove("MAP@" + mapName);
                        }
                    }
                }
            }
        }
        return (int) progress;
    }

    public boolean isMapUnzipping(String mapName) {
        synchronized (this) {
            DownloadTask downloadTask = downloadTasks.get("MAP@" + mapName);
            return downloadTask != null && downloadTask.isUnzipping();
        }
    }

    /**
     * Unpack progress as the task reports it; 0 when there is no task.
     */
    public int getMapUnzipProgress(String mapName) {
        synchronized (this) {
            DownloadTask task = downloadTasks.get("MAP@" + mapName);
            return task != null ? task.getUnzipProgress() : 0;
        }
    }

    /**
     * Only licensed maps can be out of date. Compares the staged copy's build date, or the
     * installed folder's when none is staged, with the catalogue build time; a pending deletion or
     * no readable date gives false. Example: local 500 against catalogue 600 is out of date.
     */
    protected boolean isMapOutOfDate(final Product theProduct, final Map theMap) {
        if (theMap == null || !isProductLicensed(theProduct)) {
            return false;
        }
        final File localMapFile = new File(solvinoMapSdk.get().getSdkPath(), "Map");
        final File pendingFile = new File(localMapFile, ".pending");
        if (!new File(pendingFile, theMap.getName() + ".deleted").exists()) {
            Date localBuildTime = MapFileUtil.fetchMapBuildDate(new File(new File(pendingFile, theMap.getName()), "minfo.txt"));
            long utcBuildTime;
            if (localBuildTime != null) {
                utcBuildTime = theMap instanceof ObsoleteMap && ((ObsoleteMap) theMap).getNeo() != null ? ((ObsoleteMap) theMap).getNeo().getBuildTime() : theMap.getBuildTime();
                return localBuildTime.getTime() < utcBuildTime;
            } else {
                localBuildTime = MapFileUtil.fetchMapBuildDate(new File(new File(localMapFile, theMap.getName()), "minfo.txt"));
                if (localBuildTime != null) {
                    utcBuildTime = theMap instanceof ObsoleteMap && ((ObsoleteMap) theMap).getNeo() != null ? ((ObsoleteMap) theMap).getNeo().getBuildTime() : theMap.getBuildTime();
                    return localBuildTime.getTime() < utcBuildTime;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * A product that does not list the map passes null and gets false.
     */
    protected boolean isMapOutOfDate(final Product theProduct, final String mapName) {
        if (isProductLicensed(theProduct)) {
            LinkedHashMap<String, Map> theMaps = theProduct.getMaps();
            if (theMaps != null) {
                return isMapOutOfDate(theProduct, theMaps.get(mapName));
            }
        }
        return false;
    }

    /**
     * Out of date when any licensed product's entry for the map is.
     */
    public boolean isMapOutOfDate(final String mapName) {
        synchronized (this) {
            for (final Product theProduct : products.values()) {
                if (isMapOutOfDate(theProduct, mapName)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * True when any listed map of any product is out of date; the per-map check applies the
     * license rule.
     */
    public boolean hasMapOutOfDate() {
        synchronized (this) {
            for (final Product theProduct : products.values()) {
                if (theProduct == null) {
                    continue;
                }
                final LinkedHashMap<String, Map> theMaps = theProduct.getMaps();
                if (theMaps == null) {
                    continue;
                }
                for (final Map theMap : theMaps.values()) {
                    if (theMap == null) {
                        continue;
                    }
                    if (isMapOutOfDate(theProduct, theMap)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    // Download voice

    protected long getRequiredSpaceForVoiceDownload(final Voice theVoice) {
        // Same sizing rule as for maps: archive plus unpacked size plus the 10 MiB buffer.
        return theVoice != null ? (theVoice.getFileSize() + theVoice.getFullSize() + BYTE_DOWNLOAD_BUFFER) : 0L;
    }

    public long getRequiredSpaceForVoiceDownload(String voiceName) {
        synchronized (this) {
            if (voiceName != null) {
                final Voice theVoice = voices.get(voiceName);
                if (theVoice != null) {
                    return getRequiredSpaceForVoiceDownload(theVoice);
                }
            }
            return 0L;
        }
    }

    /**
     * Same steps as downloadMap for a voice: space check, the SDK's voice server URL plus file
     * name, the public Downloads destination, and a saved VOICE@<name> task.
     */
    protected boolean downloadVoice(Voice theVoice, boolean downloadOnWiFi) {
        if (theVoice == null || getRequiredSpaceForVoiceDownload(theVoice) > getAvailableSpaceForDownload()) {
            return false;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(solvinoMapSdk.get().getVoiceFileServerURL() + theVoice.getFileName()));
        request.setTitle(theVoice.getName());
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, theVoice.getFileName());
        if (downloadOnWiFi) {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        }
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        DownloadManager mgr = (DownloadManager) SunrayApplication.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
        if (mgr != null) {
            long downloadId = mgr.enqueue(request);
            synchronized (this) {
                downloadTasks.put("VOICE@" + theVoice.getName(), new VoiceDownloadTask(this, downloadId, theVoice.getName(),
                        theVoice.getName(), theVoice.getLocalizedName()));
                try {
                    saveDownloadTasks();
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
            fireMapModelChanged();
            return true;
        }
        return false;
    }

    public boolean downloadVoice(String voiceName, boolean downloadOnWiFi) {
        synchronized (this) {
            if (voiceName != null) {
                final Voice theVoice = voices.get(voiceName);
                if (theVoice != null) {
                    return downloadVoice(theVoice, downloadOnWiFi);
                }
            }
            return false;
        }
    }

    /**
     * Unlike cancelMapDownload, this also cancels a voice task that is unpacking.
     */
    public boolean cancelVoiceDownload(String voiceName) {
        synchronized (this) {
            DownloadTask downloadTask = downloadTasks.get("VOICE@" + voiceName);
            if (downloadTask == null) {
                return false;
            }
            downloadTasks.remove("VOICE@" + voiceName);
            DownloadManager mgr = (DownloadManager) SunrayApplication.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
            if (mgr != null) {
                mgr.remove(downloadTask.getDownloadId());
            }
            fireMapModelChanged();
            return true;
        }
    }

    public boolean isVoiceDownloading(String voiceName) {
        synchronized (this) {
            DownloadTask downloadTask = downloadTasks.get("VOICE@" + voiceName);
            return downloadTask != null && !downloadTask.isUnzipping();
        }
    }

    /**
     * Same calculation as getMapDownloadProgress, for a voice task.
     */
    public int getVoiceDownloadProgress(String voiceName) {
        double progress = 0;
        synchronized (this) {
            DownloadTask downloadTask = downloadTasks.get("VOICE@" + voiceName);
            if (downloadTask != null) {
                DownloadManager mgr = (DownloadManager) SunrayApplication.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
                if (mgr != null) {
                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(downloadTask.getDownloadId());
                    try (Cursor c = mgr.query(q)) {
                        if (c != null && c.moveToFirst()) {
                            long totalSizeBytes = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                            long totalBytes = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                            if (totalSizeBytes > 0) {
                                progress = ((double) totalBytes / (double) totalSizeBytes) * 100;
                            }
                        } else {
                            downloadTasks.remove("VOICE@" + voiceName);
                        }
                    }
                }
            }
        }
        return (int) progress;
    }

    public boolean isVoiceUnzipping(String voiceName) {
        synchronized (this) {
            DownloadTask downloadTask = downloadTasks.get("VOICE@" + voiceName);
            return downloadTask != null && downloadTask.isUnzipping();
        }
    }

    public int getVoiceUnzipProgress(String voiceName) {
        synchronized (this) {
            DownloadTask task = downloadTasks.get("VOICE@" + voiceName);
            return task != null ? task.getUnzipProgress() : 0;
        }
    }

    /**
     * Checks the staged vinfo.txt first, then the installed one; with no readable date, or a
     * pending deletion, the voice counts as current.
     */
    protected boolean isVoiceOutOfDate(final Voice theVoice) {
        if (theVoice != null) {
            final File localVoiceFile = new File(solvinoMapSdk.get().getSdkPath(), "Sound");
            final File pendingFile = new File(localVoiceFile, ".pending");
            if (!new File(pendingFile, theVoice.getName() + ".deleted").exists()) {
                Date localBuildTime = MapFileUtil.fetchVoiceBuildDate(new File(new File(pendingFile, theVoice.getName()), "vinfo.txt"));
                if (localBuildTime != null) {
                    return localBuildTime.getTime() < theVoice.getBuildTime();
                } else {
                    localBuildTime = MapFileUtil.fetchVoiceBuildDate(new File(new File(localVoiceFile, theVoice.getName()), "vinfo.txt"));
                    return localBuildTime != null && localBuildTime.getTime() < theVoice.getBuildTime();
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * An unknown voice name gives false.
     */
    public boolean isVoiceOutOfDate(final String voiceName) {
        synchronized (this) {
            if (voiceName != null) {
                final Voice theVoice = voices.get(voiceName);
                if (theVoice != null) {
                    return isVoiceOutOfDate(theVoice);
                }
            }
            return false;
        }
    }

    public boolean hasVoiceOutOfDate() {
        synchronized (this) {
            for (final Voice theVoice : voices.values()) {
                if (theVoice != null && isVoiceOutOfDate(theVoice)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Any task counts, whether it is downloading or unpacking.
     */
    public boolean hasDownloading() {
        synchronized (this) {
            for (final DownloadTask downloadTask : downloadTasks.values()) {
                if (downloadTask != null) {
                    return true;
                }
            }
            return false;
        }
    }

    public boolean hasUnzipping() {
        synchronized (this) {
            for (final DownloadTask downloadTask : downloadTasks.values()) {
                if (downloadTask != null && downloadTask.isUnzipping()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Ends a task: removes it by its key and saves the list, removes its DownloadManager record,
     * and on success runs the follow-up steps below before notifying listeners with the result.
     */
    public void onDownloadTaskCompleted(DownloadTask downloadTask, Exception e) {
        if (downloadTask == null) {
            return;
        }
        synchronized (this) {
            if (downloadTask instanceof MapDownloadTask) {
                downloadTasks.remove("MAP@" + downloadTask.getName());
            } else if (downloadTask instanceof VoiceDownloadTask) {
                downloadTasks.remove("VOICE@" + downloadTask.getName());
            }
            try {
                saveDownloadTasks();
            } catch (Exception ee) {
                Timber.e(ee);
            }
        }
        DownloadManager mgr = (DownloadManager) SunrayApplication.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
        if (mgr != null) {
            mgr.remove(downloadTask.getDownloadId());
        }
        // A finished map gets a key install under the first licensed product that lists it, if the
        // key is missing, and the SDK is then marked obsolete so needRestart becomes true. A
        // finished voice re-applies the persisted voice language when it differs from the active
        // one.
        if (e == null) {
            if (downloadTask instanceof MapDownloadTask) {
                synchronized (this) {
                    if (downloadTask.getName() != null) {
                        for (final Product theProduct : products.values()) {
                            if (theProduct != null && isProductLicensed(theProduct)) {
                                final LinkedHashMap<String, Map> theMaps = theProduct.getMaps();
                                if (theMaps != null) {
                                    Map theMap = theMaps.get(downloadTask.getName());
                                    if (theMap != null) {
                                        List<Map> mapsToBeInstallLicenseKey = new ArrayList<>();
                                        if (!theMap.isKeyInstalled() && isMapDownloaded(theMap)) {
                                            mapsToBeInstallLicenseKey.add(theMap);
                                        }
                                        if (!mapsToBeInstallLicenseKey.isEmpty()) {
                                            Observable.fromIterable(mapsToBeInstallLicenseKey).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                                    .concatMap(map -> solvinoMapSdk.get().installLicenseKey(MapManager.this, map.getName(), map.getCode(), theProduct.getType(), theProduct.getDisplayName()))
                                                    .toList()
                                                    .toObservable()
                                                    .subscribe(new Observer<List<Boolean>>() {
                                                        @Override
                                                        public void onSubscribe(Disposable d) {
                                                            compositeDisposable.add(d);
                                                        }
                                                        @Override
                                                        public void onNext(List<Boolean> result) {
                                                        }
                                                        @Override
                                                        public void onError(Throwable e) {
                                                            Timber.e(e);
                                                        }
                                                        @Override
                                                        public void onComplete() {
                                                        }
                                                    });
                                        }
                                        // Only the first licensed product that lists the map is
                                        // used.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                solvinoMapSdk.get().obsolete();
            } else if (downloadTask instanceof VoiceDownloadTask) {
                if (!TextUtils.equals(solvinoMapSdk.get().getVoiceLanguage(), solvinoMapSdk.get().getPersistentVoiceLanguage())) {
                    solvinoMapSdk.get().setVoiceLanguage(solvinoMapSdk.get().getPersistentVoiceLanguage());
                }
            }
        }
        fireDownloadTaskCompleted(downloadTask, e);
    }

    /**
     * Registers the phone, persistent scooter id and persistent user id with the backend. Returns
     * at once when an id is missing or a registration has already been started; after a success
     * the flag stays set, so later calls run neither callback. A failure clears the flag, so the
     * next call tries again, and then runs onError.
     */
    private void registerToServer(final Runnable onComplete, final Consumer<Throwable> onError) {
        final String phoneId = solvinoMapSdk.get().getPhoneId();
        final String dashboardId = solvinoMapSdk.get().getPersistentScooterId();
        final String userId = solvinoMapSdk.get().getPersistentUserId();
        if (phoneId == null || dashboardId == null || userId == null) {
            return;
        }
        if (!isRegisteredToServer.compareAndSet(false, true)) {
            return;
        }
        final Disposable disposable = mapService.register(dashboardId, phoneId, userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(result -> {
                }, (Consumer<Throwable>) throwable -> {
                    Timber.e(throwable);
                    isRegisteredToServer.set(false);
                    if (onError != null) {
                        onError.accept(throwable);
                    }
                }, () -> {
                    if (onComplete != null) {
                        onComplete.run();
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void onSolvinoMapCalculateFailed(int i) {
    }

    @Override
    public void onSolvinoMapCalculateFinish() {
    }

    @Override
    public void onSolvinoMapDoRouteFailed(int i, int i1) {
    }

    /**
     * After a route, a recorded SDK call failure starts a full sync, but only when network and
     * scooter are both connected.
     */
    @Override
    public void onSolvinoMapDoRouteFinish() {
        if (solvinoMapSdk.get().hasSDKMethodCallBeenFailed() && eventManager.isNetworkConnected() && eventManager.isScooterConnected()) {
            sync(TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS);
        }
    }

    @Override
    public void onSolvinoMapOffRoute() {
    }

    @Override
    public void onSolvinoMapReachDestination(int i) {
    }

    @Override
    public void onSolvinoMapRouteFailed(boolean b, int i, int i1) {
    }

    @Override
    public void onSolvinoMapRouteFinish(boolean b) {
    }

    @Override
    public void onSolvinoMapUpdateRoutingProgress(int i) {
    }

    /**
     * Changes whose object is this manager are ignored; others start a sync that fetches each
     * stage only if it has not yet succeeded.
     */
    @Override
    public void onSolvinoMapChanged(Object object) {
        if (object != this) {
            Timber.tag("jdoe").e("onSolvinoMapChanged");
            sync(TIMEOUT_SYNC_IF_HAVE_NOT_DONE_SO_YET, TIMEOUT_SYNC_IF_HAVE_NOT_DONE_SO_YET, TIMEOUT_SYNC_IF_HAVE_NOT_DONE_SO_YET, TIMEOUT_SYNC_IF_HAVE_NOT_DONE_SO_YET);
        }
    }

    /**
     * On connection tells the SDK and syncs with one-day timeouts, after registration when the
     * scooter is connected, and also when registration fails; on disconnection it only tells the
     * SDK. When a registration was already started, registerToServer returns without syncing.
     */
    @Subscribe
    public void networkEventReceived(final NetworkEvent networkEvent) {
        if (eventManager.isNetworkConnected()) {
            solvinoMapSdk.get().networkConnected();
            if (eventManager.isScooterConnected()) {
                registerToServer(() -> sync(MILLISECOND_PER_DAY, MILLISECOND_PER_DAY, MILLISECOND_PER_DAY, MILLISECOND_PER_DAY), e -> sync(MILLISECOND_PER_DAY, MILLISECOND_PER_DAY, MILLISECOND_PER_DAY, MILLISECOND_PER_DAY));
            } else {
                sync(MILLISECOND_PER_DAY, MILLISECOND_PER_DAY, MILLISECOND_PER_DAY, MILLISECOND_PER_DAY);
            }
        } else {
            solvinoMapSdk.get().networkDisconnected();
        }
    }

    /**
     * On connection, and only with a non-empty serial number and VIN and a positive displacement,
     * reports the scooter to the SDK and registers; a full sync follows, whether registration
     * succeeds or fails, only for a key-on event. On disconnection the SDK is told.
     */
    @Subscribe
    public void scooterEventReceived(final ScooterEvent scooterEvent) {

        if (eventManager.isScooterConnected()) {
            final String dashboardId = appSettings.getSerialNo();
            final String scooterId = appSettings.getVinNumber();
            final int displacement = appSettings.getEngineDisplacement();
            Timber.tag("jdoe").e("MapManageScooterEventReceived");
            Timber.tag("jdoe").e("MapManageDashboardId" + dashboardId);
            Timber.tag("jdoe").e("MapManageVinNumber" + scooterId);
            if (!TextUtils.isEmpty(dashboardId) && !TextUtils.isEmpty(scooterId) && displacement > 0) {
                solvinoMapSdk.get().scooterConnected(dashboardId, scooterId, displacement);
                registerToServer(() -> {
                    if (scooterEvent != null && scooterEvent.isKeyOn()) {
                        sync(TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS);
                    }
                }, e -> {
                    if (scooterEvent != null && scooterEvent.isKeyOn()) {
                        sync(TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS, TIMEOUT_SYNC_ALWAYS);
                    }
                });
            }

        } else {
            solvinoMapSdk.get().scooterDisconnected();
        }

    }

    /**
     * Callbacks arrive on the main thread, posted through mainHandler.
     */
    public interface MapListener {
        void onMapModelChanged();

        void onDownloadTaskCompleted(DownloadTask downloadTask, Exception e);
    }

    /**
     * Disposes the SDK setup, license install and registration subscriptions; the composite stays
     * usable for later ones, and a running sync is not affected.
     */
    public void clearDisposable() {
        compositeDisposable.clear();
    }
}
