/*
 * Keeps a size-bounded, in-memory cache of creations keyed by ID, plus three ID maps for the
 * signed-in user: presets, own creations and collected creations. Each map entry holds a dashboard
 * type once its creation is loaded. CreationManager callbacks add and remove IDs in those maps.
 * The getters return wrappers for loaded entries and start background fetches for the rest through
 * fetchCreation. Each fetch result lands in createCacheForCreation, which fills in dashboard types
 * and notifies weakly held listeners on the main thread, so callers read again after a change
 * event rather than waiting. When a list map's lock and cacheCreation's lock are both held, the
 * list map's lock is always taken first.
 */
package com.solvino.sunray.model;

import android.os.Handler;
import android.os.Looper;

import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.utils.ChainedComparator;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class CreationCache implements
        CreationManager.OnPresetChangeListener,
        CreationManager.OnMyCreationChangeListener,
        CreationManager.OnCollectedChangeListener {

    /**
     * Minimum wait in milliseconds before a placeholder is requested again, measured from the last
     * fetch start recorded in cacheCreationTimestamp.
     */
    private static final long THRESHOLD_FETCH = 5000;
    /**
     * Upper bound on cacheCreation entries, placeholders included; fetchCreation evicts the oldest
     * keys beyond it.
     */
    private static final int MAX_CACHED = 100;

    /**
     * The sole instance, created lazily in getInstance and never reset.
     */
    private static CreationCache creationCache;
    /**
     * Weak references let listeners be garbage collected without unregistering. The list is also
     * the lock for every listener operation.
     */
    private final List<WeakReference<CreationCacheListener>> creationCacheListeners;
    private final Handler mainHandler;
    /**
     * IDs with a request in flight, used to avoid duplicate requests. It is read and changed under
     * the cacheCreation lock.
     */
    private List<String> fetching;
    @Inject
    AppSettings appSettings;
    @Inject
    CreationManager creationManager;
    @Inject
    LocalCreationManager localCreationManager;
    @Inject
    Bus eventBus;

    private String userId = null;
    /**
     * Maps an ID to its creation; a null value is a placeholder for a creation that was requested
     * but is not yet loaded. Insertion order serves as recency, with the oldest entry first.
     */
    private LinkedHashMap<String, Creation> cacheCreation = new LinkedHashMap<>();
    /**
     * Start time of the latest fetch for each ID; fetchCreation consults it only for null
     * placeholders.
     */
    private HashMap<String, Long> cacheCreationTimestamp = new HashMap<>();
    /**
     * Preset IDs mapped to dashboard type, or to null until the creation is in cacheCreation. The
     * my and collected maps follow the same rule for own and collected creations.
     */
    private LinkedHashMap<String, Integer> presets = new LinkedHashMap<>();
    private LinkedHashMap<String, Integer> my = new LinkedHashMap<>();
    private LinkedHashMap<String, Integer> collected = new LinkedHashMap<>();

    private CreationCache() {
        // This guard uses the same class monitor as getInstance, so any construction after the
        // instance exists fails.
        synchronized (CreationCache.class) {
            if (creationCache != null) {
                throw new RuntimeException(
                        "Please use getInstance() method to get the single instance of CreationCache.");
            }
        }
        fetching = new ArrayList<>();
        creationCacheListeners = new ArrayList<>();
        mainHandler = new Handler(Looper.getMainLooper());

        ((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);
        // The inject call on the line above must come first, because userLoggedIn uses appSettings
        // and creationManager, which are null until injected.
        userLoggedIn(appSettings.getUserId());

        // Registering on the bus last means network events arrive only after the user maps are set
        // up.
        eventBus.register(this);
    }

    /**
     * Synchronised on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized CreationCache getInstance(){
        if (creationCache == null) {
            creationCache = new CreationCache();
        }
        return creationCache;
    }

    /**
     * Registering the same listener twice keeps a single entry. Cleared references stay in the
     * list and are skipped when events fire.
     */
    public void registerCreationCacheListener(CreationCacheListener creationCacheListener) {
        synchronized (creationCacheListeners) {
            // A new WeakReference never equals an existing one, so compare the referents
            for (WeakReference<CreationCacheListener> weakRef : creationCacheListeners) {
                if (weakRef.get() == creationCacheListener) {
                    return;
                }
            }
            creationCacheListeners.add(new WeakReference<CreationCacheListener>(creationCacheListener));
        }
    }

    /**
     * Matches by identity, not equals, so a listener that was never registered leaves the list
     * unchanged.
     */
    public void unregisterCreationCacheListener(CreationCacheListener creationCacheListener) {
        synchronized (creationCacheListeners) {
            WeakReference<CreationCacheListener> ref = null;
            for (WeakReference<CreationCacheListener> weakRef : creationCacheListeners) {
                CreationCacheListener ld = weakRef.get();
                // At most one entry is removed per call, the one holding this listener.
                if (ld == creationCacheListener) {
                    ref = weakRef;
                    break;
                }
            }
            if (ref != null) {
                creationCacheListeners.remove(ref);
            }
        }
    }

    // if anything change fire change
    public void fireCreationChanged(final Creation creation) {
        // Each callback is posted to the main looper, so listeners run later on the main thread,
        // after this lock is released. The lambda keeps the listener strongly reachable until it
        // runs.
        synchronized (creationCacheListeners) {
            for (WeakReference<CreationCacheListener> weakRef : creationCacheListeners) {
                final CreationCacheListener ld = weakRef.get();
                if (ld != null) {
                    mainHandler.post(() -> ld.onCreationChanged(creation));
                }
            }
        }
    }

    // if presets change
    public void firePresetsDataSetChanged() {
        // Delivered the same way as fireCreationChanged; the own and collected variants below
        // differ only in which callback they invoke.
        synchronized (creationCacheListeners) {
            for (WeakReference<CreationCacheListener> weakRef : creationCacheListeners) {
                final CreationCacheListener ld = weakRef.get();
                if (ld != null) {
                    mainHandler.post(() -> ld.onPresetsDataSetChanged());
                }
            }
        }
    }

    public void fireMyDataSetChanged() {
        synchronized (creationCacheListeners) {
            for (WeakReference<CreationCacheListener> weakRef : creationCacheListeners) {
                final CreationCacheListener ld = weakRef.get();
                if (ld != null) {
                    mainHandler.post(() -> ld.onMyDataSetChanged());
                }
            }
        }
    }

    public void fireCollectedDataSetChanged() {
        synchronized (creationCacheListeners) {
            for (WeakReference<CreationCacheListener> weakRef : creationCacheListeners) {
                final CreationCacheListener ld = weakRef.get();
                if (ld != null) {
                    mainHandler.post(() -> ld.onCollectedDataSetChanged());
                }
            }
        }
    }

    // Remove creation from cache.
    public void purge(String creationId) {
        // A null ID clears the whole cache. The preset, own and collected maps keep their
        // dashboard types, so their getters may wrap a null creation until fetchCreation loads it
        // again. All three change events fire so listeners reload.
        synchronized (cacheCreation) {
            if (creationId != null) {
                cacheCreation.remove(creationId);
                cacheCreationTimestamp.remove(creationId);
            } else {
                cacheCreation.clear();
                cacheCreationTimestamp.clear();
            }
            firePresetsDataSetChanged();
            fireMyDataSetChanged();
            fireCollectedDataSetChanged();
        }
    }

    // if user log out then clear cached data
    public void userLoggedIn(String userId) {
        // A null-safe comparison: nothing happens when the ID is unchanged, including null to
        // null. On a change, the old user's subscriptions are dropped and the three maps are
        // emptied. For a non-null ID new subscriptions are added, and the maps then grow only
        // through the on* callbacks. cacheCreation itself is kept.
        synchronized (this) {
            if (this.userId == null ? userId != null : !this.userId.equals(userId)) {
                if (this.userId != null) {
                    this.creationManager.removePresetsChangeListener(this);
                    this.creationManager.removeUserCreationsChangeListener(this.userId, this);
                    this.creationManager.removeUserCollectedChangeListener(this.userId, this);
                }
                this.userId = userId;
                synchronized (presets) {
                    presets.clear();
                }
                synchronized (my) {
                    my.clear();
                }
                synchronized (collected) {
                    collected.clear();
                }
                if (this.userId != null) {
                    this.creationManager.addPresetsChangeListener(this);
                    this.creationManager.addUserCreationsChangeListener(this.userId, true, this);
                    this.creationManager.addUserCollectedChangeListener(this.userId, this);
                }

            }
        }
    }

    /**
     * Passing null empties the maps and leaves no CreationManager subscriptions.
     */
    public void userLoggedOut() {
        userLoggedIn(null);
    }

    /**
     * Lookup only: this never starts a fetch, and it returns null both for an unknown ID and for a
     * placeholder. With reindex true the entry moves to the newest end, which delays its eviction.
     */
    public Creation getCreation(String creationId, boolean reindex) {
        Creation creation = null;
        if (creationId != null) {
            synchronized (cacheCreation) {
                if (cacheCreation.containsKey(creationId)) {
                    creation = cacheCreation.get(creationId);
                    if (reindex) {
                        cacheCreation.remove(creationId);
                        cacheCreation.put(creationId, creation);
                    }
                }
            }
        }
        return creation;
    }

    /**
     * Returns whatever is cached now, possibly null, and starts a background fetch when needed.
     * The loaded creation arrives later through listener events. Every hit also moves the ID to
     * the newest end.
     */
    public Creation fetchCreation(String creationId) {
        Creation creation = null;
        if (creationId != null) {
            synchronized (cacheCreation) {
                boolean refetch = false;
                if (cacheCreation.containsKey(creationId)) {
                    creation = cacheCreation.get(creationId);
                    cacheCreation.remove(creationId);
                    cacheCreation.put(creationId, creation);
                    // A loaded creation is never refetched here. For a placeholder, a new request
                    // goes out only if no start time was recorded or the last one is at least 5000
                    // ms old. For example, with a stamp at t=10000, a call at 13000 waits and a
                    // call at 15000 refetches.
                    if (creation == null) {
                        Long timestamp = cacheCreationTimestamp.get(creationId);
                        if (timestamp == null
                                || ((System.currentTimeMillis() - timestamp) >= THRESHOLD_FETCH)) {
                            refetch = true;
                        }
                    }
                } else {
                    // An unknown ID gets a null placeholder at the newest end, then the oldest
                    // keys are evicted until at most 100 remain. With 100 entries, adding the
                    // 101st removes the first-inserted key.
                    refetch = true;
                    cacheCreation.put(creationId, null);
                    while (cacheCreation.size() > MAX_CACHED) {
                        Iterator<String> it = cacheCreation.keySet().iterator();
                        String cid = it.next();
                        cacheCreation.remove(cid);
                        cacheCreationTimestamp.remove(cid);
                    }
                }
                if (refetch) {
                    // The timestamp is set even when a request is already in flight, which
                    // restarts the 5000 ms wait.
                    cacheCreationTimestamp.put(creationId, System.currentTimeMillis());
                    if (!fetching.contains(creationId)) {
                        fetching.add(creationId);
                        fetchCreationData(creationId);
                    }
                }
            }
        }
        return creation;
    }

    private void fetchCreationData(String creationId) {
        // Local IDs go to localCreationManager and all others to creationManager, and results are
        // handled on the io scheduler. Every outcome removes the ID from fetching under the
        // cacheCreation lock, so a later call may request it again. A failure leaves the
        // placeholder and its timestamp, so the retry waits out THRESHOLD_FETCH.
        try {
            (LocalCreationManager.isLocalCreation(creationId)
                    ? localCreationManager.fetchCreation(creationId)
                    : creationManager.getCreationDetailInfo(creationId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(creation -> {
                        try {
                            if (creation != null) {
                                createCacheForCreation(creationId, creation);
                            }
                        } finally {
                            synchronized (cacheCreation) {
                                fetching.remove(creationId);
                            }
                        }

                    }, throwable -> {
                        synchronized (cacheCreation) {
                            fetching.remove(creationId);
                        }

                        Timber.e(throwable);
                    }, () -> {
                        synchronized (cacheCreation) {
                            fetching.remove(creationId);
                        }
                    });
        } catch (Exception e) {
            // Covers exceptions thrown while building or subscribing. The only caller,
            // fetchCreation, holds the cacheCreation lock here, so this removal is guarded too.
            fetching.remove(creationId);
            throw e;
        }
    }

    /**
     * Only IDs already present in a map receive a type, so a creation loaded for any other reason
     * joins no map. Locks are taken one at a time.
     */
    private void createCacheForCreation(String creationId, Creation creation) {
        synchronized (cacheCreation) {
            cacheCreation.put(creationId, creation);
        }
        boolean presetsSet = false;
        boolean mySet = false;
        boolean collectedSet = false;
        // Computed once and reused for all three maps. Events then fire only for the maps that
        // contained the ID, followed by one creation-changed event.
        int dashboardType = DashboardManager.dashboardTypeFromCreation(creation);
        synchronized (presets) {
            if (presets.containsKey(creationId)) {
                presets.put(creationId, dashboardType);
                presetsSet = true;
            }
        }
        synchronized (my) {
            if (my.containsKey(creationId)) {
                my.put(creationId, dashboardType);
                mySet = true;
            }
        }
        synchronized (collected) {
            if (collected.containsKey(creationId)) {
                collected.put(creationId, dashboardType);
                collectedSet = true;
            }
        }
        if (presetsSet) {
            firePresetsDataSetChanged();
        }
        if (mySet) {
            fireMyDataSetChanged();
        }
        if (collectedSet) {
            fireCollectedDataSetChanged();
        }
        fireCreationChanged(creation);
    }

    /**
     * IDs with a null type are left out, and each triggers fetchCreation, so it can appear after
     * the resulting change event. A null or empty sourceTypes accepts every type. For example,
     * with sourceTypes [2] and entries a→2, b→3, c→null, the result holds only a and a fetch
     * starts for c. Results are sorted by source ID with the asc flag false.
     */
    public List<SourceWrapper> getPresets(List<Integer> sourceTypes) {
        List<SourceWrapper> presetSrcWrappers = new ArrayList<SourceWrapper>();
        synchronized (presets) {
            for (String creationId : presets.keySet()) {
                Integer dashboardType = presets.get(creationId);
                if (dashboardType == null) {
                    fetchCreation(creationId);
                } else if (sourceTypes == null || sourceTypes.isEmpty() || sourceTypes.contains(dashboardType)) {
                    // The lock order here, list map before cacheCreation, matches onAddPreset;
                    // taking the two the other way round elsewhere could deadlock.
                    synchronized (cacheCreation) {
                        presetSrcWrappers.add(new SourceWrapper(Creation.class, creationId, cacheCreation.get(creationId)));
                    }
                }
            }
        }

        Collections.sort(presetSrcWrappers, new SourceWrapperIdComparator(false));
        return presetSrcWrappers;
    }

    /**
     * Filters and sorts the same way as getPresets, over the user's own creations.
     */
    public List<SourceWrapper> getMy(List<Integer> sourceTypes) {
        List<SourceWrapper> mySrcWrappers = new ArrayList<>();
        synchronized (my) {
            for (String creationId : my.keySet()) {
                Integer dashboardType = my.get(creationId);
                if (dashboardType == null) {
                    fetchCreation(creationId);
                } else if (sourceTypes == null || sourceTypes.isEmpty() || sourceTypes.contains(dashboardType)) {
                    synchronized (cacheCreation) {
                        mySrcWrappers.add(new SourceWrapper(Creation.class, creationId, cacheCreation.get(creationId)));
                    }
                }
            }
        }
        Collections.sort(mySrcWrappers, new SourceWrapperIdComparator(false));
        return mySrcWrappers;
    }


    /**
     * Filters and sorts the same way as getPresets, over collected creations.
     */
    public List<SourceWrapper> getCollected(List<Integer> sourceTypes) {
        List<SourceWrapper> collectedSrcWrappers = new ArrayList<SourceWrapper>();
        synchronized (collected) {
            for (String creationId : collected.keySet()) {
                Integer dashboardType = collected.get(creationId);
                if (dashboardType == null) {
                    fetchCreation(creationId);
                } else if (sourceTypes == null || sourceTypes.isEmpty() || sourceTypes.contains(dashboardType)) {
                    synchronized (cacheCreation) {
                        collectedSrcWrappers.add(new SourceWrapper(Creation.class, creationId, cacheCreation.get(creationId)));
                    }
                }
            }
        }
        Collections.sort(collectedSrcWrappers, new SourceWrapperIdComparator(false));
        return collectedSrcWrappers;
    }

    @Override
    public void onAddPreset(String creationId) {
        synchronized (presets) {
            Integer dashboardType = presets.get(creationId);
            if (dashboardType != null) {
                presets.put(creationId, dashboardType.intValue());
            } else {
                synchronized (cacheCreation) {
                    if (cacheCreation.get(creationId) != null) {
                        dashboardType = DashboardManager.dashboardTypeFromCreation(cacheCreation.get(creationId));
                        presets.put(creationId, dashboardType.intValue());
                    } else {
                        presets.put(creationId, null);
                    }
                }
            }
        }
        firePresetsDataSetChanged();
    }

    @Override
    public void onRemovePreset(String creationId) {
        synchronized (presets) {
            // The change event fires even when the ID was absent.
            presets.remove(creationId);
        }
        firePresetsDataSetChanged();
    }

    @Override
    public void onAddCreation(String creationId) {
        synchronized (my) {
            // Follows the same rules as onAddPreset, for the user's own creations.
            Integer dashboardType = my.get(creationId);
            if (dashboardType != null) {
                my.put(creationId, dashboardType.intValue());
            } else {
                synchronized (cacheCreation) {
                    if (cacheCreation.get(creationId) != null) {
                        dashboardType = DashboardManager.dashboardTypeFromCreation(cacheCreation.get(creationId));
                        my.put(creationId, dashboardType.intValue());
                    } else {
                        my.put(creationId, null);
                    }
                }
            }
        }
        fireMyDataSetChanged();
    }

    @Override
    public void onRemoveCreation(String creationId) {
        synchronized (my) {
            my.remove(creationId);
        }
        fireMyDataSetChanged();
    }

    @Override
    public void onCollectCreation(String creationId) {
        synchronized (collected) {
            // Follows the same rules as onAddPreset, for collected creations.
            Integer dashboardType = collected.get(creationId);
            if (dashboardType != null) {
                collected.put(creationId, dashboardType.intValue());
            } else {
                synchronized (cacheCreation) {
                    if (cacheCreation.get(creationId) != null) {
                        dashboardType = DashboardManager.dashboardTypeFromCreation(cacheCreation.get(creationId));
                        collected.put(creationId, dashboardType.intValue());
                    } else {
                        collected.put(creationId, null);
                    }
                }
            }
        }
        fireCollectedDataSetChanged();
    }

    @Override
    public void onUncollectedCreation(String creationId) {
        synchronized (collected) {
            collected.remove(creationId);
        }
        fireCollectedDataSetChanged();
    }

    @Subscribe
    public void networkEventReceived(NetworkEvent ev) {
        if (ev != null) {
            // Only state 1 sends the three reload signals; other states and null events are
            // ignored. Nothing is fetched here; only change events are posted.
            if (ev.getState() == 1) {
                firePresetsDataSetChanged();
                fireMyDataSetChanged();
                fireCollectedDataSetChanged();
            }
        }
    }

    /**
     * All four callbacks arrive on the main thread through mainHandler.
     */
    public interface CreationCacheListener {
        void onCreationChanged(Creation creation);

        void onPresetsDataSetChanged();

        void onMyDataSetChanged();

        void onCollectedDataSetChanged();
    }

    public static class CreationDisplayNameComparator extends ChainedComparator<Creation> {
        public CreationDisplayNameComparator(boolean asc, Comparator<Creation> comparator) {
            super(asc, comparator);
        }

        public CreationDisplayNameComparator(boolean asc) {
            super(asc);
        }

        /**
         * Orders creations by display name; the two-argument constructor hands a second comparator
         * to ChainedComparator.
         */
        @Override
        public Comparable<String> field(Creation o) {
            return o.getDisplayName();
        }
    }

    public static class CreationCreatedAtComparator extends ChainedComparator<Creation> {
        public CreationCreatedAtComparator(boolean asc, Comparator<Creation> comparator) {
            super(asc, comparator);
        }

        public CreationCreatedAtComparator(boolean asc) {
            super(asc);
        }

        @Override
        public Comparable<Long> field(Creation o) {
            // Orders creations by the Long from fetchCreatedAt().
            return o.fetchCreatedAt();
        }
    }

    public static class SourceWrapperIdComparator extends ChainedComparator<SourceWrapper> {
        public SourceWrapperIdComparator(boolean asc, Comparator<SourceWrapper> comparator) {
            super(asc, comparator);
        }

        public SourceWrapperIdComparator(boolean asc) {
            super(asc);
        }

        /**
         * Orders by source ID; the three getters use it with asc false.
         */
        @Override
        public Comparable<String> field(SourceWrapper o) {
            return o.getSourceId();
        }
    }
}
