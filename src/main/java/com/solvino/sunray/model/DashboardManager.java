/*
 * Keeps a per-user model of dashboard slots and their recently used items, persists it as JSON
 * through AppSettings, and installs or removes the content shown in those slots. The single
 * DashboardManager holds one Dashboard per type in TYPES, a Hashtable of Recent lists keyed by
 * type, and a list of types edited since the last save; edits mark a type as changed, and save()
 * writes only those types. Install and uninstall flows for creations, groups and gallery images
 * are RxJava chains that fetch data, write files under the app's folders, update the model and
 * save it. They then start TransmissionService and notify weakly held DashboardListener objects on
 * the main thread. Bus events about scooter connection and navigation state can remove the
 * installed navigation creation.
 */
package com.solvino.sunray.model;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;

import com.facebook.common.util.UriUtil;
import com.solvino.navigation.data.LocationLabel;
import com.solvino.navigation.data.NavigationEvent;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.archive.AppContextWrapper;
import com.solvino.sunray.archive.ExtraWrapper;
import com.solvino.sunray.archive.ZipArchiver;
import com.solvino.sunray.bundle.bundler.CreationBundler;
import com.solvino.sunray.cmu.library.version_1_5.BTNavApiHandler;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;
import com.solvino.sunray.communication.TransmissionService;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.model.data.Group;
import com.solvino.sunray.model.data.GroupUserAction;
import com.solvino.sunray.model.data.Waypoint;
import com.solvino.sunray.navigation.NavigationInfoLoader;
import com.solvino.sunray.notification.NotifyService;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.utils.AssetsUtils;
import com.solvino.sunray.utils.ChainedComparator;
import com.solvino.sunray.utils.FileUtils;
import com.solvino.sunray.utils.ImageUtils;
import com.solvino.sunray.utils.extension.StringKt;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DashboardManager {
    /**
     * URI scheme used by getUriFromPath to turn a local path into a file URI for unarchiving.
     */
    private static final String FILE = "file";

    /**
     * Request code shared by the expiry alarm set in installGroup and the lookup in
     * uninstallGroup; both also use the same receiver class, so the cancel only finds the alarm
     * set earlier while these stay equal.
     */
    public static final int REQUEST_CODE_GROUP_UNINSTALL_ALARM = 119119;

    /**
     * Cap on each per-type recents list, enforced by addRecent; pinned entries kept past the trim
     * still count toward it.
     */
    public static final int RECENT_MAX = 10;

    /**
     * Number of gallery slots: the indexes 0 to 5 are scanned by getInstalledGalleryImageCount and
     * getDashboardImage.
     */
    public static final int GALLERY_IMAGE_MAX = 6;

    /**
     * Width and height passed to getConvertedBitmap, so every installed gallery image is scaled to
     * 480 by 480.
     */
    public static final int GALLERY_THUMBNAIL_SIZE = 480; // pixel

    /**
     * Resolved when the class is loaded, so the application context must already be available by
     * then; it holds the "<index>.jpg" temporaries and the MD5-named final images.
     */
    public static final File GALLERY_DIRECTORY = new File(SunrayApplication.getAppContext().getFilesDir(), "gallery");

    public static final String GALLERY_FILE_EXTENSION = ".jpg";

    /**
     * The fire methods post every callback through mainHandler, so callbacks run on the main
     * thread after the firing call has returned, never on the caller's thread.
     */
    public interface DashboardListener {
        void onDashboardModelChanged();
        void onCreationInstalled(String uid, int type);
        void onCreationUninstalled(String uid, int type);
        void onGroupInstalled(String groupId, long endTime);
        void onGroupUninstalled(String groupId);
        void onGalleryInstalled(int index, Uri uri);
        void onGalleryUninstalled(int index);
    }

    /**
     * One slot: a type, the id of its source content, a display name, a preview URL and a Bundle
     * of extras, plus an in-memory SunrayCreation that is not part of the JSON form.
     */
    public static class Dashboard {

        /**
         * Type codes also key the recents table and the per-type settings entries, and
         * String.valueOf(type) names the installed folders, so changing a value orphans stored
         * data.
         */
        public static final int TYPE_UNKNOWN = -1;
        public static final int TYPE_DEFAULT = 0;
        public static final int TYPE_NAVIGATION = 1;
        public static final int TYPE_CLOCK = 2;
        public static final int TYPE_WEATHER = 3;
        public static final int TYPE_SPEED = 4;
        public static final int TYPE_COMPASS = 5;
        public static final int TYPE_GROUP = 6;
        public static final int TYPE_GALLERY = 7;
        public static final int TYPE_MUSIC = 8;
        public static final int TYPE_AUDIO = 9;

        /**
         * Key in extra() holding the name of the last waypoint of a navigation creation;
         * installCreation sets it.
         */
        public static final String EXTRA_TRIP_TO = "TRIP_TO";
        /**
         * @deprecated Don't use it anymore.
         */
        public static final int TYPE_DEPRECATED_RADAR = -2;

        /**
         * @deprecated Don't use it anymore.
         */
        public static final int TYPE_DEPRECATED_NAVIGATION = -3;

        /**
         * Defaults apply when a field is absent from JSON or not passed in.
         */
        private int type = TYPE_UNKNOWN;
        private String sourceId = null;
        private String name = null;
        private String preview = null;
        /**
         * Never null: the constructors and fromJSONObject copy entries into this Bundle instead of
         * replacing it, so a reference taken from extra() stays the live one.
         */
        private Bundle extra = new Bundle();
        /**
         * Filled asynchronously by the fetchSunRayCreation methods and cleared by
         * uninstallCreation; it is never written by toJSONObject.
         */
        private SunrayCreation mSunrayCreation;

        /**
         * The extra entries are copied with putAll, so later changes to the caller's Bundle do not
         * reach this slot.
         */
        public Dashboard(int type, String sourceId, String name, String preview, Bundle extra) {
            this.type = type;
            this.sourceId = sourceId;
            this.name = name;
            this.preview = preview;
            if (extra != null) {
                this.extra.putAll(extra);
            }
        }

        /**
         * Field initializers run before this body, so extra is already an empty Bundle when
         * fromJSONObject runs; for a Recent the call dispatches to the Recent override.
         */
        public Dashboard(JSONObject jo) throws JSONException {
            fromJSONObject(jo);
        }

        public SunrayCreation getSunrayCreation() {
            return mSunrayCreation;
        }

        public void setSunrayCreation(SunrayCreation sunRayCreation) {
            mSunrayCreation = sunRayCreation;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getSourceId() {
            return sourceId;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPreview() { return preview; }

        public void setPreview(String preview) { this.preview = preview; }

        /**
         * Returns the live Bundle, so edits made through it are written the next time save() runs
         * for this type.
         */
        public Bundle extra() {
            return extra;
        }

        /**
         * Reverses base64FromBundle: decodes the Base64 text, unmarshalls the bytes into a Parcel
         * and rewinds to position 0, because reading would otherwise start at the end where
         * unmarshall left it. The Parcel is recycled in finally even when reading fails; null
         * input gives null.
         */
        static Bundle bundleFromBase64(String data) {
            if (data != null) {
                byte[] bytes = Base64.decode(data, Base64.DEFAULT);
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.unmarshall(bytes, 0, bytes.length);
                    parcel.setDataPosition(0);

                    return Bundle.CREATOR.createFromParcel(parcel);
                } finally {
                    parcel.recycle();
                }
            }

            return null;
        }

        /**
         * Writes the Bundle into a Parcel, marshalls the raw bytes and Base64-encodes them with
         * DEFAULT flags; the text is what fromJSONObject decodes under the "extra" key. Null input
         * gives null.
         */
        static String base64FromBundle(Bundle bundle) {
            if (bundle != null) {
                Parcel parcel = Parcel.obtain();
                try {
                    bundle.writeToParcel(parcel, 0);

                    return Base64.encodeToString(parcel.marshall(), Base64.DEFAULT);
                } finally {
                    parcel.recycle();
                }
            }

            return null;
        }

        /**
         * Missing keys fall back to -1 (TYPE_UNKNOWN) for the type and null for the strings. Extra
         * is cleared before decoding, so entries from an earlier state never survive a reload.
         */
        public void fromJSONObject(JSONObject jo) throws JSONException {
            setType(jo.optInt("type", -1));
            setSourceId(jo.optString("sourceId", null));
            setName(jo.optString("name", null));
            setPreview(jo.optString("preview", null));
            extra.clear();
            Bundle bundle = bundleFromBase64(jo.optString("extra", null));
            if (bundle != null) {
                this.extra.putAll(bundle);
            }
        }

        /**
         * A field is written when includes is null or names it and excludes is null or does not
         * name it; for example includes ["name","extra"] with excludes ["extra"] yields only
         * "name". Android's JSONObject.put removes the key for a null value, so null strings are
         * simply absent and read back as null. Extra is written only when non-empty.
         */
        public JSONObject toJSONObject(List<String> includes, List<String> excludes) throws JSONException {
            JSONObject jo = new JSONObject();

            if (((includes == null) || includes.contains("type")) && ((excludes == null) || (!excludes.contains("type")))) {
                jo.put("type", getType());
            }

            if (((includes == null) || includes.contains("sourceId")) && ((excludes == null) || (!excludes.contains("sourceId")))) {
                jo.put("sourceId", getSourceId());
            }

            if (((includes == null) || includes.contains("name")) && ((excludes == null) || (!excludes.contains("name")))) {
                jo.put("name", getName());
            }

            if (((includes == null) || includes.contains("preview")) && ((excludes == null) || (!excludes.contains("preview")))) {
                jo.put("preview", getPreview());
            }

            if (((includes == null) || includes.contains("extra")) && ((excludes == null) || (!excludes.contains("extra")))) {
                if (!extra.isEmpty()) {
                    String extraData = base64FromBundle(extra);
                    if (extraData != null) {
                        jo.put("extra", extraData);
                    }
                }
            }

            return jo;
        }

        /**
         * Adapts arrays to the List form; a null array means no filter on that side.
         */
        public JSONObject toJSONObject(String[] includes, String[] excludes) throws JSONException {
            return toJSONObject(includes != null ? Arrays.asList(includes) : null, excludes != null ? Arrays.asList(excludes) : null);
        }

        /**
         * Full export with no filtering, used by save() for both the slot and each of its recents.
         */
        public JSONObject toJSONObject() throws Exception {
            return toJSONObject((List<String>) null, (List<String>) null);
        }
    }

    /**
     * Recently used entry: the Dashboard fields plus a last-use time and a pinned flag, kept in
     * the per-type recents lists.
     */
    public static class Recent extends Dashboard {

        /**
         * No initializers on purpose for this pair: Recent(JSONObject) lets the super constructor
         * call the overriding fromJSONObject, which sets them, and an initializer here would run
         * afterwards and overwrite those values.
         */
        private long timestamp;
        private boolean isPinned;

        public Recent(int type, String sourceId, String name, String preview, Bundle extra, long timestamp) {
            super(type, sourceId, name, preview, extra);

            this.timestamp = timestamp;
            // New entries start unpinned; addRecent carries the pin flag over from an entry it
            // replaces.
            this.isPinned = false;
        }

        public Recent(JSONObject jo) throws JSONException {
            super(jo);
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public boolean isPinned() {
            return isPinned;
        }

        public void setPinned(boolean pinned) {
            isPinned = pinned;
        }

        @Override
        public void fromJSONObject(JSONObject jo) throws JSONException {
            super.fromJSONObject(jo);

            // Missing keys give timestamp 0 and not pinned.
            setTimestamp(jo.optLong("timestamp", 0));
            setPinned(jo.optBoolean("isPinned", false));
        }

        @Override
        public JSONObject toJSONObject(List<String> includes, List<String> excludes) throws JSONException {
            // Base fields come first; timestamp and isPinned follow the same include and exclude
            // rule.
            JSONObject jo = super.toJSONObject(includes, excludes);

            if (((includes == null) || includes.contains("timestamp")) && ((excludes == null) || (!excludes.contains("timestamp")))) {
                jo.put("timestamp", getTimestamp());
            }

            if (((includes == null) || includes.contains("isPinned")) && ((excludes == null) || (!excludes.contains("isPinned")))) {
                jo.put("isPinned", isPinned());
            }

            return jo;
        }
    }

    /**
     * Supplies the name as the compared field of a ChainedComparator; addRecent uses it behind the
     * timestamp comparator for ties.
     */
    public static class RecentNameComparator extends ChainedComparator<Recent> {

        public RecentNameComparator(boolean rev, Comparator<Recent> comp) {
            super(rev, comp);
        }

        RecentNameComparator(boolean rev) {
            super(rev);
        }

        @Override
        public Comparable<String> field(Recent object) {
            return object.getName();
        }
    }

    /**
     * Supplies the timestamp as the compared field; addRecent uses it as the primary sort key for
     * each recents list.
     */
    public static class RecentTimestampComparator extends ChainedComparator<Recent> {

        public RecentTimestampComparator(boolean rev, Comparator<Recent> comp) {
            super(rev, comp);
        }

        public RecentTimestampComparator(boolean rev) {
            super(rev);
        }

        @Override
        public Comparable<Long> field(Recent object) {
            return object.getTimestamp();
        }
    }

    /**
     * Injected fields are filled by the application component at the start of the constructor and
     * are null before that.
     */
    @Inject
    CreationManager creationManager;

    @Inject
    LocalCreationManager localCreationManager;

    @Inject
    MapManager mapManager;

    @Inject
    UserManager userManager;

    @Inject
    GroupManager groupManager;

    @Inject
    Bus eventBus;

    @Inject
    NavigationInfoLoader navigationInfoLoader;

    @Inject
    AppSettings appSettings;

    @Inject
    S3Provider s3Provider;

    /**
     * Single instance, created lazily by getInstance.
     */
    private static DashboardManager dashboardManager = null;

    /**
     * Synchronized on the class, the same lock the constructor checks, so two threads cannot both
     * create an instance.
     */
    public static synchronized DashboardManager getInstance() {
        if (dashboardManager == null)
            dashboardManager = new DashboardManager();

        return dashboardManager;
    }

    /**
     * Null-safe equality: two nulls are equal, a null and a non-null are not.
     */
    private static boolean same(Object obj0, Object obj1) {
        return (obj0 == obj1) || ((obj0 != null) && (obj1 != null) && obj0.equals(obj1));
    }

    /**
     * Slots are created in this order, so the slot index used by getDashboard(int) is the position
     * here: 0 default, 1 navigation, 2 clock, 3 weather, 4 speed, 5 gallery. load() reads the same
     * types.
     */
    private static final int[] TYPES = { Dashboard.TYPE_DEFAULT, Dashboard.TYPE_NAVIGATION, Dashboard.TYPE_CLOCK, Dashboard.TYPE_WEATHER, Dashboard.TYPE_SPEED, Dashboard.TYPE_GALLERY };

    /**
     * Types whose sourceId is a creation id; the reference and installed checks and
     * uninstallCreation only consider these. TYPE_COMPASS is listed here but not in TYPES.
     */
    public static final List<Integer> TYPES_CREATION = Arrays.asList(Dashboard.TYPE_NAVIGATION, Dashboard.TYPE_CLOCK, Dashboard.TYPE_WEATHER, Dashboard.TYPE_SPEED, Dashboard.TYPE_COMPASS);

    /**
     * Current user; null when logged out, in which case load() reads nothing and save() writes
     * nothing.
     */
    private String userId = null;

    /**
     * One Dashboard per entry of TYPES; the objects are updated in place and never replaced after
     * construction.
     */
    private List<Dashboard> dashboards = new ArrayList<>();

    /**
     * Recents keyed by dashboard type; Hashtable rejects null keys and values.
     */
    private Hashtable<Integer, List<Recent>> recents = new Hashtable<>();

    /**
     * Types edited since the last save; save() writes only these and then empties the list.
     */
    private List<Integer> changed = new ArrayList<>();

    /**
     * Weak references, so registering does not keep a listener alive; guarded by its own monitor,
     * separate from the lock on this.
     */
    private final List<WeakReference<DashboardListener>> dashboardListeners = new ArrayList<>();

    /**
     * Last NavigationEvent received from the bus; readers copy it to a local first.
     */
    private NavigationEvent navigationEvent = null;

    /**
     * Handler on the main looper through which every listener callback is posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Order matters: injection must come before anything touches appSettings, slots must exist
     * before userLoggedIn triggers load() to copy into them, and the bus registration comes last,
     * once the state is ready.
     */
    private DashboardManager() {
        synchronized (DashboardManager.class) {
            // A direct second construction fails instead of creating another instance.
            if (dashboardManager != null) {
                throw new RuntimeException("Please use getInstance() method to get the single instance of DashboardManager.");
            }
        }

        ((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);

        for (int type : TYPES) {
            dashboards.add(new Dashboard(type, null, null, null, null));
        }

        // When the stored user id is null, userId already equals it, so no load runs and the
        // recents stay empty.
        userLoggedIn(appSettings.getUserId());

        // Baseline serial number that scooterEventReceived compares against.
        bikeSeriesNumber = appSettings.getSerialNo();

        eventBus.register(this);
    }

    /**
     * Rebuilds every slot and recents list from the JSON saved for the current user, then fires
     * the change after the lock is released.
     */
    protected void load() {
        synchronized (this) {
            for (int type : TYPES) {
                Dashboard newDashboard = new Dashboard(type, null, null, null, null);
                List<Recent> newRecents = new ArrayList<>();

                try {
                    // With no user, or nothing stored for this type, newDashboard keeps null
                    // fields, and these are copied below, so the slot is cleared.
                    String jsonStr = userId != null ? appSettings.getDashBoardInfo(userId, type) : null;
                    if (jsonStr != null) {
                        JSONObject jsonDashboard = new JSONObject(jsonStr);
                        Timber.e("jsonDashboard:" + jsonDashboard);
                        newDashboard.fromJSONObject(jsonDashboard);
                        // Recents are stored inside the dashboard's own JSON under "recents".
                        JSONArray jsonRecents = jsonDashboard.optJSONArray("recents");
                        if (jsonRecents != null) {
                            for (int i = 0; i < jsonRecents.length(); ++i) {
                                JSONObject jo = jsonRecents.optJSONObject(i);
                                if (jo != null) {
                                    Recent recent = new Recent(jo);
                                    // Entries without a sourceId are dropped while loading.
                                    if (recent.getSourceId() != null) {
                                        newRecents.add(recent);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // On a parse failure this type gets an empty recents list, and the slot takes
                    // whatever had been parsed before the failure, at worst all nulls.
                    Timber.e(e);
                }

                // The list for every type is replaced on each load.
                recents.put(type, newRecents);

                for (int i = 0; i < dashboards.size(); ++i) {
                    Dashboard dashboard = dashboards.get(i);
                    if ((dashboard != null) && (dashboard.getType() == type)) {
                        // Only the source id, name and preview are copied; the slot's type, extra
                        // and SunrayCreation stay as they were.
                        dashboard.setSourceId(newDashboard.getSourceId());
                        dashboard.setName(newDashboard.getName());
                        dashboard.setPreview(newDashboard.getPreview());
                    }
                }
            }

            // The loaded state matches storage, so nothing is pending.
            changed.clear();
        }

        fireDashboardModelChanged();
    }

    /**
     * Writes each changed type synchronously, as the slot JSON with its recents embedded. The lock
     * is reentrant, so callers that already hold it can call this.
     */
    protected void save() {
        synchronized (this) {
            try {
                if (userId != null) {
                    for (Dashboard dashboard : dashboards) {
                        if (changed.contains(dashboard.getType())) {
                            JSONObject jsonDashboard = dashboard.toJSONObject();
                            List<Recent> newRecents = recents.get(dashboard.getType());
                            // An empty or missing list writes no "recents" key, which load() reads
                            // back as an empty list.
                            if ((newRecents != null) && (newRecents.size() > 0)) {
                                JSONArray jsonRecents = new JSONArray();
                                for (Recent recent : newRecents) {
                                    jsonRecents.put(recent.toJSONObject());
                                }
                                jsonDashboard.put("recents", jsonRecents);
                            }
                            appSettings.setDashboardInfo(userId, dashboard.getType(), jsonDashboard.toString());
                        }
                    }
                }
                // Cleared even when there is no user, so edits made while logged out are never
                // written; an exception skips this line, leaving the types pending for the next
                // save.
                changed.clear();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    /**
     * True when uid is the source of a creation-type slot or of any creation-type recent; a null
     * uid gives false.
     */
    public boolean isCreationReferenced(String uid) {
        synchronized (this) {
            if (uid != null) {
                for (Dashboard dashboard : dashboards) {
                    if (TYPES_CREATION.contains(dashboard.getType()) && uid.equals(dashboard.getSourceId())) {
                        return true;
                    }
                }

                for (List<Recent> recents : this.recents.values()) {
                    if (recents != null) {
                        for (Recent recent : recents) {
                            if (TYPES_CREATION.contains(recent.getType()) && uid.equals(recent.getSourceId())) {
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
     * Compares by identity and ignores a listener that is already registered; references whose
     * listener has been collected stay in the list.
     */
    public void registerDashboardListener(final DashboardListener listener) {
        synchronized (dashboardListeners) {
            for (WeakReference<DashboardListener> wrDashboardListener : dashboardListeners) {
                if (wrDashboardListener.get() == listener) {
                    return;
                }
            }
            dashboardListeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * Uses the same identity comparison as registration; a listener that was never registered is
     * ignored.
     */
    public void unregisterDashboardListener(final DashboardListener listener) {
        synchronized (dashboardListeners) {
            WeakReference<DashboardListener> matchedDashboardListener = null;
            for (WeakReference<DashboardListener> wrDashboardListener : dashboardListeners) {
                DashboardListener dashboardListener = wrDashboardListener.get();
                // Removes only the first entry that matches this listener. Already-cleared
                // references are skipped.
                if (dashboardListener == listener) {
                    matchedDashboardListener = wrDashboardListener;
                    break;
                }
            }

            if (matchedDashboardListener != null) {
                dashboardListeners.remove(matchedDashboardListener);
            }
        }
    }

    /**
     * Posts one callback per live listener while holding the list lock, but the callbacks run
     * later on the main thread without it. Each posted lambda holds a strong reference to its
     * listener until it runs.
     */
    protected void fireDashboardModelChanged() {
        synchronized (dashboardListeners) {
            for (WeakReference<DashboardListener> wrDashboardListener : dashboardListeners) {
                DashboardListener dashboardListener = wrDashboardListener.get();
                if (dashboardListener != null) {
                    mainHandler.post(dashboardListener::onDashboardModelChanged);
                }
            }
        }
    }

    /**
     * Same pattern as fireDashboardModelChanged; the arguments are captured when firing, not when
     * the callback runs.
     */
    protected void fireCreationInstalled(String uid, int dashboardType) {
        synchronized (dashboardListeners) {
            for (WeakReference<DashboardListener> wrDashboardListener : dashboardListeners) {
                DashboardListener dashboardListener = wrDashboardListener.get();
                if (dashboardListener != null) {
                    mainHandler.post(() -> dashboardListener.onCreationInstalled(uid, dashboardType));
                }
            }
        }
    }

    /**
     * Same posting pattern; uninstallCreation calls this once for each affected dashboard type.
     */
    protected void fireCreationUninstalled(String uid, int dashboardType) {
        synchronized (dashboardListeners) {
            for (WeakReference<DashboardListener> wrDashboardListener : dashboardListeners) {
                DashboardListener dashboardListener = wrDashboardListener.get();
                if (dashboardListener != null) {
                    mainHandler.post(() -> dashboardListener.onCreationUninstalled(uid, dashboardType));
                }
            }
        }
    }

    /**
     * Same posting pattern; installGroup calls it after the group is stored and the model saved.
     */
    protected void fireGroupInstalled(String groupId, long endTime) {
        synchronized (dashboardListeners) {
            for (WeakReference<DashboardListener> wrDashboardListener : dashboardListeners) {
                DashboardListener dashboardListener = wrDashboardListener.get();
                if (dashboardListener != null) {
                    mainHandler.post(() -> dashboardListener.onGroupInstalled(groupId, endTime));
                }
            }
        }
    }

    /**
     * Same posting pattern; uninstallGroup calls it last, after the model has been saved.
     */
    protected void fireGroupUninstalled(String groupId) {
        synchronized (dashboardListeners) {
            for (WeakReference<DashboardListener> wrDashboardListener : dashboardListeners) {
                DashboardListener dashboardListener = wrDashboardListener.get();
                if (dashboardListener != null) {
                    mainHandler.post(() -> dashboardListener.onGroupUninstalled(groupId));
                }
            }
        }
    }

    /**
     * Same posting pattern; it passes the source URI the image came from, not the stored file.
     */
    protected void fireGalleryInstalled(int index, Uri imageUri) {
        synchronized (dashboardListeners) {
            for (WeakReference<DashboardListener> wrDashboardListener : dashboardListeners) {
                DashboardListener dashboardListener = wrDashboardListener.get();
                if (dashboardListener != null) {
                    mainHandler.post(() -> dashboardListener.onGalleryInstalled(index, imageUri));
                }
            }
        }
    }

    /**
     * Same posting pattern; it is called only after the image file was actually deleted.
     */
    protected void fireGalleryUninstalled(int index) {
        synchronized (dashboardListeners) {
            for (WeakReference<DashboardListener> wrDashboardListener : dashboardListeners) {
                DashboardListener dashboardListener = wrDashboardListener.get();
                if (dashboardListener != null) {
                    mainHandler.post(() -> dashboardListener.onGalleryUninstalled(index));
                }
            }
        }
    }

    /**
     * On a user switch, pending edits are saved first because save() writes under the current
     * userId; only then does userId change and load() read the new user's data.
     */
    public void userLoggedIn(String uid) {
        synchronized (this) {
            if (userId != uid) {
                String oldUserId = userId;

                if (oldUserId != null) {
                    save();
                }

                userId = uid;
                load();
            }
        }
    }

    /**
     * Logging out is a switch to the null user: pending edits go to the old user, then load()
     * clears all slots and recents.
     */
    public void userLoggedOut() {
        userLoggedIn(null);
    }

    public int dashboardCount() {
        synchronized (this) {
            return dashboards.size();
        }
    }

    /**
     * Shallow copy: the list is new but holds the live Dashboard objects.
     */
    public List<Dashboard> getDashboard() {
        synchronized (this) {
            return new ArrayList<>(dashboards);
        }
    }

    /**
     * Returns null for an index outside 0 to size-1.
     */
    public Dashboard getDashboard(int slot) {
        synchronized (this) {
            return (slot >= 0) && (slot < dashboards.size()) ? dashboards.get(slot) : null;
        }
    }

    /**
     * Finds the slot with the same type and overwrites its source id, name, preview and extra,
     * marking the type changed. It does not save, so callers must call save(). It returns false
     * for a null argument or when no slot has that type. A Recent can be passed, as
     * installCreation does.
     */
    public boolean updateDashboard(Dashboard dashboard, boolean fireDashboardModelChanged) {
        if (dashboard != null) {
            boolean modelChanged = false;

            synchronized (this) {
                for (int i = 0; i < dashboards.size(); ++i) {
                    Dashboard existing = dashboards.get(i);
                    if ((existing != null) && (existing.getType() == dashboard.getType())) {
                        existing.setSourceId(dashboard.getSourceId());
                        existing.setName(dashboard.getName());
                        existing.setPreview(dashboard.getPreview());
                        existing.extra.clear();
                        if (dashboard.extra != null) {
                            existing.extra.putAll(dashboard.extra);
                        }
                        modelChanged = true;
                    }
                }

                if (modelChanged) {
                    if (!changed.contains(dashboard.getType())) {
                        changed.add(dashboard.getType());
                    }
                }
            }

            if (modelChanged && fireDashboardModelChanged) {
                fireDashboardModelChanged();
            }

            return modelChanged;
        }

        return false;
    }

    /**
     * Returns 0 when no list exists for the type.
     */
    public int recentCount(int type) {
        synchronized (this) {
            List<Recent> list = recents.get(type);
            return list != null ? list.size() : 0;
        }
    }

    /**
     * Returns a copy only for TYPE_NAVIGATION; any other type, or a missing list, gives null.
     */
    public List<Recent> getRecent(int type) {
        synchronized (this) {
            List<Recent> list = recents.get(type);
            if ((list != null) && (type == Dashboard.TYPE_NAVIGATION)) {
                return new ArrayList<>(list);
            }
        }

        return null;
    }

    /**
     * Returns null when slot is at or past the end of the list or no list exists.
     */
    public Recent getRecent(int type, int slot) {
        synchronized (this) {
            List<Recent> list = recents.get(type);
            return ((list != null) && (slot < list.size())) ? list.get(slot) : null;
        }
    }

    /**
     * With an existing list, the entry at slot is replaced. With no list, slot is ignored and a
     * new list holds only this recent. The list is stored under the recent's own type rather than
     * the type argument. It saves at once and fires no change.
     */
    public void updateRecent(int type, int slot, Recent recnet) {
        synchronized (this) {
            List<Recent> list = recents.get(type);
            if (list == null) {
                list = new ArrayList<>();
                list.add(recnet);
            } else {
                list.set(slot, recnet);
            }

            recents.put(recnet.getType(), list);

            if (!changed.contains(recnet.getType())) {
                changed.add(recnet.getType());
            }

            save();
        }
    }

    /**
     * An out-of-range slot removes nothing, but the type is still marked changed and saved; no
     * change is fired.
     */
    public void deleteRecent(int type, int slot) {
        synchronized (this) {
            List<Recent> list = recents.get(type);
            if (list != null) {
                if ((slot >= 0) && (slot < list.size())) {
                    list.remove(slot);
                }
            }

            recents.put(type, list);

            if (!changed.contains(type)) {
                changed.add(type);
            }

            save();
        }
    }

    /**
     * Inserts or refreshes a recent: removes stale and duplicate entries, puts the new one at the
     * front, trims to RECENT_MAX while keeping pinned entries, sorts, then saves. It returns true
     * for any non-null recent.
     */
    protected boolean addRecent(Recent recent, boolean silent) {
        if (recent != null) {
            synchronized (this) {
                List<Recent> list = recents.get(recent.getType());
                if (list == null) {
                    list = new ArrayList<>();
                    recents.put(recent.getType(), list);
                }

                // i only advances when the entry at i is kept; a removal shifts the next entry
                // into position i.
                for (int i = 0; i < list.size();) {
                    Recent existing = list.get(i);

                    // Null entries and entries without a sourceId are purged on every insert.
                    if ((existing == null) || (existing.getSourceId() == null)) {
                        list.remove(i);
                    } else if (recent.getSourceId() != null && existing.getSourceId() != null) {
                        // An older entry for the same source is replaced, and its name and pin
                        // flag move to the new entry, so a re-used item keeps the name it had and
                        // stays pinned.
                        if (recent.getSourceId().equals(existing.getSourceId())) {
                            existing = list.remove(i);

                            recent.setName(existing.getName());
                            recent.setPinned(existing.isPinned());
                        } else {
                            ++i;
                        }
                    } else {
                        ++i;
                    }
                }

                // Front insertion makes the end of the list the oldest-inserted part, which the
                // trim below removes first.
                list.add(0, recent); ///< push in order.

                List<Recent> pinnedList = new ArrayList<>();
                // Example with 11 entries whose last is pinned: removing it leaves 10 plus 1
                // pinned, still 11, so the next-to-last is removed, giving 9 plus 1; the pinned
                // entry is then appended back for 10.
                while (list.size() + pinnedList.size() > RECENT_MAX) { ///< remove overflow items while the count (including preserved pinned items) exceeds the maximum
                    Recent recentTemp = list.remove(list.size() - 1); ///< try to remove the last, as list is SORTED in order.
                    if (recentTemp.isPinned()) {
                        // Adding each one at index 0 while taking from the end keeps the pinned
                        // entries in their original relative order.
                        pinnedList.add(0, recentTemp);
                    }
                }
                if (!pinnedList.isEmpty()) {
                    list.addAll(pinnedList);
                }

                // The final order comes from the chained comparator, timestamp first and name on
                // ties, with the reversal flags as given; position after insertion does not
                // survive this sort.
                Collections.sort(list, new RecentTimestampComparator(false, new RecentNameComparator(true))); ///< sort by timestamp JUST AFTER push and REMOVE.

                if (!changed.contains(recent.getType())) {
                    changed.add(recent.getType());
                }
            }

            // Runs outside the block but takes the same lock inside save(); the change is fired
            // unless silent.
            save();

            if (!silent) {
                fireDashboardModelChanged();
            }

            return true;
        }

        return false;
    }

    /**
     * A null sourceId empties the list for the type; otherwise only entries whose sourceId equals
     * it are removed, with TextUtils.equals matching null to null. The type is marked changed only
     * when the list had entries, but save() always runs and the change fires unless silent.
     */
    public void clearRecent(int type, String sourceId, boolean silent) {
        synchronized (this) {
            List<Recent> list = recents.get(type);
            boolean changedClick = list != null;
            if (changedClick && !list.isEmpty()) {
                if (sourceId == null) {
                    list.clear();
                } else {
                    // Matches are collected first and removed afterwards, so the list is not
                    // changed while it is being iterated.
                    List<Recent> rempved = new ArrayList<>();
                    for (Recent recent : list) {
                        if (TextUtils.equals(recent.getSourceId(), sourceId)) {
                            rempved.add(recent);
                        }
                    }
                    list.removeAll(rempved);
                }

                if (!changed.contains(type)) {
                    changed.add(type);
                }
            }

            save();
        }

        if (!silent) {
            fireDashboardModelChanged();
        }
    }

    /**
     * Empties the whole recents list for the type.
     */
    public void clearRecent(int type, boolean silent) {
        clearRecent(type, null, silent);
    }

    /**
     * Maps creation types to dashboard types: both clock variants give TYPE_CLOCK, both speed
     * meters give TYPE_SPEED, and "aroundMe" gives TYPE_COMPASS. "radar" and "navigation" give the
     * negative deprecated codes, which are in neither TYPES nor TYPES_CREATION. Null or any
     * unlisted string gives TYPE_UNKNOWN; for example "clockAnalog" gives 2.
     */
    public static int dashboardTypeFromCreationType(String creationType) {
        if (creationType != null) {
            int type;
            switch (creationType) {
                case "trip": {
                    type = Dashboard.TYPE_NAVIGATION;
                    break;
                }
                case "clockDigital": {
                    type = Dashboard.TYPE_CLOCK;
                    break;
                }
                case "clockAnalog": {
                    type = Dashboard.TYPE_CLOCK;
                    break;
                }
                case "speedMeterDigital": {
                    type = Dashboard.TYPE_SPEED;
                    break;
                }
                case "speedMeterAnalog": {
                    type = Dashboard.TYPE_SPEED;
                    break;
                }
                case "weather": {
                    type = Dashboard.TYPE_WEATHER;
                    break;
                }
                case "aroundMe": {
                    type = Dashboard.TYPE_COMPASS;
                    break;
                }
                case "radar": {
                    type = Dashboard.TYPE_DEPRECATED_RADAR;
                    break;
                }
                case "navigation": {
                    type = Dashboard.TYPE_DEPRECATED_NAVIGATION;
                    break;
                }
                default:
                    type = Dashboard.TYPE_UNKNOWN;
                    break;
            }

            return type;
        }

        return Dashboard.TYPE_UNKNOWN;
    }

    /**
     * A null creation gives TYPE_UNKNOWN.
     */
    public static int dashboardTypeFromCreation(Creation creation) {
        if (creation != null) {
            return dashboardTypeFromCreationType(creation.getCreationType());
        }

        return Dashboard.TYPE_UNKNOWN;
    }

    /**
     * Deferred until subscription: deletes whatever is at filePath, records the path on the
     * creation, then downloads the app data in the background and copies it there. The creation is
     * emitted once from the download callback, so downstream runs on that callback's thread.
     * Download and copy failures become onError.
     */
    private Observable<Creation> generateCreationFile(String filePath, Creation creation) {
        return Observable.create(emitter -> {
            Timber.e("generateCreationFile:"+ creation);
            FileUtils.deleteFileOrDirectory(new File(filePath));
            Timber.e("path" + filePath);
            creation.setCreationPath(filePath);
            s3Provider.initialize();
            creation.getAppData().getFileInBackground((parseFile, e) -> {
                if (e == null) {
                    try {
                        //start to copy from downloaded file to destination.
                        FileUtils.moveFile(new FileInputStream(parseFile), filePath);
                        emitter.onNext(creation);
                        emitter.onComplete();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        emitter.onError(e1);
                    }
                } else {
                    emitter.onError(e);
                }
            });
        });
    }

    /**
     * Unarchives the downloaded creation and writes a fresh bundle directory at bundlePath with
     * CreationBundler, then emits the creation.
     */
    private Observable<Creation> generateCreationBundle(String creationPath, String bundlePath, Creation creation) {
        return Observable.create(emitter -> {
            File srcFile = new File(creationPath);
            if (srcFile.exists()) {
                // Static root shared by every SunrayWidget; it is set before unarchiving so the
                // widgets resolve paths under the app files directory.
                SunrayWidget.rootPath = SunrayApplication.getAppContext().getFilesDir().getAbsolutePath();

                // wrap with extra and app context only when the creation carries extra data
                SunrayCreation sunrayCreation = (creation.getExtra() != null
                        ? new AppContextWrapper(new ExtraWrapper(new ZipArchiver(), creation.getExtra()), SunrayApplication
                        .getAppContext())
                        : new ZipArchiver()).unarchive(Uri.fromFile(srcFile));
                File bundleFile = new File(bundlePath);
                // The bundle directory is wiped and recreated so the bundler writes into an empty
                // folder.
                FileUtils.deleteFileOrDirectory(bundleFile);
                //noinspection ResultOfMethodCallIgnored
                bundleFile.mkdirs();
                CreationBundler bundler = new CreationBundler(SunrayApplication.getAppContext(),
                        sunrayCreation, bundlePath, appSettings);

                // Emits only after bundle() returns; an exception thrown in here reaches the
                // subscriber as onError through Observable.create.
                bundler.bundle();
                emitter.onNext(creation);
                emitter.onComplete();
            } else {
                // A missing source file fails the chain without touching the bundle directory.
                emitter.onError(new RuntimeException("Source file \"" + srcFile.getAbsolutePath() + "\" doesn't exist."));
            }
        });
    }

    /**
     * Checks the slots only, unlike isCreationReferenced, which also checks recents; null gives
     * false.
     */
    public boolean isCreationInstalled(String uid) {
        synchronized (this) {
            if (uid != null) {
                for (Dashboard dashboard : dashboards) {
                    if (TYPES_CREATION.contains(dashboard.getType()) && uid.equals(dashboard.getSourceId())) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * TYPE_MUSIC and TYPE_AUDIO count as installed without any slot check; default, navigation and
     * gallery slots never count. For clock (2) with a slot sourceId set, it returns
     * getBundlePath(2), which is still null when that directory is missing.
     */
    public String getInstalledCreationBundlePath(int dashboardType) {
        synchronized (this) {
            boolean isInstalled = dashboardType == Dashboard.TYPE_MUSIC || dashboardType == Dashboard.TYPE_AUDIO;
            if (!isInstalled) {
                for (Dashboard dashboard : dashboards) {
                    if (dashboard != null && dashboard.getType() != Dashboard.TYPE_DEFAULT && dashboard.getType() != Dashboard.TYPE_NAVIGATION && dashboard.getType() != Dashboard.TYPE_GALLERY) {
                        if (dashboard.getType() == dashboardType && dashboard.getSourceId() != null) {
                            isInstalled = true;
                            break;
                        }
                    }
                }
            }

            return isInstalled ? getBundlePath(dashboardType) : null;
        }
    }

    /**
     * The bundle sits beside the installed folder with a ".bundle" suffix, the same naming
     * installCreation uses; returns null unless it exists as a directory.
     */
    public static String getBundlePath(int type) {
        File bundle = new File(FileUtils.getInstalledFolderPath(SunrayApplication.getAppContext(), String.valueOf(type)) + ".bundle");
        return bundle.exists() && bundle.isDirectory() ? bundle.getAbsolutePath() : null;
    }

    /**
     * Null when the loader reports no routing available.
     */
    public String getTripId() {
        return navigationInfoLoader.routingAvailable() ? navigationInfoLoader.getRoutingId() : null;
    }

    /**
     * Copies the field to a local so the null check and the read see the same event; true only
     * when its navigationState is 0.
     */
    public boolean isTripStarted() {
        NavigationEvent event = navigationEvent;
        return event != null && event.navigationState == 0;
    }

    /**
     * Returns the event's ETA, or an empty string before any event arrives.
     */
    public String getTripEta() {
        NavigationEvent event = navigationEvent;
        return event != null ? event.getEta() : "";
    }

    private Uri getUriFromPath(String path) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(FILE)
                .path(path);
        return builder.build();
    }


    /**
     * Loads the SunrayCreation for one slot in the background and attaches it to the slot;
     * failures are swallowed and the slot keeps its previous SunrayCreation.
     */
    private void fetchSunRayCreation (Dashboard dashboard) {
        Observable.just(dashboard.getSourceId())
                .concatMap(uid -> {
                    // Local creations come from LocalCreationManager; others come from
                    // CreationManager with a 30-second timeout.
                    if (LocalCreationManager.isLocalCreation(uid)) {
                        Timber.e("isLocalCreation:" + Thread.currentThread().getName());
                        return localCreationManager.fetchCreation(uid);
                    }
                    return creationManager.getCreationDetailInfo(uid).timeout(30, TimeUnit.SECONDS);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(creation -> {
                    // The destination is the remix folder, creation id and app-data object id
                    // joined by separators, passed through removePrefixUUID; the same path is
                    // built in the other fetch variant.
                    String filePath = FileUtils
                            .removePrefixUUID(FileUtils.getRemixFolderPath(SunrayApplication.getAppContext())
                                    + File.separator + creation.getCreationId()
                                    + File.separator + creation.getAppData().getObjectId());
                    try {
                        s3Provider.initialize();
                        // The data stream is copied to disk, then unarchived through the extra and
                        // app-context wrappers from that file URI.
                        FileUtils.moveFile(creation.getAppData().getDataStream(), filePath);

                        ZipArchiver zipArchiver = new ZipArchiver();
                        ExtraWrapper handler = new ExtraWrapper(zipArchiver, creation.getExtra());
                        AppContextWrapper contextWrapper = new AppContextWrapper(handler, SunrayApplication.getAppContext());
                        return contextWrapper.unarchive(getUriFromPath(filePath));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure becomes a RuntimeException, which the empty error handler
                        // discards.
                        throw new RuntimeException("retrieve creation file fail " + creation.creationId);
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(sunrayCreation -> dashboard.setSunrayCreation(sunrayCreation),
                        throwable -> {
                        },
                        () -> {
                        },
                        disposable -> {
                        });
    }

    /**
     * Starts a background reload for each clock, weather or speed slot that has a source. The
     * change fires at once, before those fetches finish, and the fetches set the creation without
     * firing again.
     */
    public void fetchSunRayCreation () {
        Timber.e("fetchSunRayCreation:%s", Thread.currentThread().getName());
        for (Dashboard dashboard : dashboards) {
            if ((dashboard.getType() == Dashboard.TYPE_CLOCK
                    || dashboard.getType() == Dashboard.TYPE_WEATHER
                    || dashboard.getType() == Dashboard.TYPE_SPEED)
                    && dashboard.getSourceId() != null) {
                fetchSunRayCreation(dashboard);
            }
        }
        fireDashboardModelChanged();
    }

    /**
     * Synchronous variant run inside map on the subscriber's thread. It attaches the unarchived
     * creation to the first slot of dashboardType and fires the change, then emits the Creation
     * itself. When no slot has that type, the unarchived result is dropped.
     */
    private Observable<Creation> fetchSunRayCreation (final Creation creation, int dashboardType ) {
        return Observable.just(creation)
                .map(creationResult -> {
                    String filePath = FileUtils
                            .removePrefixUUID(FileUtils.getRemixFolderPath(SunrayApplication.getAppContext())
                                    + File.separator + creationResult.getCreationId()
                                    + File.separator + creationResult.getAppData().getObjectId());
                    try {
                        s3Provider.initialize();
                        FileUtils.moveFile(creationResult.getAppData().getDataStream(), filePath);

                        ZipArchiver zipArchiver = new ZipArchiver();
                        ExtraWrapper handler = new ExtraWrapper(zipArchiver, creationResult.getExtra());
                        AppContextWrapper contextWrapper = new AppContextWrapper(handler, SunrayApplication
                                .getAppContext());
                        SunrayCreation sunrayCreation = contextWrapper.unarchive(getUriFromPath(filePath));
                        if (sunrayCreation != null) {
                            for (Dashboard dashboard: dashboards) {
                                if (dashboard.getType() == dashboardType) {
                                    dashboard.setSunrayCreation(sunrayCreation);
                                    Timber.e("fireDashboardModelChanged");
                                    fireDashboardModelChanged();
                                    break;
                                }
                            }
                        }
                        return creationResult;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Timber.e("retrieve creation file:%s", e.getMessage());
                        throw new RuntimeException("retrieve creation file fail " + creationResult.creationId);
                    }
        });
    }

    /**
     * Fetches the creation, records it in its slot and recents, saves the installed files for
     * non-navigation types, and then attaches the SunrayCreation or fires the installed event.
     * needNotifyTransmissionService controls the destination save and the service start; the
     * warranty start type skips the model update.
     */
    private Observable<Creation> installCreation(String uid, boolean needNotifyTransmissionService, BTNavApiHandler.NavStartUIType startUIType) {
        return Observable.just(uid)
                .observeOn(Schedulers.io())
                .concatMap(id -> LocalCreationManager.isLocalCreation(id) ? localCreationManager.fetchCreation(id) : creationManager.getCreationDetailInfo(id).timeout(30, TimeUnit.SECONDS))
                .map(creation -> {
                    // START_DIRECTLY_FROM_WARRANTY skips the slot, recents and save steps; later
                    // steps still run.
                    if (creation != null) {
                        if (startUIType != BTNavApiHandler.NavStartUIType.START_DIRECTLY_FROM_WARRANTY) {
                            int dashboardType = dashboardTypeFromCreation(creation);

                            boolean modelChanged = false;

                            // The recent carries the current time and the preview image URL when
                            // there is one.
                            Recent recent = new Recent(dashboardType, creation.getCreationId(), creation.getDisplayName(), creation.getPreviewImage() != null ? creation.getPreviewImage().getUrl() : null, null, System.currentTimeMillis());

                            if (dashboardType == Dashboard.TYPE_NAVIGATION) {
                                List<Waypoint> waypoints = creation.getWaypoints();

                                if ((waypoints != null) && (waypoints.size() > 0)) {
                                    // The last waypoint names the trip's destination; with
                                    // waypoints A, B, C the extra holds C's name.
                                    Waypoint waypoint = waypoints.get(waypoints.size() - 1);
                                    recent.extra().putString(Dashboard.EXTRA_TRIP_TO, waypoint.getName());
                                }
                            }

                            // Passed with false so that at most one change notification is fired
                            // below.
                            modelChanged = updateDashboard(recent, false);

                            // remote trips are not kept among the recents
                            if (dashboardType != Dashboard.TYPE_NAVIGATION || LocalCreationManager.isLocalCreation(creation)) {
                                // addRecent comes first in the expression so it always runs, even
                                // when the slot already changed.
                                modelChanged = addRecent(recent, true) || modelChanged;
                            }

                            // Persists the slot edit from updateDashboard, which does not save on
                            // its own.
                            save();

                            if (modelChanged) {
                                fireDashboardModelChanged();
                            }
                        }

                        return creation;
                    } else {
                        // Exceptions.propagate turns the checked exception into an error of the
                        // chain.
                        throw Exceptions.propagate(new Exception("Failed to fetch Creation[" + uid + "] info!"));
                    }
                })
                .concatMap(creation -> {
                    // Navigation creations skip the file and bundle steps; when notifying, all
                    // waypoints are saved as destinations, each Location tagged with the class
                    // name as provider.
                    int dashboardType = dashboardTypeFromCreation(creation);
                    if (dashboardType == Dashboard.TYPE_NAVIGATION) {
                        if (needNotifyTransmissionService && creation != null && creation.getWaypoints() != null) {
                            List<LocationLabel> destinations = new ArrayList<>();
                            for (Waypoint item : creation.getWaypoints()) {
                                Location location = new Location(String.valueOf(DashboardManager.class));
                                location.setLatitude(item.getLat());
                                location.setLongitude(item.getLon());
                                LocationLabel locationLabel = new LocationLabel(item.getName(), location);
                                destinations.add(locationLabel);
                            }

                            navigationInfoLoader.saveDestinationsInfo(creation.getCreationId(), destinations, startUIType);
                        }
                        return Observable.just(creation);
                    } else if (dashboardType == Dashboard.TYPE_COMPASS) {
                        if (creation != null) {
                            // The current around-me settings are attached before the files are
                            // generated.
                            creation.setAroundMe(appSettings.getAroundMeConfig());
                        }
                    }
                    // Files go to the installed folder named by the type, for example "3" for
                    // weather, with the bundle beside it as "<folder>.bundle".
                    final String creationDir = FileUtils.getInstalledFolderPath(SunrayApplication.getAppContext(), String.valueOf(dashboardType));
                    final String bundlePath = creationDir + ".bundle";

                    return generateCreationFile(creationDir, creation)
                            .concatMap(c -> dashboardType != Dashboard.TYPE_AUDIO ? generateCreationBundle(creationDir, bundlePath, c) : Observable.just(c))
                            .map(c -> {
                                // The service start runs on the main thread: directly when already
                                // there, otherwise posted to the main looper.
                                if (needNotifyTransmissionService) {
                                    Runnable run = () -> {
                                        Intent intent = new Intent(SunrayApplication.getAppContext(), TransmissionService.class);
                                        intent.setAction("com.solvino.sunray.intent.action.INSTALL_CREATION");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        SunrayApplication.getAppContext().startService(intent);
                                    };

                                    if (Looper.myLooper() == Looper.getMainLooper()) {
                                        run.run();
                                    } else {
                                        new Handler(Looper.getMainLooper()).post(run);
                                    }
                                }

                                return c;
                            });
                })
            .concatMap(creation -> {
                // Non-navigation types download and unarchive again to attach a SunrayCreation;
                // only navigation fires the creation-installed callback here.
                int dashboardType = dashboardTypeFromCreation(creation);
                if (dashboardType != Dashboard.TYPE_NAVIGATION) {
                    return fetchSunRayCreation(creation, dashboardType);
                } else {
                    fireCreationInstalled(uid, dashboardType);// push event.
                }
                return Observable.just(creation);
            });
    }

    /**
     * Always notifies TransmissionService; the start type decides whether the model update is
     * skipped.
     */
    public Observable<Creation> installCreationWithNavType(String uid, BTNavApiHandler.NavStartUIType startUIType) {
        return installCreation(uid, true, startUIType);
    }

    /**
     * Notifying install with the GENERAL start type.
     */
    public Observable<Creation> installCreation(String uid) {
        return installCreationWithNavType(uid, BTNavApiHandler.NavStartUIType.GENERAL);
    }

    /**
     * Install with no destination save and no service start.
     */
    public Observable<Creation> installCreationWithoutSync(String uid) {
        return installCreation(uid, false, BTNavApiHandler.NavStartUIType.GENERAL);
    }

    /**
     * First step deletes the installed files and notifies; second step clears the matching slots,
     * saves and fires; the chain emits the id.
     */
    private Observable<String> uninstallCreation(String uid, boolean needNotifyTransmissionService) {
        return Observable.just(uid)
                .observeOn(Schedulers.io())
                .map(id -> {
                    List<Integer> affectedDashboardTypes = new ArrayList<>();

                    // Every creation-type slot holding the id has its bundle and folder deleted;
                    // affected types are recorded once each.
                    for (Dashboard dashboard : dashboards) {
                        if ((dashboard != null) && TYPES_CREATION.contains(dashboard.getType()) && TextUtils.equals(dashboard.getSourceId(), id)) {
                            final String creationDir = FileUtils.getInstalledFolderPath(SunrayApplication.getAppContext(), String.valueOf(dashboard.getType()));
                            final String bundlePath = creationDir + ".bundle";
                            FileUtils.deleteFileOrDirectory(new File(bundlePath));
                            FileUtils.deleteFileOrDirectory(new File(creationDir));

                            if (!affectedDashboardTypes.contains(dashboard.getType())) {
                                affectedDashboardTypes.add(dashboard.getType());
                            }
                        }
                    }

                    // When notifying, a navigation slot cancels its route and every other affected
                    // type starts the service; if no slot held the id at all, the route is
                    // cancelled anyway.
                    if (needNotifyTransmissionService) {
                        boolean success = false;

                        if (affectedDashboardTypes.contains(Dashboard.TYPE_NAVIGATION)) {
                            navigationInfoLoader.cancelRoute(id);
                            success = true;
                        }

                        for (Integer type : affectedDashboardTypes) {
                            if ((type != null) && (type != Dashboard.TYPE_NAVIGATION)) {
                                Runnable run = () -> {
                                    Intent intent = new Intent(SunrayApplication.getAppContext(), TransmissionService.class);
                                    intent.setAction("com.solvino.sunray.intent.action.INSTALL_CREATION");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    SunrayApplication.getAppContext().startService(intent);
                                };

                                if (Looper.myLooper() == Looper.getMainLooper()) {
                                    run.run();
                                } else {
                                    new Handler(Looper.getMainLooper()).post(run);
                                }

                                success = true;
                            }
                        }

                        if (!success) {
                            navigationInfoLoader.cancelRoute(id);
                        }
                    }

                    // One uninstalled callback per affected type, using the uid argument.
                    for (Integer type : affectedDashboardTypes) {
                        if (type != null) {
                            fireCreationUninstalled(uid, type);// push event.
                        }
                    }

                    return id;
                })
                .map(id -> {
                    boolean modelChanged = false;

                    // Fields are cleared directly and the SunrayCreation is dropped; extra is left
                    // as it was.
                    if (id != null) {
                        synchronized (this) {
                            for (Dashboard dashboard : dashboards) {
                                if (TYPES_CREATION.contains(dashboard.getType()) && id.equals(dashboard.getSourceId())) {
                                    dashboard.sourceId = null;
                                    dashboard.name = null;
                                    dashboard.preview = null;
                                    dashboard.setSunrayCreation(null);

                                    if (!changed.contains(dashboard.getType())) {
                                        changed.add(dashboard.getType());
                                    }

                                    modelChanged = true;
                                }
                            }
                        }

                        // Saves even when nothing changed; the change fires only when a slot was
                        // cleared.
                        save();

                        if (modelChanged) {
                            fireDashboardModelChanged();
                        }
                    }

                    return id;
                });
    }

    /**
     * When no trip id is available, emits an empty string instead of uninstalling.
     */
    public Observable<String> uninstallCurrentNavigationIfAny() {
        if (!TextUtils.isEmpty(getTripId())) {
            return uninstallCreation(getTripId());
        } else {
            return Observable.just(StringKt.emptyString());
        }
    }

    /**
     * Notifying uninstall.
     */
    public Observable<String> uninstallCreation(String uid) {
        return uninstallCreation(uid, true);
    }

    /**
     * Uninstall without route cancel or service start.
     */
    public Observable<String> uninstallCreationWithoutSync(String uid) {
        return uninstallCreation(uid, false);
    }

    /**
     * The installed group lives in AppSettings, not in the slots.
     */
    public String getInstalledGroup() {
        synchronized (this) {
            return appSettings.getSettingsShareLocationGroup();
        }
    }

    /**
     * Reads the music flag set by installMusic and uninstallMusic.
     */
    public Boolean isMusicInstalled() {
        synchronized (this) {
            return appSettings.isMusicInstalled();
        }
    }

    /**
     * End time saved by installGroup, in milliseconds since the epoch.
     */
    public long getInstalledGroupEndTime() {
        synchronized (this) {
            return appSettings.getSettingsShareLocationEndTime();
        }
    }

    public long getInstalledGroupRemainingTime() {
        synchronized (this) {
            // Never negative; an end time 5000 ms in the past gives 0.
            return Math.max(0l, appSettings.getSettingsShareLocationEndTime() - System.currentTimeMillis());
        }
    }

    /**
     * Fetches the group and its user actions in parallel, checks membership, enables location
     * sharing, then stores the group, schedules its expiry alarm, records a recent and notifies.
     */
    private Observable<Group> installGroup(String groupId, long endTime, boolean needNotifyTransmissionService) {
        return Observable.zip(groupManager.getGroupById(groupId).timeout(30, TimeUnit.SECONDS),
                groupManager.getGroupUserActions(groupId).timeout(30, TimeUnit.SECONDS),
                (Group group, List<GroupUserAction> userActions) -> {
                    if (group != null) {
                        // The current user must be the owner or appear in the user actions;
                        // otherwise the chain fails, as it does for a null group.
                        if (TextUtils.equals(userId, group.getOwner())) {
                            return group;
                        }

                        if (userActions != null) {
                            for (GroupUserAction userAction : userActions) {
                                if (TextUtils.equals(userId, userAction.getUid())) {
                                    return group;
                                }
                            }
                        }

                        throw Exceptions.propagate(new Exception("You are not either owner or one of members!"));
                    }

                    throw Exceptions.propagate(new Exception("Failed to fetch Group[" + groupId + "] info!"));
                })
                .concatMap(g -> groupManager.shareLocationInGroup(userId, g.getId()).timeout(30, TimeUnit.SECONDS).map(rc -> {
                    // The sharing call must report true, or the chain fails before anything is
                    // stored.
                    if (!rc) {
                        throw Exceptions.propagate(new Exception("Failed to update share location state!"));
                    }

                    return g;
                }))
                .map(g -> {
                    // The group id and end time are stored first, so getInstalledGroup and
                    // executePendingGroupUninstallation can see them.
                    appSettings.setSettingsShareLocation(g.getId(), endTime);

                    try {
                        Intent intent = new Intent(SunrayApplication.getAppContext(), GroupUninstallAlarmReceiver.class);
                        // FLAG_CANCEL_CURRENT replaces any earlier alarm intent with this request
                        // code, so only one group expiry is pending; alarm failures are only
                        // logged.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(SunrayApplication.getAppContext(), REQUEST_CODE_GROUP_UNINSTALL_ALARM, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        AlarmManager alarmManager = (AlarmManager) SunrayApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
                        if (alarmManager != null) {
                            // RTC_WAKEUP interprets endTime as wall-clock milliseconds and wakes
                            // the device when it fires.
                            alarmManager.set(AlarmManager.RTC_WAKEUP, endTime, pendingIntent);
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                    }

                    // The recent uses the group id as source and its image URL as preview.
                    Recent recent = new Recent(Dashboard.TYPE_GROUP, g.getId(), g.getDisplayName(), g.getGroupImageFile() != null ? g.getGroupImageFile().getUrl() : null, null, System.currentTimeMillis());

                    updateDashboard(recent, false);
                    addRecent(recent, true);

                    save();

                    fireDashboardModelChanged();

                    // The bus event is posted only when notifying.
                    if (needNotifyTransmissionService) {
                        eventBus.post(new GroupEvent(1, g.getId(), endTime));
                    }

                    return g;
                })
                .map(gp -> {
                    if (gp != null) {
                        fireGroupInstalled(groupId, endTime);// push event.
                    }

                    return gp;
                });
    }

    /**
     * Notifying install.
     */
    public Observable<Group> installGroup(String groupId, long endTime) {
        return installGroup(groupId, endTime, true);
    }

    private Observable<String> uninstallGroup(boolean needNotifyTransmissionService) {
        // The group id is read when uninstallGroup() is called, not when the Observable is
        // subscribed; with no group installed it is empty, as RxJava 2 emits no null.
        String installedGroupId = appSettings.getSettingsShareLocationGroup();
        return Observable.just(installedGroupId == null ? "" : installedGroupId)
                .concatMap(gid -> {
                    if (!gid.isEmpty()) {
                        // The stop request is fire-and-forget: its result is not awaited and
                        // failures are only logged, so local state is cleared either way.
                        groupManager.stopShareLocationInGroup(userId, gid).timeout(30, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(v -> {
                        }, e -> {
                            Timber.e(e);
                        }, () -> {
                        });
                    }

                    return Observable.just(gid);
                })
                .map(gid -> {
                    // An empty id means no group is installed, and the chain just emits it.
                    if (!gid.isEmpty()) {
                        appSettings.setSettingsShareLocation(null, 0);

                        Intent intent = new Intent(SunrayApplication.getAppContext(), GroupUninstallAlarmReceiver.class);
                        // FLAG_NO_CREATE returns null when no matching pending intent exists, so
                        // the cancel only happens if an alarm was set.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(SunrayApplication.getAppContext(), REQUEST_CODE_GROUP_UNINSTALL_ALARM, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);

                        if (pendingIntent != null) {
                            AlarmManager alarmManager = (AlarmManager) SunrayApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
                            if (alarmManager != null) {
                                alarmManager.cancel(pendingIntent);
                            }
                        }

                        // Clears any slot sourced from this group under the lock.
                        synchronized (this) {
                            for (Dashboard dashboard : dashboards) {
                                if ((dashboard.getType() == Dashboard.TYPE_GROUP) && gid.equals(dashboard.getSourceId())) {
                                    dashboard.sourceId = null;
                                    dashboard.name = null;
                                    dashboard.preview = null;

                                    if (!changed.contains(dashboard.getType())) {
                                        changed.add(dashboard.getType());
                                    }
                                }
                            }
                        }

                        // Saved before the listeners and bus are told.
                        save();

                        fireDashboardModelChanged();

                        if (needNotifyTransmissionService) {
                            eventBus.post(new GroupEvent(2, gid, 0));
                        }

                        fireGroupUninstalled(gid);// push event.
                    }

                    // Emits the removed id, or an empty string when nothing was installed.
                    return gid;
                });
    }

    /**
     * Notifying uninstall.
     */
    public Observable<String> uninstallGroup() {
        return uninstallGroup(true);
    }

    /**
     * Runs the uninstall only when a group is stored and its end time has passed; it subscribes
     * itself and only logs the outcome.
     */
    public void executePendingGroupUninstallation() {
        if ((getInstalledGroup() != null) && (getInstalledGroupRemainingTime() <= 0)) {
            uninstallGroup()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        Timber.i("Group[" + s + "] uninstalled by pending execution!");
                    }, e -> {
                        Timber.e(e);
                    }, () -> {
                    });
        }
    }

    /**
     * Counts indexes whose stored path is non-blank and names an existing file; stale paths are
     * not counted and not cleared.
     */
    public int getInstalledGalleryImageCount() {
        synchronized (this) {
            int count = 0;

            for (int i = 0; i < DashboardManager.GALLERY_IMAGE_MAX; ++i) {
                String path = appSettings.getSettingsGalleryImagePath(i);
                if ((path != null) && (path.trim().length() > 0)) {
                    File file = new File(path);
                    if (file.exists() && file.isFile()) {
                        ++count;
                    }
                }
            }

            return count;
        }
    }

    /**
     * Returns an empty string when the path is unset or its file no longer exists.
     */
    public String getInstalledGalleryImagePath(int index) {
        synchronized (this) {
            String path = appSettings.getSettingsGalleryImagePath(index);
            if ((path != null) && (path.trim().length() > 0)) {
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    return path;
                }
            }

            return "";
        }
    }

    /**
     * Loads the image, scales it, writes it as JPEG, renames it by content hash, stores the path
     * for the index, then syncs and notifies. For index 2 it writes "2.jpg", then renames it to
     * "<md5>.jpg".
     */
    private Observable<File> installGalleryImage(int index, Uri uri, boolean needNotifyTransmissionService) {
        return Observable.just(uri)
                .observeOn(Schedulers.io())
                .map((Uri uriImage) -> uriImage != null ? ImageUtils.fetchImage(SunrayApplication.getAppContext(), uriImage) : null)
                .map((Bitmap bitmap) -> {
                    if (bitmap != null) {
                        // A null result from the conversion fails the chain.
                        Bitmap output = ImageUtils.getConvertedBitmap(bitmap, GALLERY_THUMBNAIL_SIZE, GALLERY_THUMBNAIL_SIZE, Bitmap.Config.RGB_565);
                        if (output != null) {
                            // Temporary name from the index; it is renamed below.
                            File file = ImageUtils.bitmapToFile(new File(GALLERY_DIRECTORY, Integer.toString(index) + GALLERY_FILE_EXTENSION), output, Bitmap.CompressFormat.JPEG);

                            return file;
                        } else {
                            throw Exceptions.propagate(new Exception("Failed to convert bitmap to RGB565 format!"));
                        }
                    } else {
                        Timber.e("bitmap == null");
                        throw Exceptions.propagate(new Exception("Failed to fetch Image[" + uri + "] info!"));
                    }
                })
                .map((File file) -> {
                    if (file != null) {
                        try {
                            // RandomAccessFile.write(int) appends one byte, the low 8 bits of
                            // index, so the same picture placed at two indexes gets two different
                            // MD5 names. A failure here is only logged, and the hash then covers
                            // the unmodified file.
                            RandomAccessFile raf = new RandomAccessFile(file, "rw");
                            raf.seek(raf.length());
                            raf.write(index);
                            raf.close();
                        } catch (Exception e) {
                            Timber.e(e);
                        }

                        String md5 = FileUtils.calculateMD5(file);

                        // The renamed file is what gets stored; this step does not delete a file
                        // previously stored at the index.
                        return FileUtils.rename(file, new File(GALLERY_DIRECTORY, md5 + GALLERY_FILE_EXTENSION));
                    } else {
                        throw Exceptions.propagate(new Exception("Failed to generate image file!"));
                    }
                })
                .map((File file) -> {
                    if (file != null) {
                        // Stored as an absolute path, which getInstalledGalleryImagePath later
                        // checks for existence.
                        appSettings.setSettingsGalleryImagePath(index, file.getAbsolutePath());

                        fireDashboardModelChanged();

                        // The sync service start is posted to the main thread when needed.
                        if (needNotifyTransmissionService) {
                            Runnable run = () -> {
                                Intent intent = new Intent(SunrayApplication.getAppContext(), TransmissionService.class);
                                intent.setAction("com.solvino.sunray.intent.action.SYNC_GALLERY");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                SunrayApplication.getAppContext().startService(intent);
                            };

                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                run.run();
                            } else {
                                new Handler(Looper.getMainLooper()).post(run);
                            }
                        }

                        // The callback carries the source URI, not the stored file.
                        fireGalleryInstalled(index, uri);// push event.

                        return file;
                    }

                    return null;
                });
    }

    /**
     * Notifying install.
     */
    public Observable<File> installGalleryImage(int index, Uri uri) {
        return installGalleryImage(index, uri, true);
    }

    /**
     * Deletes the stored file for the index and clears its setting, then syncs and notifies,
     * emitting the deleted file.
     */
    public Observable<File> uninstallGalleryImage(int index, boolean needNotifyTransmissionService) {
        return Observable.just(index)
                .observeOn(Schedulers.io())
                .concatMap((Integer position) -> {
                    String path = appSettings.getSettingsGalleryImagePath(position);
                    if ((path != null) && (path.trim().length() > 0)) {
                        File file = new File(path);
                        if (file.isFile() && file.exists()) {
                            // Only a successful delete clears the setting, to an empty string;
                            // otherwise the chain completes empty and the stored path is kept.
                            if (file.delete()) {
                                appSettings.setSettingsGalleryImagePath(index, "");

                                fireDashboardModelChanged();

                                if (needNotifyTransmissionService) {
                                    Runnable run = () -> {
                                        Intent intent = new Intent(SunrayApplication.getAppContext(), TransmissionService.class);
                                        intent.setAction("com.solvino.sunray.intent.action.SYNC_GALLERY");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        SunrayApplication.getAppContext().startService(intent);
                                    };

                                    if (Looper.myLooper() == Looper.getMainLooper()) {
                                        run.run();
                                    } else {
                                        new Handler(Looper.getMainLooper()).post(run);
                                    }
                                }

                                fireGalleryUninstalled(index);// push event.

                                return Observable.just(file);
                            }
                        }
                    }

                    return Observable.<File>empty();
                });
    }

    /**
     * Notifying uninstall.
     */
    public Observable<File> uninstallGalleryImage(int index) {
        return uninstallGalleryImage(index, true);
    }

    /**
     * Picks the image for a slot: a resource placeholder when nothing is installed, otherwise a
     * file or preview URL; null for a null slot.
     */
    public Uri getDashboardImage(Context context, Dashboard dashboard) {
        if (dashboard != null) {
            if (dashboard.getType() == Dashboard.TYPE_DEFAULT) {
                // The default slot shows the speed background chosen from the distance unit and
                // maximum speed.
                return UriUtil.getUriForQualifiedResource(context.getPackageName(), AssetsUtils.getSpeedDefaultBKRes(appSettings.getDistanceDisplayUnit(), appSettings.getMaxSpeed()));
            } else if (dashboard.getType() == Dashboard.TYPE_GROUP) {
                // While a group is installed, shows its preview URL, which can be null; otherwise
                // the group placeholder.
                return dashboardManager.getInstalledGroup() != null
                        ? ((dashboard.getPreview() != null) ? Uri.parse(dashboard.getPreview()) : null)
                        : UriUtil.getUriForQualifiedResource(context.getPackageName(), R.drawable.img_dashboard_group);
            } else if (dashboard.getType() == Dashboard.TYPE_GALLERY) {
                // Shows the first installed image in index order, or the gallery placeholder when
                // there is none.
                for (int i = 0; i < DashboardManager.GALLERY_IMAGE_MAX; ++i) {
                    String path = dashboardManager.getInstalledGalleryImagePath(i);
                    if ((path != null) && (path.trim().length() > 0)) {
                        return new Uri.Builder().scheme("file").path(path).build();
                    }
                }

                return UriUtil.getUriForQualifiedResource(context.getPackageName(), R.drawable.img_dashboard_gallery);
            } else if (dashboard.getType() == Dashboard.TYPE_MUSIC) {
                // The music image follows the stored flag.
                return UriUtil.getUriForQualifiedResource(context.getPackageName()
                        , isMusicInstalled() ? R.drawable.img_dashboard_music_installed : R.drawable.img_dashboard_music_uninstalled);
            } else if (TYPES_CREATION.contains(dashboard.getType())) {
                // A creation type without an installed creation gets its type placeholder; a null
                // sourceId counts as not installed.
                if (!dashboardManager.isCreationInstalled(dashboard.getSourceId())) {
                    Integer res = null;
                    switch (dashboard.getType()) {
                        case Dashboard.TYPE_NAVIGATION:
                            res = R.drawable.img_dashboard_navigation;
                            break;
                        case Dashboard.TYPE_CLOCK:
                            res = R.drawable.img_dashboard_clock;
                            break;
                        case Dashboard.TYPE_WEATHER:
                            res = R.drawable.img_dashboard_weather;
                            break;
                        case Dashboard.TYPE_SPEED:
                            res = R.drawable.img_dashboard_speed;
                            break;
                        case Dashboard.TYPE_COMPASS:
                            res = R.drawable.img_dashboard_compass;
                            break;
                        default:
                            break;
                    }

                    return res != null ? UriUtil.getUriForQualifiedResource(context.getPackageName(), res) : null;
                } else if (LocalCreationManager.isLocalCreation(dashboard.getSourceId())) {
                    File previewFile = LocalCreationManager.getLocalPreviewFile(dashboard.getSourceId());
                    if ((previewFile != null) && previewFile.isFile() && previewFile.exists()) {
                        return new Uri.Builder().scheme("file").path(previewFile.getAbsolutePath()).build();
                    }
                }
            }

            // Fallback for installed remote creations and any type not handled above.
            return dashboard.getPreview() != null ? Uri.parse(dashboard.getPreview()) : null;
        }

        return null;
    }

    /**
     * The flag is stored before the service start, so the sync sees the new state; the change then
     * fires and the music interceptor starts.
     */
    public void installMusic() {
        appSettings.setIsMusicInstalled(true);
        Runnable run = () -> {
            Intent intent = new Intent(SunrayApplication.getAppContext(), TransmissionService.class);
            intent.setAction("com.solvino.sunray.intent.action.INSTALL_CREATION");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SunrayApplication.getAppContext().startService(intent);
        };

        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            new Handler(Looper.getMainLooper()).post(run);
        }
        fireDashboardModelChanged();
        NotifyService.startMusicStateInterceptor();
    }

    /**
     * Mirror of installMusic: clears the flag, syncs, fires and stops the interceptor.
     */
    public void uninstallMusic() {
        appSettings.setIsMusicInstalled(false);
        Runnable run = () -> {
            Intent intent = new Intent(SunrayApplication.getAppContext(), TransmissionService.class);
            intent.setAction("com.solvino.sunray.intent.action.INSTALL_CREATION");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SunrayApplication.getAppContext().startService(intent);
        };

        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            new Handler(Looper.getMainLooper()).post(run);
        }
        fireDashboardModelChanged();
        NotifyService.stopMusicStateInterceptor();
    }

    /**
     * Compares enum ordinals, so the result depends on the declaration order of DEVICE_TYPE.
     */
    public boolean supportSunray2_0Function() {
        return appSettings.getDeviceType().ordinal() >= ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_2_0.ordinal();
    }

    /**
     * Serial number of the last connected scooter, seeded from settings in the constructor and
     * updated only in memory here.
     */
    private String bikeSeriesNumber;

    @Subscribe
    public void scooterEventReceived(ScooterEvent event) {
        // Only connected events with a non-empty serial are handled.
        if (event.isConnected()) {
            String newSeriesNumber = event.getBikeSeriesNumber();//New SN
            if (!TextUtils.isEmpty(newSeriesNumber)) {
                try {
                    synchronized (this) {
                        if (!TextUtils.equals(this.bikeSeriesNumber, newSeriesNumber)) {///< changed (also from null)
                            for (Dashboard dashboard : dashboards) {
                                if ((dashboard != null) && (dashboard.getType() == Dashboard.TYPE_NAVIGATION) && (!TextUtils.isEmpty(dashboard.getSourceId()))) {
                                    // Each navigation slot with a source is uninstalled with
                                    // notification; the results are ignored.
                                    uninstallCreation(dashboard.getSourceId()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(s -> {
                                    }, e -> {
                                    }, () -> {
                                    });
                                }
                            }
                        }
                    }
                } finally {
                    // Stored in finally, so a failure in the loop still records the serial and the
                    // same scooter does not trigger again.
                    this.bikeSeriesNumber = newSeriesNumber;
                }
            }
        }
    }

    @Subscribe
    public void navigationEventReceived(NavigationEvent event) {
        synchronized (this) {
            // The latest event is always stored, whatever its state.
            navigationEvent = event;

            if (event != null) {
                int navigationState = event.navigationState;
                // States -2, -1 and 1 remove the navigation creations without notification; other
                // states only update the stored event.
                if (navigationState == -2 || navigationState == -1 || navigationState == 1) {
                    List<String> creationIds = new ArrayList<>();
                    for (Dashboard dashboard : dashboards) {
                        // Ids are collected first and deduplicated, so each creation is
                        // uninstalled once.
                        if ((dashboard.getType() == Dashboard.TYPE_NAVIGATION) && (dashboard.getSourceId() != null) && !creationIds.contains(dashboard.getSourceId())) {
                            creationIds.add(dashboard.getSourceId());
                        }
                    }

                    for (String sourceId : creationIds) {
                        uninstallCreation(sourceId, false).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(s -> {
                        }, e -> {
                        }, () -> {
                        });
                    }
                }
            }
        }

        // Fires for every event, including null, after the lock is released.
        fireDashboardModelChanged();
    }
}
