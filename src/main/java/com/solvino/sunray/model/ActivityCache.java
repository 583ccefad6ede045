/*
 * Keeps one process-wide, sorted list of the logged-in user's activities and pushes its changes to
 * registered listeners. A login, from the stored settings at construction or from an AuthEvent on
 * the bus, loads the list from ActivityManager.getActivities on an io thread and then subscribes
 * to that user's activity and following changes. A logout disposes the load, unsubscribes and
 * clears everything. Live additions, removals and follow changes are ignored until a load has
 * completed, which firstTimeDataLoaded records. Entries are filled in with user, creation, group
 * or journey details through assembleActivity, either on arrival or when a caller asks through
 * fetchActivity, and every change this class makes to activityList happens under the instance
 * monitor.
 */
package com.solvino.sunray.model;

import android.text.TextUtils;

import androidx.recyclerview.widget.SortedList;

import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.model.data.Activity;
import com.solvino.sunray.model.data.Group;
import com.solvino.sunray.model.data.SystemInfo;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.utils.extension.ImageExtensionKt;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import timber.log.Timber;

public class ActivityCache implements ActivityManager.OnActivityChangeListener, UserManager.OnFollowingUserChangeListener {
    /**
     * Decides which details assembleActivity fetches for an entry; getActivityCategory maps each
     * type string to one of these.
     */
    public enum ActivityCategory {
        User, Creation, Group, Journey
    }
    /**
     * Positions passed to these callbacks are indices in activityList taken while the cache lock
     * is held, so they describe the list at the moment of that change.
     */
    public interface ActivityCacheListener {
        void onActivityAdded(int position);
        void onActivityRemoved(int position);
        void onActivityAssembled(int position);
        void onActivitiesLoaded(boolean isDataLoaded);
        void onFollowingUserAdded(String uid);
        void onFollowingUserRemoved(String uid);
    }

    /**
     * Created lazily by getInstance and never reset in this class.
     */
    private static ActivityCache activityCache;
    /**
     * True only after a load has completed; cleared at the start of each load, on a load error and
     * on logout. It gates live events, refresh and the immediate loaded callback given to late
     * listeners.
     */
    private AtomicBoolean firstTimeDataLoaded = new AtomicBoolean(false);
    /**
     * Copy-on-write, so each notification loop iterates a snapshot and a listener may add or
     * remove itself during a callback without breaking the loop.
     */
    private List<ActivityCacheListener> activityCacheListeners = new CopyOnWriteArrayList<>();
    /**
     * Guarded by the ActivityCache monitor; built once in the constructor and afterwards only
     * cleared, never replaced.
     */
    private SortedList<Activity> activityList;
    /**
     * Handle of the load in flight, disposed before a new load starts and on logout.
     */
    private Disposable loadSubscription;
    /**
     * Id of the logged-in user, null while logged out; it is also the key for the change
     * listeners, so the same value must be used to add and to remove them.
     */
    private String userId;

    /**
     * Injected fields are package-private so the members injector in this package can assign them;
     * all are set at the start of the constructor.
     */
    @Inject
    UserManager userManager;

    @Inject
    AppSettings appSettings;

    @Inject
    CreationManager creationManager;

    @Inject
    GroupManager groupManager;

    @Inject
    ActivityManager activityManager;

    @Inject
    Bus eventBus;

    @Inject
    ApiDataRepository apiDataRepository;

    /**
     * Order matters: fields are injected before the bus and settings are touched, and the list is
     * built before a stored login calls loadActivities, which clears it.
     */
    private ActivityCache() {
        ((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);

        eventBus.register(this);

        activityList = new SortedList<>(Activity.class, new SortedList.Callback<Activity>() {
            @Override
            public int compare(Activity o1, Activity o2) {
                // system info entries always sort before regular activities
                if(o1 instanceof SystemInfo && !(o2 instanceof SystemInfo)){
                    return -1;
                }
                if(!(o1 instanceof SystemInfo) && o2 instanceof SystemInfo){
                    return 1;
                }
                // When both or neither entry is SystemInfo, Activity.compareTo decides the order.
                return o1.compareTo(o2);
            }

            @Override
            public void onChanged(int position, int count) {
                // SortedList calls this during updateItemAt and similar calls, which this class
                // only makes while holding the same monitor; Java monitors are reentrant, so the
                // block just re-enters.
                synchronized (ActivityCache.this) {
                    if(activityList.get(position) instanceof SystemInfo) {
                        Timber.d("UpdateInfo with timestamp " + ((SystemInfo) activityList.get(position)).createdAt + " been put at " + position);
                    } else if(activityList.get(position) != null){
                        Timber.d("Activity %s", activityList.get(position).getId() + " been put at " + position);
                    }
                }
            }

            @Override
            public boolean areContentsTheSame(Activity oldItem, Activity newItem) {
                // Decides whether an item that stayed in place counts as changed, using
                // Activity.equals.
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areItemsTheSame(Activity item1, Activity item2) {
                // Identity is by reference: a different object describing the same activity is a
                // different item, so SortedList.add inserts it beside the old one instead of
                // replacing it.
                return item1 == item2;
            }

            @Override
            public void onInserted(int position, int count) {
                synchronized (ActivityCache.this) {
                    // Logs only the item at the first inserted position, although an addAll can
                    // insert several at once.
                    Timber.d(activityList.get(position).toString() + " been put at " + position);
                }
            }

            // Removals and moves are not logged; listeners learn of removals through
            // notifyListenersThatDataRemoved instead.
            @Override
            public void onRemoved(int position, int count) {
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
            }
        });

        // A user id kept from an earlier session starts the load without waiting for an AuthEvent.
        if(!TextUtils.isEmpty(appSettings.getUserId())) {
            userLoggedIn(appSettings.getUserId());
        }

    }

    public void addActivityCacheListener(ActivityCacheListener activityCacheListener) {
        // Duplicates are ignored, so one listener is never called twice for the same event.
        if(activityCacheListeners.contains(activityCacheListener)){
            return;
        }
        activityCacheListeners.add(activityCacheListener);
        synchronized (this) {
            // Replays the loaded state through notifyListenersThatDataLoaded, so every registered
            // listener, not only the new one, receives onActivitiesLoaded(true).
            if (activityList != null && firstTimeDataLoaded.get()) {
                notifyListenersThatDataLoaded(true);
            }
        }
    }

    public void removeActivityCacheListener(ActivityCacheListener activityCacheListener) {
        activityCacheListeners.remove(activityCacheListener);
    }

    /**
     * The class-level lock makes the instance be created once even under concurrent calls; the
     * constructor runs inside this lock and may start a load.
     */
    public static ActivityCache getInstance() {
        synchronized (ActivityCache.class) {
            if (activityCache == null) {
                activityCache = new ActivityCache();
            }
            return activityCache;
        }
    }

    public void refresh(){
        // Does nothing until a load has completed, so it cannot overlap the first load or run
        // while logged out. Events that arrive before the new load completes are dropped anyway,
        // because loadActivities clears firstTimeDataLoaded.
        if(firstTimeDataLoaded.get()) {
            activityManager.removeActivityChangeListener(userId, this);
            userManager.removeFollowingListener(userId, this);
            loadActivities(userId);
            activityManager.addActivityChangeListener(userId, this);
            userManager.addFollowingListener(userId, this);
        }
    }

    /**
     * Returns the live list itself, so a caller reading it outside the cache lock can see it
     * change while reading.
     */
    public SortedList<Activity> getActivityList() {
        synchronized (this) {
            return activityList;
        }
    }
    
    /**
     * SystemInfo entries sort ahead of all activities, so this lands at the top; a reload or
     * logout clears it with everything else.
     */
    public void addSystemInfo(SystemInfo sysInfo) {
        synchronized (this) {
            activityList.add(sysInfo);
        }
    }

    @Subscribe
    public void authEventReceived(AuthEvent authEvent) {
        if(authEvent != null) {
            if (authEvent.isLoggedIn()) {
                if (!TextUtils.isEmpty(authEvent.getUserId())) {
                    userLoggedIn(authEvent.getUserId());
                } else {
                    userLoggedOut();
                }
            } else {
                userLoggedOut();
            }
        }
    }

    /**
     * Sets userId before loading so the listener registrations use the same key that userLoggedOut
     * and refresh later remove.
     */
    private void userLoggedIn(String userId) {
        synchronized (this) {
            Timber.d("User #" + userId + " logged in");
            this.userId = userId;
            loadActivities(userId);
            activityManager.addActivityChangeListener(this.userId, this);
            userManager.addFollowingListener(this.userId, this);
        }
    }

    private void userLoggedOut() {
        synchronized (this) {
            // A second logout finds userId already null and returns at once.
            if(TextUtils.isEmpty(userId)) {
                return;
            }
            Timber.d("User #" + userId + " logged out");
            // Disposing first keeps the pending load from refilling the list after it is cleared
            // below.
            if(loadSubscription != null && !loadSubscription.isDisposed()) {
                loadSubscription.dispose();
            }
            activityManager.removeActivityChangeListener(userId, this);
            userManager.removeFollowingListener(userId, this);
            firstTimeDataLoaded.set(false);
            if(activityList != null) {
                activityList.clear();
            }
            userId = null;
        }
    }

    /**
     * The flag is reset and the list emptied before subscribing. The callbacks below run on the io
     * scheduler; onNext takes the cache lock before adding to the list.
     */
    private void loadActivities(String userId) {
        synchronized (this) {
            if(loadSubscription != null && !loadSubscription.isDisposed()) {
                loadSubscription.dispose();
            }
            firstTimeDataLoaded.set(false);
            activityList.clear();
            activityManager.getActivities(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer<List<Activity>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Stored so the next loadActivities call or a logout can dispose this
                            // load.
                            loadSubscription = d;
                        }

                        @Override
                        public void onNext(List<Activity> activities) {
                            synchronized (ActivityCache.this) {
                                // Each emitted batch is merged into the sorted order; several
                                // emissions accumulate rather than replace each other.
                                activityList.addAll(activities);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Listeners hear of the failure, and the list keeps whatever batches
                            // arrived before the error.
                            notifyListenersThatDataLoaded(false);
                            firstTimeDataLoaded.set(false);
                            Timber.e("Error occurred while loading all activities:%s", e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            notifyListenersThatDataLoaded(true);
                            // compareAndSet only moves the flag from false to true; it stays true
                            // until the next load, an error or a logout clears it.
                            firstTimeDataLoaded.compareAndSet(false, true);
                        }
                    });
        }
    }

    /**
     * Fills in an entry already held in the list. It returns early when any of id, from user, to
     * user, target or type is empty, for system info and unfollow entries, for entries a user sent
     * to themselves, and for entries already assembled.
     */
    public void fetchActivity(Activity activity) {
        if(activity == null) return;
        if(TextUtils.isEmpty(activity.getId())) return;
        if(TextUtils.isEmpty(activity.getFromUser())) return;
        if(TextUtils.isEmpty(activity.getToUser())) return;
        if(TextUtils.isEmpty(activity.getTarget())) return;
        if(TextUtils.isEmpty(activity.getType())) return;

        if(activity.getType().equals(ActivityManager.ActivityType.SYSTEM_INFO.getActionString())
                || activity.getType().equals(ActivityManager.ActivityType.UNFOLLOW.getActionString())
                || activity.getFromUser().equals(activity.getToUser())) {
            return;
        }

        if(activity.assembled.get()) {
            return;
        }

        assembleActivity(activity)
                .subscribeOn(Schedulers.io())
                .subscribe(act -> {
                    // Forced true once assembly emits, even when assembleActivity left it false
                    // because a detail was missing, so the assembled check above stops later
                    // fetches of this entry.
                    act.assembled.compareAndSet(false, true);
                    synchronized (ActivityCache.this) {
                        // The position is looked up again by id because the list may have shifted,
                        // or the entry been removed, while assembly ran on io; a missing entry is
                        // skipped.
                        int index = indexOf(act);
                        if(index != -1) {
                            activityList.updateItemAt(index, act);
                            notifyListenersThatDataAssembled(index);
                        }
                    }
                }, e -> {
                    Timber.e("Failed to fetch activity: %s", e.getMessage());
                });
    }

    /**
     * Emits the same Activity object after filling it with details for its category; act and
     * activity below refer to that one object. Each branch zips the from-user lookup with one more
     * lookup, so it emits only after both have emitted. Creation, Journey and Group mark the entry
     * assembled only when both details were found; User always does.
     */
    private Observable<Activity> assembleActivity(Activity activity) {
        return Observable.just(activity)
                .subscribeOn(Schedulers.io())
                .flatMap(act -> {
                    switch (getActivityCategory(act)) {
                        case User:
                            return Observable.zip(
                                    userManager.getUserById(activity.getFromUser()),
                                    userManager.isFollowed(activity.getToUser(), activity.getFromUser()),
                                    (user, isFollowed) -> {
                                        act.setFromUserObject(user);
                                        // Only a follow entry records whether its sender is
                                        // followed; the other User type, which can only be
                                        // unfollow, gets false.
                                        if(TextUtils.equals(activity.getType(), ActivityManager.ActivityType.FOLLOW.getActionString())) {
                                            activity.setFromUserIsFollowed(isFollowed);
                                        } else {
                                            activity.setFromUserIsFollowed(false);
                                        }
                                        act.assembled.compareAndSet(false, true);
                                        return act;
                                    });
                        case Creation:
                            return Observable.zip(userManager.getUserById(activity.getFromUser()), creationManager.getCreationDetailInfo(activity.getTarget()),
                                    (user, creation) -> {
                                        if (creation != null) {
                                            act.setTargetCreation(creation);
                                        }
                                        if (user != null) {
                                            act.setFromUserObject(user);
                                        }
                                        act.assembled.compareAndSet(false, user != null && creation != null);
                                        return act;
                                    });
                        case Journey:
                            // A failing journey lookup becomes an empty list, so the zip still
                            // emits with the user and the entry simply stays unassembled.
                            return Observable.zip(userManager.getUserById(activity.getFromUser()), apiDataRepository.getDetailJourney(activity.getTarget()).subscribeOn(Schedulers.io()).map(journey -> Collections.singletonList(journey)).onErrorReturnItem(Collections.emptyList()),
                                    (user, journeys) -> {
                                        if(!journeys.isEmpty()) {
                                            // The preview image is set only when the first journey
                                            // has one; otherwise the entry keeps its current
                                            // image.
                                            if (journeys.get(0).getPreviewImage() != null) {
                                                act.setPreviewImage(ImageExtensionKt.getImageModel(journeys.get(0).getPreviewImage()));
                                            }
                                        }
                                        if (user != null) {
                                            act.setFromUserObject(user);
                                        }
                                        act.assembled.compareAndSet(false, user != null && !journeys.isEmpty());
                                        return act;
                                    });
                        case Group:
                            return Observable.zip(userManager.getUserById(activity.getFromUser()), groupManager.getGroupById(activity.getTarget()),
                                    (user, group) -> {
                                        // fall back to a placeholder group carrying only the target id
                                        Group targetGroup;
                                        if (group == null) {
                                            targetGroup = new Group();
                                            targetGroup.setId(activity.getTarget());
                                        } else {
                                            targetGroup = group;
                                        }
                                        act.setTargetGroup(targetGroup);
                                        if (user != null) {
                                            act.setFromUserObject(user);
                                        }
                                        // Only a real group counts toward assembled; the
                                        // placeholder still gives the entry a target id.
                                        act.assembled.compareAndSet(false, user != null && group != null);
                                        return act;
                                    });
                    }
                    // Java needs a return after the switch; each of the four categories
                    // getActivityCategory can yield already returns above.
                    return Observable.empty();
                });
    }

    @Override
    public void onActivityAdded(Activity activity) {
        if(!firstTimeDataLoaded.get()){
            return;
        }

        if(indexOf(activity) != -1) {
            return;
        }

        Observable.just(activity)
                .flatMap(act -> assembleActivity(act))
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Activity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Activity act) {
                        synchronized (ActivityCache.this) {
                            // SortedList.add returns the sorted position of the new entry, which
                            // is the index listeners receive.
                            int index = activityList.add(act);
                            notifyListenersThatDataAdded(index);
                        }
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

    @Override
    public void onActivityRemoved(Activity activity) {
        // Matched by id, not by reference, so a different object with the same id still removes
        // the cached entry. The index is looked up under the lock, together with the removal and
        // the -1 check.
        Observable.just(activity)
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Activity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Activity act) {
                        synchronized (ActivityCache.this) {
                            int index = indexOf(act);
                            if(index == -1) return;
                            activityList.removeItemAt(index);
                            notifyListenersThatDataRemoved(index);
                        }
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

    /**
     * Each notify helper calls listeners on the current thread, which is an io scheduler thread on
     * the load, assemble, add and remove paths.
     */
    private void notifyListenersThatDataLoaded(boolean isSucceed) {
        for(ActivityCacheListener activityCacheListener: activityCacheListeners) {
            activityCacheListener.onActivitiesLoaded(isSucceed);
        }
    }
    
    private void notifyListenersThatDataAssembled(int index) {
        for(ActivityCacheListener activityCacheListener: activityCacheListeners) {
            activityCacheListener.onActivityAssembled(index);
        }
    }

    private void notifyListenersThatDataAdded(int index) {
        for(ActivityCacheListener activityCacheListener: activityCacheListeners) {
            activityCacheListener.onActivityAdded(index);
        }
    }

    private void notifyListenersThatDataRemoved(int index) {
        for(ActivityCacheListener activityCacheListener: activityCacheListeners) {
            activityCacheListener.onActivityRemoved(index);
        }
    }

    /**
     * Linear scan comparing ids with TextUtils.equals, which handles null ids. For held ids a, b,
     * c, an activity with id b yields 1; an empty list or an unknown id yields -1.
     */
    private int indexOf(Activity activity) {
        synchronized (ActivityCache.this) {
            if (activityList == null || activityList.size() == 0) return -1;
            for (int i = 0; i < activityList.size(); i++) {
                if (TextUtils.equals(activityList.get(i).getId(), activity.getId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Checked in a fixed order: follow and unfollow give User, request, invite, join and approve
     * give Group, the three journey types give Journey, and every other type falls to Creation.
     * For example "remix" or "like" gives Creation, as does an unknown or null type.
     */
    public static ActivityCategory getActivityCategory(Activity activity) {
        ActivityCategory activityCategory;
        if(isUser(activity)) {
            activityCategory = ActivityCategory.User;
        } else if (isGroup(activity)) {
            activityCategory = ActivityCategory.Group;
        } else if (isJourney(activity)) {
            activityCategory = ActivityCategory.Journey;
        } else {
            activityCategory = ActivityCategory.Creation;
        }
        return activityCategory;
    }

    @Override
    public void onFollowingUserAdded(String uid, long timestamp) {
        if(!firstTimeDataLoaded.get()){
            return;
        }

        synchronized (this) {
            for(int index = 0; index < activityList.size(); index++) {
                Activity activity = activityList.get(index);
                if(TextUtils.equals(activity.getFromUser(), uid)) {
                    activity.setFromUserIsFollowed(true);
                    activityList.updateItemAt(index, activity);
                }
            }
        }

        // Listeners are called after the lock is released, on the thread that delivered the
        // following change.
        for(ActivityCacheListener activityCacheListener: activityCacheListeners) {
            activityCacheListener.onFollowingUserAdded(uid);
        }
    }

    @Override
    public void onFollowingUserRemoved(String uid, long timestamp) {
        if(!firstTimeDataLoaded.get()){
            return;
        }

        synchronized (this) {
            for(int index = 0; index < activityList.size(); index++) {
                Activity activity = activityList.get(index);
                if(TextUtils.equals(activity.getFromUser(), uid)) {
                    activity.setFromUserIsFollowed(false);
                    activityList.updateItemAt(index, activity);
                }
            }
        }

        for(ActivityCacheListener activityCacheListener: activityCacheListeners) {
            activityCacheListener.onFollowingUserRemoved(uid);
        }
    }

    /**
     * TextUtils.equals handles null, so a null type matches none of the three predicates.
     */
    private static boolean isUser(Activity activity) {
        return TextUtils.equals(activity.getType(), ActivityManager.ActivityType.FOLLOW.getActionString())
                || TextUtils.equals(activity.getType(), ActivityManager.ActivityType.UNFOLLOW.getActionString());
    }

    private static boolean isGroup(Activity activity) {
        return TextUtils.equals(activity.getType(), ActivityManager.ActivityType.REQUEST.getActionString())
                || TextUtils.equals(activity.getType(), ActivityManager.ActivityType.INVITE.getActionString())
                || TextUtils.equals(activity.getType(), ActivityManager.ActivityType.JOIN.getActionString())
                || TextUtils.equals(activity.getType(), ActivityManager.ActivityType.APPROVE.getActionString());
    }

    private static boolean isJourney(Activity activity) {
        return TextUtils.equals(activity.getType(), ActivityManager.ActivityType.JOURNEY_LIKE.getActionString())
                || TextUtils.equals(activity.getType(), ActivityManager.ActivityType.JOURNEY_COMMENT.getActionString())
                || TextUtils.equals(activity.getType(), ActivityManager.ActivityType.JOURNEY_COLLECT.getActionString());
    }
}
