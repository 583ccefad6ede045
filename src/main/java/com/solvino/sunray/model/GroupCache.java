/*
 * Keeps an in-memory, least-recently-used map of groups keyed by id, capped at 100 entries, and
 * loads missing groups in the background through the injected GroupManager. fetchGroup returns
 * whatever is cached. On a miss or a stale null placeholder it stamps the time, marks the id as in
 * flight and subscribes on the IO scheduler. When a group arrives it is stored, and
 * fireGroupChanged posts it to each still-reachable listener on the main thread. The cache map,
 * the timestamp map and the in-flight list are guarded by the lock on cacheGroup, while listeners
 * have their own lock. The single instance comes from getInstance.
 */
package com.solvino.sunray.model;

import android.os.Handler;
import android.os.Looper;

import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.data.Group;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.utils.ChainedComparator;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class GroupCache {
    /**
     * Called on the main thread, through mainHandler, with each group passed to fireGroupChanged.
     */
    public interface GroupCacheListener {
        void onGroupChanged(Group group);
    }

    /**
     * The single instance, created lazily by getInstance under the class lock.
     */
    private static GroupCache groupCache;

    @Inject
    AppSettings appSettings;
    @Inject
    GroupManager groupManager;

    /**
     * Upper bound on cacheGroup entries: once a new id pushes the size to 101, fetchGroup evicts
     * from the least recently used end until 100 remain.
     */
    private static final int MAX_CACHED = 100;
    /**
     * Window in which a null placeholder is not queried again: a placeholder stamped 3000 ms ago
     * returns null with no new request, while one stamped 6000 ms ago starts a new one.
     */
    private static final long THRESHOLD_FETCH = 5000; // ms

    /**
     * Insertion-ordered map used as an LRU list: the first key is the oldest, and a hit is moved
     * to the end by remove then put. A key mapped to null is a placeholder for a group not loaded
     * yet.
     */
    private LinkedHashMap<String, Group> cacheGroup = new LinkedHashMap<>();
    /**
     * Time each id's last fetch was started, checked against THRESHOLD_FETCH and removed together
     * with its cacheGroup entry.
     */
    private HashMap<String, Long> cacheGroupTimestamp = new HashMap<>();

    /**
     * Ids with a request in flight, so a second fetchGroup for the same id does not subscribe
     * again; read and changed under the cacheGroup lock.
     */
    private List<String> fetching = new ArrayList<>();

    /**
     * Listeners are held weakly so that registering does not keep them alive; entries whose
     * listener has been collected are skipped at delivery time.
     */
    private final List<WeakReference<GroupCacheListener>> groupCacheListeners = new ArrayList<>();
    /**
     * Runs listener callbacks on the main looper, whatever thread fireGroupChanged is called from.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Refuses to build a second instance once groupCache is set, then fills appSettings and
     * groupManager from the application's component, so that component must exist before first
     * use.
     */
    private GroupCache() {
        synchronized (GroupCache.class) {
            if (groupCache != null) {
                throw new RuntimeException("Please use getInstance() method to get the single instance of GroupCache.");
            }
        }
        ((SunrayApplication)SunrayApplication.getAppContext()).getAppComponent().inject(this);
    }

    /**
     * Synchronized so that concurrent first calls create exactly one instance.
     */
    public static synchronized GroupCache getInstance() {
        if (groupCache == null) {
            groupCache = new GroupCache();
        }
        return groupCache;
    }

    public void registerGroupCacheListener(GroupCacheListener groupCacheListener) {
        synchronized (groupCacheListeners) {
            // Matches by identity against the live referents, so registering the same listener
            // twice keeps a single entry.
            for (WeakReference<GroupCacheListener> existing : groupCacheListeners) {
                if (existing.get() == groupCacheListener) {
                    return;
                }
            }
            groupCacheListeners.add(new WeakReference<>(groupCacheListener));
        }
    }

    /**
     * Removes at most one entry: the first whose listener is the given one.
     */
    public void unregisterGroupCacheListener(GroupCacheListener groupCacheListener) {
        synchronized (groupCacheListeners) {
            WeakReference<GroupCacheListener> weakGroupCacheListener = null;
            Iterator<WeakReference<GroupCacheListener>> iter = groupCacheListeners.iterator();
            while (iter.hasNext()) {
                weakGroupCacheListener = iter.next();
                GroupCacheListener listener = weakGroupCacheListener.get();
                if (listener == groupCacheListener) {
                    break;
                }
                // Resetting after a non-match means a loop that ends with no hit leaves nothing to
                // remove.
                weakGroupCacheListener = null;
            }
            if (weakGroupCacheListener != null) {
                groupCacheListeners.remove(weakGroupCacheListener);
            }
        }
    }

    /**
     * Each delivery is queued on the main thread and reads the weak reference again when it runs,
     * so a listener collected between posting and running is skipped; the listener lock is held
     * only while posting, not during the callbacks.
     */
    public void fireGroupChanged(Group group) {
        // Send to listeners.
        synchronized (groupCacheListeners) {
            for (WeakReference<GroupCacheListener> weakGroupCacheListener : groupCacheListeners) {
                if (weakGroupCacheListener != null) {
                    final WeakReference<GroupCacheListener> fWeakGroupCacheListener = weakGroupCacheListener;
                    mainHandler.post(()-> {
                        GroupCacheListener listener = fWeakGroupCacheListener.get();
                        if (listener != null) {
                            listener.onGroupChanged(group);
                        }
                    });
                }
            }
        }
    }

    /**
     * A null id clears the whole cache; otherwise only that entry and its timestamp go. The
     * in-flight list is not touched, so a running request can still store its result afterwards.
     */
    public void purge(String groupId) {
        synchronized (cacheGroup) {
            if (groupId != null) {
                cacheGroup.remove(groupId);
                cacheGroupTimestamp.remove(groupId);
            } else {
                cacheGroup.clear();
                cacheGroupTimestamp.clear();
            }
        }
    }

    /**
     * Cache-only lookup that never starts a request; returns null for a null id, an unknown id or
     * a placeholder. With tuchToHead true a hit is moved to the most recent end, so it is evicted
     * last.
     */
    public Group getGroup(String groupId, boolean tuchToHead) {

        if (groupId != null) {
            synchronized (cacheGroup) {
                if (cacheGroup.containsKey(groupId)) {
                    Group group = cacheGroup.get(groupId);
                    // Fetch hit
                    if (tuchToHead) {
                        // Transfer to head.
                        cacheGroup.remove(groupId);
                        cacheGroup.put(groupId, group);
                    }
                    return group;
                }
            }
        }
        return null;
    }

    // Returns the cached group, or null while it is not cached yet; a missing group is fetched in the background.
    public Group fetchGroup(String groupId) {

        final String fGroupId = groupId;

        if (groupId == null) {
            return null;
        }
        synchronized (cacheGroup) {
            if (cacheGroup.containsKey(groupId)) {
                Group group = cacheGroup.get(groupId);
                // Fetch hit
                // Transfer to head.
                cacheGroup.remove(groupId);
                // Putting the key back moves it to the end of the insertion order, marking it most
                // recently used.
                cacheGroup.put(groupId, group);

                // A non-null value is a loaded group; null is a placeholder left by an earlier
                // miss or by a lookup that produced nothing.
                if (group != null) {
                    return group;
                }

                Long fetchTime = cacheGroupTimestamp.get(groupId);
                // With no timestamp the placeholder counts as stale and is queried again.
                if (fetchTime != null && System.currentTimeMillis() - fetchTime < THRESHOLD_FETCH) {
                    // Do not query again within THRESHOLD_FETCH.
                    return group;
                }

            } else {
                // Fetch miss
                // Create empty and transfer to head.
                cacheGroup.put(groupId, null);
                // Trim the capacity
                while (cacheGroup.size() > MAX_CACHED) {
                    // Iteration starts at the least recently used key, which is dropped with its
                    // timestamp; the new placeholder sits at the tail, so it survives the trim.
                    Iterator<String> iterator = cacheGroup.keySet().iterator();
                    String oldest = iterator.next();
                    cacheGroup.remove(oldest);
                    cacheGroupTimestamp.remove(oldest);
                }
            }
            // Remember when the query was started.
            cacheGroupTimestamp.put(groupId, System.currentTimeMillis());

            // A subscription for this id is already running, and its result will reach callers
            // through the listeners.
            if (fetching.contains(groupId)) {
                return null;
            }

            try {
                fetching.add(groupId);

                // Subscribing happens inside the cacheGroup lock, and the IO-thread callbacks take
                // that same lock, so a fast result waits until this call releases it.
                groupManager.getGroupById(groupId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Observer<Group>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Group group) {
                        try {
                            if (group != null) {
                                synchronized (cacheGroup) {
                                    // Stores the group without moving an existing key; if the id
                                    // was evicted or purged meanwhile, it is added again at the
                                    // most recent end with no timestamp.
                                    cacheGroup.put(fGroupId, group);
                                }
                                // Notified outside the cache lock, so posting to listeners does
                                // not hold it.
                                fireGroupChanged(group);
                            }
                        } finally {
                            // Clearing the in-flight mark in finally lets later fetchGroup calls
                            // retry even when storing or notifying throws.
                            synchronized (cacheGroup) {
                                fetching.remove(fGroupId);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the in-flight mark is cleared; the null placeholder and its
                        // timestamp stay, so a retry waits out THRESHOLD_FETCH.
                        synchronized (cacheGroup) {
                            fetching.remove(fGroupId);
                        }
                        Timber.e(e);
                    }

                    @Override
                    public void onComplete() {
                        // Also cleared on completion, which covers a source that completes without
                        // emitting.
                        synchronized (cacheGroup) {
                            fetching.remove(fGroupId);
                        }
                    }
                });
            } catch (Exception ex) {
                // If building the subscription throws, the id is unmarked before rethrowing so it
                // is not left blocked.
                fetching.remove(fGroupId);
                throw ex;
            }
        }

        // A newly started or already-running fetch returns null; the loaded group arrives later
        // through GroupCacheListener.
        return null;
    }

    /**
     * Supplies fetchCreatedAt as the key that ChainedComparator compares, with reverseOrder and an
     * optional following comparator passed through.
     */
    public static class GroupCreatedAtComparator extends ChainedComparator<Group> {
        public GroupCreatedAtComparator(boolean reverseOrder, Comparator<Group> nextComparator) {
            super(reverseOrder, nextComparator);
        }

        public GroupCreatedAtComparator(boolean reverseOrder) {
            super(reverseOrder);
        }

        @Override
        public Comparable<Long> field(Group model) {
            return model.fetchCreatedAt();
        }

    }

    /**
     * Same scheme keyed on getDisplayName.
     */
    public static class GroupDisplayNameComparator extends ChainedComparator<Group> {
        public GroupDisplayNameComparator(boolean reverseOrder, Comparator<Group> nextComparator) {
            super(reverseOrder, nextComparator);
        }

        public GroupDisplayNameComparator(boolean reverseOrder) {
            super(reverseOrder);
        }

        @Override
        public Comparable<String> field(Group model) {
            return model.getDisplayName();
        }
    }

    /**
     * Same scheme for SourceWrapper, keyed on getSourceId.
     */
    public static class SourceWrapperIdComparator extends ChainedComparator<SourceWrapper> {
        public SourceWrapperIdComparator(boolean reverseOrder, Comparator<SourceWrapper> nextComparator) {
            super(reverseOrder, nextComparator);
        }

        public SourceWrapperIdComparator(boolean reverseOrder) {
            super(reverseOrder);
        }

        @Override
        public Comparable<String> field(SourceWrapper model) {
            return model.getSourceId();
        }
    }
}
