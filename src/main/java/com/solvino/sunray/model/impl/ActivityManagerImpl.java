/*
 * Reads and writes activity records under the activity node of the Firebase Realtime Database,
 * selected by their toUser field. The one-shot read (getActivities) and the write (addActivity)
 * are wrapped in RxJava Observables. Live updates go through FirebaseActivityListener child
 * listeners, which forward added and removed records to an OnActivityChangeListener. The caller's
 * listener is held only weakly: activityListenersMap pairs each weak reference with its Firebase
 * listener so that removeActivityChangeListener can detach it, and a Firebase listener whose
 * target has been collected detaches itself. Records reach callers through convertToActivity and
 * the legitActivity filter, except removals, which skip the filter.
 */
package com.solvino.sunray.model.impl;

import android.text.TextUtils;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.data.Activity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

public class ActivityManagerImpl implements ActivityManager {

    /**
     * ConcurrentHashMap lets removeActivityChangeListener remove entries while it iterates the key
     * set. WeakReference keys compare by identity, so the removal code scans every key instead of
     * looking one up.
     */
    private Map<WeakReference<OnActivityChangeListener>, FirebaseActivityListener> activityListenersMap = new ConcurrentHashMap<>();

    @Override
    public void addActivityChangeListener(String id, OnActivityChangeListener activityChangeListener) {
        // The path given here is the node this listener detaches itself from once its target is
        // gone.
        FirebaseActivityListener firebaseActivityListener = new FirebaseActivityListener("activity", activityChangeListener);
        // Only children whose toUser equals id reach the listener. Children that already match are
        // also reported as added when the listener attaches.
        getBaseRef().child("activity").orderByChild("toUser").equalTo(id)
                .addChildEventListener(firebaseActivityListener);
        // This map key is a separate WeakReference from the one held inside
        // FirebaseActivityListener.
        activityListenersMap.put(new WeakReference<>(activityChangeListener), firebaseActivityListener);
    }

    @Override
    public void removeActivityChangeListener(String s, OnActivityChangeListener onActivityChangeListener) {
        // Each pass also purges entries whose listener has been garbage-collected, so one call may
        // detach several Firebase listeners.
        for (WeakReference<OnActivityChangeListener> onActivityChangeListenerWeakReference : activityListenersMap.keySet()) {
            OnActivityChangeListener listener = onActivityChangeListenerWeakReference.get();
            if (listener == null) {
                getBaseRef().child("activity").removeEventListener(activityListenersMap.get(onActivityChangeListenerWeakReference));
                activityListenersMap.remove(onActivityChangeListenerWeakReference);
            }
            // Matching is by reference identity, not equals.
            if (listener == onActivityChangeListener) {
                getBaseRef().child("activity").removeEventListener(activityListenersMap.get(onActivityChangeListenerWeakReference));
                activityListenersMap.remove(onActivityChangeListenerWeakReference);
            }
        }
    }

    @Override
    public Observable<List<Activity>> getActivities(String userId) {
        // The anonymous class keeps activities as a field, and each data callback replaces it with
        // a new list.
        return Observable.create(new ObservableOnSubscribe<List<Activity>>() {
            ArrayList<Activity> activities;

            @Override
            public void subscribe(ObservableEmitter<List<Activity>> e) throws Exception {
                // One-shot query on toUser: the emitter gets one list and then completes, or gets
                // an error if the read is cancelled.
                getActivityRef().orderByChild("toUser").equalTo(userId)
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                activities = new ArrayList<>();
                                for (DataSnapshot activityChild : dataSnapshot.getChildren()) {
                                    // convertToActivity already sets the id that legitActivity
                                    // requires to be non-empty. A child that maps to null fails
                                    // the filter and is dropped.
                                    Activity activity = convertToActivity(activityChild);
                                    if (legitActivity(activity)) {
                                        activity.setId(activityChild.getKey());
                                        activities.add(activity);
                                    }
                                }
                                // When nothing matches, or no record passes the filter, the list
                                // emitted is empty.
                                e.onNext(activities);
                                e.onComplete();
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                Timber.e(databaseError.getMessage());
                                e.onError(databaseError.toException());
                            }
                        });
            }
        });
    }

    @Override
    public Observable<Boolean> addActivity(String fromUserId, String toUserId, String targetId, String type) {
        // The write runs on each subscription, and each subscription pushes a new record under a
        // freshly generated key.
        return Observable.create(e -> {
            Map<String, Object> mapValues = new HashMap<>();
            mapValues.put("fromUser", fromUserId);
            mapValues.put("toUser", toUserId);
            mapValues.put("type", type);
            mapValues.put("target", targetId);
            // The server replaces ServerValue.TIMESTAMP with its own time in milliseconds when the
            // record is written.
            mapValues.put("createdAt", ServerValue.TIMESTAMP);
            // A failed write is reported as false followed by completion, not through onError.
            getActivityRef().push().setValue(mapValues, (databaseError, databaseReference) -> {
                if (databaseError == null) {
                    e.onNext(true);
                } else {
                    e.onNext(false);
                }
                e.onComplete();
            });
        });
    }

    @Override
    public boolean legitActivity(Activity activity) {
        // Returns false for null, for any empty field, for self-addressed records where fromUser
        // equals toUser, and for records whose type equals ActivityType.UNFOLLOW's action string,
        // even when every field is set.
        return activity != null
                && !TextUtils.isEmpty(activity.getId())
                && !TextUtils.isEmpty(activity.getFromUser())
                && !TextUtils.isEmpty(activity.getToUser())
                && !TextUtils.isEmpty(activity.getTarget())
                && !TextUtils.isEmpty(activity.getType())
                && !activity.getFromUser().equals(activity.getToUser())
                && !activity.getType().equals(ActivityType.UNFOLLOW.getActionString());
    }

    /**
     * Maps the snapshot onto Activity and copies the node key into its id. Returns null when the
     * snapshot holds no value.
     */
    private Activity convertToActivity(DataSnapshot dataSnapshot) {
        Activity activity = dataSnapshot.getValue(Activity.class);
        if (activity != null) {
            activity.setId(dataSnapshot.getKey());
        }
        return activity;
    }

    /**
     * The database reference is fetched again on every call rather than cached.
     */
    private DatabaseReference getBaseRef() {
        return FirebaseDatabase.getInstance().getReference();
    }

    private DatabaseReference getActivityRef() {
        return getBaseRef().child("activity");
    }

    /**
     * Child listener on the Firebase side. It holds the caller's listener weakly so that
     * registering does not keep the caller alive, and it detaches itself from path on the first
     * event that arrives after the target has been collected.
     */
    private class FirebaseActivityListener implements ChildEventListener {
        private WeakReference<OnActivityChangeListener> activityChangeListenerRef;
        private String path;

        FirebaseActivityListener(String path, OnActivityChangeListener activityChangeListener) {
            this.path = path;
            this.activityChangeListenerRef = new WeakReference<>(activityChangeListener);
        }

        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            OnActivityChangeListener activityChangeListener = activityChangeListenerRef.get();
            if (activityChangeListener == null) {
                getBaseRef().child(path).removeEventListener(this);
            } else {
                Activity act = convertToActivity(dataSnapshot);
                if (legitActivity(act)) {
                    // The snapshot is converted a second time here, so the object forwarded is a
                    // new instance, not the one that passed legitActivity.
                    activityChangeListener.onActivityAdded(convertToActivity(dataSnapshot));
                }
            }
        }

        /**
         * Changes to existing records are not forwarded.
         */
        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String s) {
        }

        @Override
        public void onChildRemoved(DataSnapshot dataSnapshot) {
            OnActivityChangeListener activityChangeListener = activityChangeListenerRef.get();
            if (activityChangeListener == null) {
                getBaseRef().child(path).removeEventListener(this);
            } else {
                // Removals skip legitActivity, so the object forwarded may be null or may fail the
                // filter.
                activityChangeListener.onActivityRemoved(convertToActivity(dataSnapshot));
            }
        }

        @Override
        public void onChildMoved(DataSnapshot dataSnapshot, String s) {

        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            // Cancellation is only logged; the caller's listener is not told.
            Timber.e(databaseError.getMessage());
        }
    }
}
