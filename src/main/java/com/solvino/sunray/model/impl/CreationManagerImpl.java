/*
 * Implements the creation store on the Firebase Realtime Database, reading and writing the
 * creations, publicCreationList, feeds, users and presets nodes and returning RxJava streams whose
 * reads and writes run when subscribed. Counter changes run as transactions on the creations node,
 * then copy the resulting value into the public list entry. Callback listeners are kept through
 * weak references in one map per kind, and the preset, creation and collected child listeners
 * detach themselves once their callback has been collected. Keyed child-event streams share
 * registerMap and startMap, which are only touched while holding mutex.
 */
package com.solvino.sunray.model.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.InjectUtils;
import com.solvino.sunray.model.data.CommandBasic;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.model.data.Location;
import com.solvino.sunray.model.data.Waypoint;
import com.solvino.sunray.utils.FileUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

public class CreationManagerImpl extends CreationManager {

    /**
     * Number of children fetched per public-list page; later pages return one fewer, because
     * getCreationListPage drops the boundary child.
     */
    private static final int pageSize = 5;
    /**
     * Page size for the per-user feeds query in getFeedsListPage, so a first page returns up to 30
     * keys.
     */
    public static final int likedPageSize = 30;

    /**
     * Pairs each caller's preset callback, held weakly, with the Firebase listener attached to
     * presets for it, so the remove method can detach the right Firebase listener. WeakReference
     * compares by identity, so adding the same callback twice creates two entries, each with its
     * own Firebase listener.
     */
    private final Map<WeakReference<OnPresetChangeListener>, FirebasePresetChildListener> presetListenersMap = new ConcurrentHashMap<>();
    /**
     * Same pairing for hasCreation listeners; the Firebase listener is attached either to the
     * hasCreation node or to a query on it, depending on showAll.
     */
    private final Map<WeakReference<OnMyCreationChangeListener>, FirebaseMyCreationChildListener> myCreationListenersMap = new ConcurrentHashMap<>();
    /**
     * Same pairing for collect-node listeners, which are always attached through a query that
     * keeps only children whose value is true.
     */
    private final Map<WeakReference<OnCollectedChangeListener>, FirebaseCollectedChildListener> collectedListenersMap = new ConcurrentHashMap<>();
    /**
     * Maps each query that has a child listener from registerChildEventListener to that listener,
     * so a later registration or removal can detach it. Read and written only while holding mutex.
     */
    private Map<Query, ChildEventListener> registerMap = new HashMap<>();
    /**
     * Maps a caller-chosen key to the query most recently registered under it; the subscribe step
     * checks this entry to decide whether its query is still current.
     */
    private Map<String, Query> startMap = new HashMap<>();
    /**
     * Lock guarding registerMap and startMap; methods whose names end in Locked expect the caller
     * to hold it.
     */
    private Object mutex = new Object();

    /**
     * Root reference; every node accessor below is a child of it, so all paths are relative to the
     * database root.
     */
    private DatabaseReference getRef() {
        return FirebaseDatabase.getInstance().getReference();
    }

    private DatabaseReference getCreationRef() {
        return getRef().child("creations");
    }

    private DatabaseReference getPublicCreationListRef() {
        return getRef().child("publicCreationList");
    }

    private DatabaseReference getFeedsRef() {
        return getRef().child("feeds");
    }

    private DatabaseReference getUserRef() {
        return getRef().child("users");
    }

    private DatabaseReference getPresetRef() {
        return getRef().child("presets");
    }

    public CreationManagerImpl() {

    }

    /**
     * Reads the creation once and emits it with customPOIs and waypoints filled in by InjectUtils
     * from the raw snapshot. A missing node completes the stream without emitting anything, and a
     * cancelled read ends it with the error.
     */
    @Override
    public Observable<Creation> getCreationDetailInfo(String creationId) {
        return Observable.create(emitter -> {
            DatabaseReference dbRef = getCreationRef().child(creationId);
            dbRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if(dataSnapshot.exists()){
                        Creation creation = dataSnapshot.getValue(Creation.class);
                        if(creation != null) {
                            creation.setCustomPOIs(InjectUtils.getCustomPOIs(dataSnapshot));
                            creation.setWaypoints(InjectUtils.getWaypoints(dataSnapshot));
                            // The id is the node key rather than a stored field, so it is copied
                            // in from the argument.
                            creation.setCreationId(creationId);
                            emitter.onNext(creation);
                        } else {
                            emitter.onNext(null);
                        }
                        emitter.onComplete();
                    } else {
                        emitter.onComplete();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    emitter.onError(databaseError.toException());
                }
            });
        });
    }

    /**
     * Increments likeCount on the creations node inside a transaction, so concurrent likes from
     * several clients each count once; Firebase may rerun the handler with fresh data until its
     * write lands. When it finishes without error, the snapshot value is copied to the
     * publicCreationList entry with a plain write. Example: a stored 7 becomes 8, and 8 is written
     * to both nodes.
     */
    @Override
    public Completable addLikeCount(String creationId) {
        return Completable.create(emitter -> {
            DatabaseReference myRef = getCreationRef().child(creationId);
            DatabaseReference publicCreationList = getPublicCreationListRef().child(creationId);

            DatabaseReference myLikeCount = myRef.child("likeCount");
            DatabaseReference creationLikeCount = publicCreationList.child("likeCount");

            myLikeCount.runTransaction(new Transaction.Handler() {
                @Override
                public Transaction.Result doTransaction(MutableData mutableData) {
                    // An absent counter is treated as zero, so the first like stores 1.
                    if (mutableData.getValue() == null) {
                        mutableData.setValue(1);
                    } else {
                        // Firebase returns whole numbers as Long, which the cast unboxes before
                        // adding one.
                        mutableData.setValue((long) mutableData.getValue() + 1);
                    }

                    return Transaction.success(mutableData);
                }

                @Override
                public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
                    if (databaseError == null) {
                        // Mirrors the count into the public list so list readers see it without
                        // loading the full creation; the stream completes without waiting for this
                        // second write.
                        creationLikeCount.setValue(dataSnapshot.getValue());
                        emitter.onComplete();
                    } else {
                        emitter.onError(databaseError.toException());
                        Timber.e(databaseError.toException());
                    }
                }
            });
        });
    }

    /**
     * Decrements likeCount through the same transaction-then-mirror steps as addLikeCount; an
     * absent counter is stored as 0 instead of being decremented. Example: 8 becomes 7 on both
     * nodes.
     */
    @Override
    public Completable reduceLikeCount(String creationId) {
        return Completable.create(emitter -> {
            DatabaseReference myRef = getCreationRef().child(creationId);
            DatabaseReference publicCreationList = getPublicCreationListRef().child(creationId);

            DatabaseReference myLikeCount = myRef.child("likeCount");
            DatabaseReference creationLikeCount = publicCreationList.child("likeCount");

            myLikeCount.runTransaction(new Transaction.Handler() {
                @Override
                public Transaction.Result doTransaction(MutableData mutableData) {
                    if (mutableData.getValue() == null) {
                        mutableData.setValue(0);
                    } else {
                        mutableData.setValue((long) mutableData.getValue() - 1);
                    }
                    return Transaction.success(mutableData);
                }

                @Override
                public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
                    if (databaseError == null) {
                        creationLikeCount.setValue(dataSnapshot.getValue());
                        emitter.onComplete();
                    } else {
                        emitter.onError(databaseError.toException());
                        Timber.e(databaseError.toException());
                    }
                }
            });
        });
    }

    /**
     * Same transactional increment and mirror as addLikeCount, applied to collectCount.
     */
    @Override
    public Completable addCollectionCount(String creationId) {
        return Completable.create(emitter -> {
            DatabaseReference myRef = getCreationRef().child(creationId);
            DatabaseReference publicCreationList = getPublicCreationListRef().child(creationId);

            DatabaseReference myCollectCount = myRef.child("collectCount");
            DatabaseReference publicCollectCount = publicCreationList.child("collectCount");

            myCollectCount.runTransaction(new Transaction.Handler() {
                @Override
                public Transaction.Result doTransaction(MutableData mutableData) {
                    if (mutableData.getValue() == null) {
                        mutableData.setValue(1);
                    } else {
                        mutableData.setValue((long) mutableData.getValue() + 1);
                    }

                    return Transaction.success(mutableData);
                }

                @Override
                public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
                    if (databaseError == null) {
                        publicCollectCount.setValue(dataSnapshot.getValue());
                        emitter.onComplete();
                    } else {
                        emitter.onError(databaseError.toException());
                        Timber.e(databaseError.toException());
                    }
                }
            });
        });
    }

    /**
     * Transactional decrement of collectCount, mirrored into the public entry; an absent value
     * becomes 0.
     */
    @Override
    public Completable reduceCollectionCount(String creationId) {
        return Completable.create(emitter -> {
            DatabaseReference myRef = getCreationRef().child(creationId);
            DatabaseReference publicCreationList = getPublicCreationListRef().child(creationId);

            DatabaseReference myCollectCount = myRef.child("collectCount");
            DatabaseReference creationCollectCount = publicCreationList.child("collectCount");

            myCollectCount.runTransaction(new Transaction.Handler() {
                @Override
                public Transaction.Result doTransaction(MutableData mutableData) {
                    if (mutableData.getValue() == null) {
                        mutableData.setValue(0);
                    } else {
                        mutableData.setValue((long) mutableData.getValue() - 1);
                    }
                    return Transaction.success(mutableData);
                }

                @Override
                public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
                    if (databaseError == null) {
                        creationCollectCount.setValue(dataSnapshot.getValue());
                        emitter.onComplete();
                    } else {
                        emitter.onError(databaseError.toException());
                        Timber.e(databaseError.toException());
                    }
                }
            });
        });
    }

    /**
     * Transactional increment of commentCount, mirrored into the public entry the same way as the
     * like counter.
     */
    @Override
    public Completable addCommentsCount(String creationId) {
        return Completable.create(emitter -> {
            DatabaseReference myRef = getCreationRef().child(creationId);
            DatabaseReference publicCreationList = getPublicCreationListRef().child(creationId);

            DatabaseReference commentCount = myRef.child("commentCount");
            DatabaseReference creationCommentCount = publicCreationList.child("commentCount");

            commentCount.runTransaction(new Transaction.Handler() {
                @Override
                public Transaction.Result doTransaction(MutableData mutableData) {
                    if (mutableData.getValue() == null) {
                        mutableData.setValue(1);
                    } else {
                        mutableData.setValue((long) mutableData.getValue() + 1);
                    }
                    return Transaction.success(mutableData);
                }

                @Override
                public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
                    if (databaseError == null) {
                        creationCommentCount.setValue(dataSnapshot.getValue());
                        emitter.onComplete();
                    } else {
                        emitter.onError(databaseError.toException());
                        Timber.e(databaseError.toException());
                    }
                }
            });
        });
    }

    @Override
    public Completable addRemixCount(String creationId) {
        return Completable.create(emitter -> {
            DatabaseReference dbRef = getCreationRef().child(creationId).child("remixedCount");
            // The counter is changed atomically by a transaction. Only the creations node is
            // updated, and the public list is not touched.
            dbRef.runTransaction(new Transaction.Handler() {
                // An absent counter becomes 1; an existing value n becomes n + 1.
                @Override
                public Transaction.Result doTransaction(MutableData mutableData) {
                    if (mutableData.getValue() == null) {
                        mutableData.setValue(1);
                    } else {
                        mutableData.setValue((long) mutableData.getValue() + 1);
                    }
                    return Transaction.success(mutableData);
                }

                @Override
                public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
                    if (databaseError == null) {
                        emitter.onComplete();
                    } else {
                        emitter.onError(databaseError.toException());
                    }
                }
            });
        });
    }

    /**
     * Attaches a new presets child listener that forwards added and removed preset keys to the
     * callback, and records it so removePresetsChangeListener can detach it. The step is
     * synchronized on the map so it does not interleave with a removal sweep.
     */
    @Override
    public void addPresetsChangeListener(OnPresetChangeListener listener) {
        synchronized (presetListenersMap) {
            FirebasePresetChildListener listenerEntry = new FirebasePresetChildListener(listener);
            getPresetRef().addChildEventListener(listenerEntry);
            presetListenersMap.put(new WeakReference<>(listener), listenerEntry);
        }
    }

    /**
     * Detaches and forgets every entry whose callback is the given one, compared by identity, and
     * also sweeps entries whose callback has already been collected. Removing while iterating
     * keySet is allowed because ConcurrentHashMap iterators tolerate concurrent change.
     */
    @Override
    public void removePresetsChangeListener(OnPresetChangeListener listener) {
        synchronized (presetListenersMap) {
            for (WeakReference<OnPresetChangeListener> listenerWf : presetListenersMap.keySet()) {
                OnPresetChangeListener wl = listenerWf.get();
                if (wl == null || wl == listener) {
                    getPresetRef().removeEventListener(presetListenersMap.get(listenerWf));
                    presetListenersMap.remove(listenerWf);
                }
            }
        }
    }

    /**
     * Firebase child listener that holds its callback only weakly, so the registration does not
     * keep the callback object alive. Only additions and removals are forwarded, as preset keys;
     * changes, moves and cancellation are ignored.
     */
    private class FirebasePresetChildListener implements ChildEventListener {

        private WeakReference<OnPresetChangeListener> presetChangeListenerRef;

        private FirebasePresetChildListener(OnPresetChangeListener listener) {
            presetChangeListenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            OnPresetChangeListener listener = presetChangeListenerRef.get();
            // The callback has been collected, so this listener detaches itself from presets
            // instead of forwarding; its map entry stays until the next remove call sweeps it.
            if (listener == null) {
                getPresetRef().removeEventListener(this);
            } else {
                // Also fires once for each existing preset when the listener is first attached,
                // because Firebase replays current children as additions.
                listener.onAddPreset(dataSnapshot.getKey());
            }
        }

        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String s) {

        }

        @Override
        public void onChildRemoved(DataSnapshot dataSnapshot) {
            OnPresetChangeListener listener = presetChangeListenerRef.get();
            if (listener == null) {
                getPresetRef().removeEventListener(this);
            } else {
                listener.onRemovePreset(dataSnapshot.getKey());
            }
        }

        @Override
        public void onChildMoved(DataSnapshot dataSnapshot, String s) {

        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    }

    /**
     * Watches the user's hasCreation children. With showAll every entry is reported; otherwise
     * only entries set to true, which updateCreationToPublic writes and the false entry from
     * addNewCreation does not match. File.separator is the slash on Android, so the path joins as
     * users/<userId>/hasCreation.
     */
    @Override
    public void addUserCreationsChangeListener(String userId, boolean showAll, OnMyCreationChangeListener listener) {
        synchronized (myCreationListenersMap) {
            String path = "users" + File.separator + userId + File.separator + "hasCreation";
            FirebaseMyCreationChildListener listenerEntry = new FirebaseMyCreationChildListener(path, listener);
            if (showAll) {
                getRef().child(path).addChildEventListener(listenerEntry);
            } else {
                // orderByValue with equalTo(true) limits events to children whose stored value is
                // the boolean true.
                Query query = getRef().child(path).orderByValue().equalTo(true);
                query.addChildEventListener(listenerEntry);
            }
            myCreationListenersMap.put(new WeakReference<>(listener), listenerEntry);
        }
    }

    /**
     * Detaches using the hasCreation path rebuilt from userId; entries are matched by callback
     * identity or by a cleared reference, as in removePresetsChangeListener.
     */
    @Override
    public void removeUserCreationsChangeListener(String userId, OnMyCreationChangeListener listener) {
        synchronized (myCreationListenersMap) {
            String path = "users" + File.separator + userId + File.separator + "hasCreation";
            for (WeakReference<OnMyCreationChangeListener> listenerWf : myCreationListenersMap.keySet()) {
                OnMyCreationChangeListener wl = listenerWf.get();
                if (wl == null || wl == listener) {
                    getRef().child(path).removeEventListener(myCreationListenersMap.get(listenerWf));
                    myCreationListenersMap.remove(listenerWf);
                }
            }
        }
    }

    /**
     * Same weak-callback forwarding as the preset listener, but it keeps the hasCreation path so
     * it can detach itself from that node.
     */
    private class FirebaseMyCreationChildListener implements ChildEventListener {

        private String path;
        private WeakReference<OnMyCreationChangeListener> myCreationChangeListenerRef;

        private FirebaseMyCreationChildListener(String path, OnMyCreationChangeListener listener) {
            this.path = path;
            this.myCreationChangeListenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            OnMyCreationChangeListener listener = myCreationChangeListenerRef.get();
            if (listener == null) {
                getRef().child(path).removeEventListener(this);
            } else {
                // The key is a creation id, since hasCreation maps creation ids to their public
                // flag.
                listener.onAddCreation(dataSnapshot.getKey());
            }
        }

        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String s) {

        }

        @Override
        public void onChildRemoved(DataSnapshot dataSnapshot) {
            OnMyCreationChangeListener listener = myCreationChangeListenerRef.get();
            if (listener == null) {
                getRef().child(path).removeEventListener(this);
            } else {
                listener.onRemoveCreation(dataSnapshot.getKey());
            }
        }

        @Override
        public void onChildMoved(DataSnapshot dataSnapshot, String s) {

        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    }

    /**
     * Watches only collect entries whose value is true. Each is reported as collected when it
     * enters the query and as uncollected when it leaves, which includes its value changing away
     * from true.
     */
    @Override
    public void addUserCollectedChangeListener(String userId, OnCollectedChangeListener listener) {
        synchronized (collectedListenersMap) {
            String path = "users" + File.separator + userId + File.separator + "collect";
            FirebaseCollectedChildListener listenerEntry = new FirebaseCollectedChildListener(path, listener);
            Query query = getRef().child(path).orderByValue().equalTo(true);
            query.addChildEventListener(listenerEntry);

            collectedListenersMap.put(new WeakReference<>(listener), listenerEntry);
        }
    }

    @Override
    public void removeUserCollectedChangeListener(String userId, OnCollectedChangeListener listener) {
        synchronized (collectedListenersMap) {
            String path = "users" + File.separator + userId + File.separator + "collect";
            for (WeakReference<OnCollectedChangeListener> listenerWf : collectedListenersMap.keySet()) {
                OnCollectedChangeListener wl = listenerWf.get();
                if (wl == null || wl == listener) {
                    getRef().child(path).removeEventListener(collectedListenersMap.get(listenerWf));
                    collectedListenersMap.remove(listenerWf);
                }
            }
        }
    }

    /**
     * Weak-callback listener for the collect node; it detaches itself from that path once the
     * callback is gone.
     */
    private class FirebaseCollectedChildListener implements ChildEventListener {

        private String path;
        private WeakReference<OnCollectedChangeListener> collectedChangeListenerRef;

        private FirebaseCollectedChildListener(String path, OnCollectedChangeListener listener) {
            this.path = path;
            this.collectedChangeListenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            OnCollectedChangeListener listener = collectedChangeListenerRef.get();
            if (listener == null) {
                getRef().child(path).removeEventListener(this);
            } else {
                listener.onCollectCreation(dataSnapshot.getKey());
            }
        }

        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String s) {

        }

        @Override
        public void onChildRemoved(DataSnapshot dataSnapshot) {
            OnCollectedChangeListener listener = collectedChangeListenerRef.get();
            if (listener == null) {
                getRef().child(path).removeEventListener(this);
            } else {
                listener.onUncollectedCreation(dataSnapshot.getKey());
            }
        }

        @Override
        public void onChildMoved(DataSnapshot dataSnapshot, String s) {

        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    }

    /*
    1. remove from the user's creation list
    2. delete from publicList
    3. update isPublic to false and mark as deleted
    */
    @Override
    public Completable deleteUserCreation(String creationId, String userId) {
        // All four paths go in one multi-path updateChildren call, which the database applies
        // atomically, so a failure changes none of them. Null values delete the hasCreation entry
        // and the public list entry, while the creation node itself is kept and only flagged.
        return Completable.create(emitter -> {

            Map<String, Object> map = new HashMap<>();
            map.put("users/" + userId + "/hasCreation/" + creationId, null);
            map.put("publicCreationList/" + creationId, null);
            map.put("creations/" + creationId + "/isPublic", false);
            map.put("creations/" + creationId + "/isDeleted", true);

            getRef().updateChildren(map, (databaseError, databaseReference) -> {
                if (databaseError == null) {
                    emitter.onComplete();
                } else {
                    emitter.onError(databaseError.toException());
                }
            });
        });
    }

    // Command types: 0 = added, 1 = removed, 2 = changed
    private ChildEventListener newChildEventListener(ObservableEmitter<? super CommandBasic.Command> emitter) {
        // Forwards child events from a keyed query into the emitter. Additions carry the previous
        // sibling key Firebase supplies, so a consumer can place the item in order; changes and
        // removals carry null, and moves are dropped. A cancelled listener ends the stream with
        // the error.
        return new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                emitter.onNext(new CommandBasic.Command(dataSnapshot.getKey(), 0, s));
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                emitter.onNext(new CommandBasic.Command(dataSnapshot.getKey(), 2, null));
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                emitter.onNext(new CommandBasic.Command(dataSnapshot.getKey(), 1, null));
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                emitter.onError(databaseError.toException());
            }
        };
    }

    /**
     * Attaches listener to query after detaching any listener stored earlier under the same query,
     * so a query does not feed two streams through this map. The caller must hold mutex.
     */
    private void registerChildChangeListenerLocked(Query query, ChildEventListener listener) {
        ChildEventListener oldListener = registerMap.get(query);
        if (oldListener != null) {
            query.removeEventListener(oldListener);
        }
        query.addChildEventListener(listener);
        registerMap.put(query, listener);
    }

    /**
     * Detaches and forgets the query stored under key; an unknown key does nothing. The caller
     * must hold mutex.
     */
    private void unregisterChangeListenerLocked(String key) {
        Query query = startMap.get(key);
        if (query == null) {
            return;
        }
        ChildEventListener listener = registerMap.get(query);
        if (listener != null) {
            query.removeEventListener(listener);
        }

        // Both entries are dropped even when no listener was attached, which is the case when the
        // stream for that key was never subscribed.
        registerMap.remove(query);
        startMap.remove(key);
    }

    /**
     * Registers query under key and returns a stream of its child events. The previous
     * registration for the key is torn down at once, while the new Firebase listener is attached
     * only on subscription, and only if startMap still holds this exact query. Example:
     * register(k, q1), then register(k, q2) before subscribing to the first stream; subscribing to
     * it attaches nothing, because startMap maps k to q2.
     */
    public Observable<CommandBasic.Command> registerChildEventListener(String key, Query query) {

        synchronized (mutex) {
            unregisterChangeListenerLocked(key);
            startMap.put(key, query);
        }

        return Observable.create(emitter -> {
            synchronized (mutex) {
                // Reference comparison: an equal but newly built query counts as a different
                // registration.
                if (startMap.get(key) == query) {
                    registerChildChangeListenerLocked(query, newChildEventListener(emitter));
                }
            }
        });
    }

    /**
     * Tears down the listener registered under key, if any, under the same lock as registration.
     */
    @Override
    public void unregisterChildChangeListener(String key) {
        synchronized (mutex) {
            unregisterChangeListenerLocked(key);
        }
    }

    /**
     * Publishes an existing creation with one atomic multi-path update: it flags the creation
     * public and stamps publishedAt, seeds the publicCreationList entry with the current like,
     * comment and collect counts and the same timestamp, and sets the hasCreation entry to true.
     * ServerValue.TIMESTAMP is replaced by the server clock, and the list entry's publishedAt is
     * what getCreationListPage orders and pages by.
     */
    @Override
    public Completable updateCreationToPublic(Creation creation, String userId) {
        return Completable.create(e -> {
            DatabaseReference dbRef = getRef();

            Map<String, Object> map = new HashMap<>();
            map.put("creations/" + creation.getCreationId() + "/" + "isPublic", true);
            map.put("creations/" + creation.getCreationId() + "/" + "publishedAt", ServerValue.TIMESTAMP);

            // Campaign data and the display name are written only when a campaign list is present;
            // otherwise both stored fields keep their values.
            if(creation.campaignList != null) {
                map.put("creations/" + creation.getCreationId() + "/" + "campaign", creation.campaignList);
                map.put("creations/" + creation.getCreationId() + "/" + "displayName", creation.getDisplayName());
            }

            map.put("publicCreationList/" + creation.getCreationId() + "/" + "likeCount", creation.getLikeCount());
            map.put("publicCreationList/" + creation.getCreationId() + "/" + "commentCount", creation.getCommentCount());
            map.put("publicCreationList/" + creation.getCreationId() + "/" + "collectCount", creation.getCollectCount());
            map.put("publicCreationList/" + creation.getCreationId() + "/" + "publishedAt", ServerValue.TIMESTAMP);
            map.put("users/" + userId + "/" + "hasCreation" + "/" + creation.getCreationId(), true);

            dbRef.updateChildren(map, (databaseError, databaseReference) -> {
                if (databaseError == null) {
                    e.onComplete();
                } else {
                    e.onError(databaseError.toException());
                    Timber.e(databaseError.getMessage());
                }
            });
        });
    }

    /**
     * Clears only the isPublic flag under the creation node; the creation's hasCreation and public
     * list entries stay in place.
     */
    private Observable<Void> updateCreationToUnpublic(String creationId) {
        return Observable.create(e -> {
            final DatabaseReference dbRef = getCreationRef().child(creationId);

            Map<String, Object> map = new HashMap<>();
            map.put("isPublic", false);
            dbRef.updateChildren(map, (databaseError, databaseReference) -> {
                if (databaseError == null) {
                    e.onNext(null);
                    e.onComplete();
                } else {
                    e.onError(databaseError.toException());
                }
            });
        });
    }

    /**
     * Writes a new creation under a key generated by push and emits that key once the write
     * succeeds. Fields go into a Hashtable, which rejects null values, so optional fields are
     * added only when present and the unguarded getters must not return null here. setValue
     * replaces the whole node with this map.
     */
    private Observable<String> publishCreationInternally(Creation creation) {
        return Observable.create(e -> {
            // push creates the key on the client before anything is sent, so dbRef.getKey() is
            // already known in the completion callback.
            final DatabaseReference dbRef = getCreationRef().push();

            Map<String, Object> map = new Hashtable<>();
            map.put("appData", creation.getAppData().getObjectId());
            map.put("author", creation.getAuthor());
            map.put("platform", creation.getPlatform());
            map.put("appVersion", creation.getAppVersion());
            map.put("collectCount", creation.getCollectCount());
            map.put("commentCount", creation.getCommentCount());
            map.put("likeCount", creation.getLikeCount());
            // Both timestamps are filled in by the server when the write is applied.
            map.put("createdAt", ServerValue.TIMESTAMP);
            map.put("updatedAt", ServerValue.TIMESTAMP);
            map.put("displayName", creation.getDisplayName());
            if(creation.getDescription() != null) {
                map.put("description", creation.getDescription());
            }
            map.put("isPublic", creation.isPublic());
            map.put("previewImage", creation.getPreviewImage().getObjectId());
            if(!TextUtils.isEmpty(creation.getCreationType())) {
                map.put("creationType", creation.getCreationType());
            }
            if(!TextUtils.isEmpty(creation.getOriginAuthor())) {
                map.put("originAuthor", creation.getOriginAuthor());
            }
            if(!TextUtils.isEmpty(creation.getOriginCreation())) {
                map.put("originCreation", creation.getOriginCreation());
            }

            map.put("thumbnailImage", creation.getPreviewThumbnail().getObjectId());
            map.put("remixedCount", creation.getRemixedCount());

            // Lists are stored only when non-empty, so an empty list leaves the field absent
            // rather than stored empty.
            if(creation.getInterestedLocations() != null && creation.getInterestedLocations().size() > 0) {
                map.put("interestedLocations", creation.getInterestedLocations());
            }

            if(!TextUtils.isEmpty(creation.getGroupId())) {
                map.put("groupId", creation.getGroupId());
            }

            if(creation.getAroundMe() != null && creation.getAroundMe().size() > 0) {
                map.put("aroundMe", creation.getAroundMe());
            }

            if(creation.getCustomPOIs() != null && creation.getCustomPOIs().size() > 0) {
                map.put("customPOIs", creation.getCustomPOIs());
            }

            if(creation.getWaypoints() != null && creation.getWaypoints().size() > 0) {
                map.put("waypoints", creation.getWaypoints());
            }

            if(creation.getWaypointMaps() != null && creation.getWaypointMaps().size() > 0) {
                map.put("waypointMaps", creation.getWaypointMaps());
            }

            dbRef.setValue(map,
                    (databaseError, databaseReference) -> {
                        if (databaseError == null) {
                            e.onNext(dbRef.getKey());
                            e.onComplete();
                        } else {
                            e.onError(databaseError.toException());
                        }
                    });
        });
    }

    /**
     * Sets users/<userId>/hasCreation/<creationId> to isPublic with a merge that leaves other
     * entries intact, and emits creationId on success so a flatMap chain can continue with it.
     */
    private Observable<String> updateUserCreations(String creationId, String userId, boolean isPublic) {
        return Observable.create(e -> {
            final DatabaseReference dbref = getUserRef().child(userId).child("hasCreation");

            Map<String, Object> map = new HashMap<>();
            map.put(creationId, isPublic);
            dbref.updateChildren(map, ((error, databaseReference) -> {
                if (error == null) {
                    e.onNext(creationId);
                    e.onComplete();
                } else {
                    e.onError(error.toException());
                }
            }));
        });
    }

    /*
    1. Publish creation basic information
    2. Add the creation to the author's hasCreation list as not public
    */
    @Override
    public Observable<String> addNewCreation(Creation creation) {
        // The author string serves as the user id for the hasCreation entry. Because that entry is
        // false, a hasCreation listener added with showAll false does not report the new creation
        // until updateCreationToPublic sets it to true. If publishing fails, the second step never
        // runs.
        return Observable.just(creation)
                .flatMap(creation1 -> publishCreationInternally(creation))
                .flatMap(creationId -> updateUserCreations(creationId, creation.getAuthor(), false));
    }

    /**
     * Opens the file at the URI path and uploads it through FileUtils, emitting the object id it
     * produces; defer postpones building the File and starting the upload until subscription. The
     * final flatMap passes each id through unchanged.
     */
    @Override
    public Observable<String> getCreationObjectId(Uri fileUri, String extension) {
        return Observable.defer(() -> {
            File file = new File(fileUri.getPath());
            return FileUtils.saveToFireFileWithExtension(file, extension);
        }).flatMap(objectId -> Observable.just(objectId));
    }

    /*
    1. update the creation's fields
    2. then rewrite or remove its customPOIs
    */
    @Override
    public Observable<Boolean> updateCreation(String creationId, String displayName, String description,
                                                    String appData, String previewImage, String previewThumbnail,
                                                    String groupId, List<Double> pregnantLocations, List<String> aroundMe,
                                                    List<Location> customPOIs, List<Waypoint> waypoints, List<String> photoIds) {
        // Merges the given fields into the creation with updateChildren, where a null value
        // deletes that child, so null or empty lists, an empty groupId and a location list of any
        // size other than two clear the stored field. setCustomPOIs runs only after this write
        // completes, and its single true is what the returned stream emits.
        return Completable.create(e -> {
            final DatabaseReference dbRef = getCreationRef();

            Map<String, Object> map = new HashMap<>();
            map.put("appData", appData);
            map.put("previewImage", previewImage);
            map.put("thumbnailImage", previewThumbnail);
            map.put("updatedAt", ServerValue.TIMESTAMP);
            // A null name or description leaves the stored one as it is.
            if (displayName != null) {
                map.put("displayName", displayName);
            }
            if (description != null) {
                map.put("description", description);
            }
            // An empty or null groupId removes the group link instead of storing an empty string.
            if (!TextUtils.isEmpty(groupId)) {
                map.put("groupId", groupId);
            } else {
                map.put("groupId", null);
            }

            // Only a two-element list is kept; with one or three values the field is deleted.
            // Example: [1.5, 2.5] is stored, while [1.5] clears it.
            if (pregnantLocations != null && pregnantLocations.size() == 2) {
                map.put("interestedLocations", pregnantLocations);
            } else {
                map.put("interestedLocations", null);
            }

            if (aroundMe != null && aroundMe.size() > 0) {
                map.put("aroundMe", aroundMe);
            } else {
                map.put("aroundMe", null);
            }

            if (customPOIs != null && customPOIs.size() > 0) {
                map.put("customPOIs", customPOIs);
            } else {
                map.put("customPOIs", null);
            }

            if (waypoints != null && waypoints.size() > 0) {
                map.put("waypoints", waypoints);
            } else {
                map.put("waypoints", null);
            }

            if (photoIds != null && photoIds.size() > 0) {
                // Photo ids are stored under the waypointMaps key.
                map.put("waypointMaps", photoIds);
            } else {
                map.put("waypointMaps", null);
            }

            dbRef.child(creationId).updateChildren(map, (error, databaseReference) -> {
                if (error == null) {
                    e.onComplete();
                } else {
                    e.onError(error.toException());
                }
            });

        }).andThen(setCustomPOIs(creationId, customPOIs));
    }

    /**
     * Replaces the customPOIs child with the given list, or removes it when the list is null or
     * empty, then emits true once. setValue overwrites the whole child, so entries not in the list
     * are dropped.
     */
    private Observable<Boolean> setCustomPOIs(String creationId, List<Location> customPOIs) {
        return Observable.create(e -> {
            if(customPOIs != null && customPOIs.size() > 0) {
                getCreationRef().child(creationId).child("customPOIs").setValue(customPOIs, (databaseError, databaseReference) -> {
                    if (databaseError == null) {
                        e.onNext(true);
                        e.onComplete();
                    } else {
                        e.onError(databaseError.toException());
                    }
                });
            } else {
                getCreationRef().child(creationId).child("customPOIs").removeValue((databaseError, databaseReference) -> {
                    if (databaseError == null) {
                        e.onNext(true);
                        e.onComplete();
                    } else {
                        e.onError(databaseError.toException());
                    }
                });
            }
        });
    }

    /**
     * Builds <absolute path of filePath>/archive/<creationId> without touching the disk. Example:
     * filePath /data/files and id abc give /data/files/archive/abc.
     */
    private File getCreationDir(String creationId, String filePath) {
        File file = new File(filePath);
        File archiveDir = new File(file.getAbsolutePath(), "archive");
        return new File(archiveDir, creationId);
    }

    /**
     * Deletes the creation's publicCreationList entry; a failed removal ends the stream with the
     * error.
     */
    private Observable<Void> removeFromPublicCreationList(String creationId) {
        return Observable.create(ee -> {
            getPublicCreationListRef().child(creationId).removeValue((error, ref) -> {
                if (error == null) {
                    ee.onNext(null);
                    ee.onComplete();
                } else {
                    ee.onError(error.toException());
                }
            });
        });
    }

    /**
     * Returns one page of public creation ids ordered by publishedAt, oldest first within the
     * page. A pageStart of 0 asks for the newest five; any other value is a publishedAt cursor,
     * and endAt limits the page to entries at or before it. The query is built at call time but
     * read once per subscription, and a page with no children completes without emitting.
     */
    @Override
    public Observable<List<String>> getCreationListPage(long pageStart) {
        Query query;
        if (pageStart == 0) {
            query = getPublicCreationListRef().orderByChild("publishedAt").limitToLast(pageSize);
        } else {
            query = getPublicCreationListRef().orderByChild("publishedAt").endAt(pageStart).limitToLast(pageSize);
            Timber.d("pageStart %s", pageStart);
        }

        return Observable.create(subscriber -> {
            query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (!dataSnapshot.exists()) {
                        subscriber.onComplete();
                    } else {
                        List<String> creationIdList = new ArrayList<>();

                        // on later pages the last child is skipped
                        long remaining = dataSnapshot.getChildrenCount();

                        // Children arrive in ascending sort order. A first page (pageStart 0)
                        // keeps every child, so up to 5 keys. A later page drops its last child,
                        // so it yields at most 4 keys. endAt(pageStart) is inclusive, so a child
                        // whose publishedAt equals pageStart is part of the result.
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            // remaining counts the children not yet visited, so it reaches 0 only
                            // on the last one. Example: 5 children give 4, 3, 2, 1, 0, and on a
                            // later page only the fifth key, the one with the highest publishedAt,
                            // is dropped.
                            remaining--;
                            if (remaining > 0 || pageStart == 0) {
                                creationIdList.add(child.getKey());
                                Timber.d("add %s", child.getKey());
                            }
                        }
                        subscriber.onNext(creationIdList);
                        subscriber.onComplete();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    subscriber.onError(databaseError.toException());
                }
            });
        });
    }

    /**
     * Pages the user's feeds node, ordered by each child's value, with the same cursor rule as
     * getCreationListPage: 0 loads the 30 highest values, and any other pageStart caps values at
     * it. Keys come out in ascending value order, and an empty or missing feed completes without
     * emitting.
     */
    @Override
    public Observable<List<String>> getFeedsListPage(long pageStart, String userId) {
        Query query;
        if (pageStart == 0) {
            query = getFeedsRef().child(userId).orderByValue().limitToLast(likedPageSize);
        } else {
            query = getFeedsRef().child(userId).orderByValue().endAt(pageStart).limitToLast(likedPageSize);
        }

        return Observable.create(subscriber -> {
            ValueEventListener listener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (!dataSnapshot.exists()) {
                        subscriber.onComplete();
                    } else {
                        List<String> creationIdList = new ArrayList<>();

                        long remaining = dataSnapshot.getChildrenCount();

                        // Same rule as the public list: later pages drop their last child, giving
                        // at most 29 keys.
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            remaining--;
                            // On a later page, the dropped last child is the one whose value is
                            // closest to pageStart.
                            if (remaining > 0 || pageStart == 0) {
                                creationIdList.add(child.getKey());
                            }
                        }
                        subscriber.onNext(creationIdList);
                        subscriber.onComplete();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    subscriber.onError(databaseError.toException());
                }
            };

            // A single-value listener fires once and is then removed by Firebase, so nothing needs
            // cleaning up when the stream ends.
            query.addListenerForSingleValueEvent(listener);
        });
    }


    /**
     * Emits all preset ids in key order from a single read. A missing presets node yields an empty
     * list rather than an empty stream, unlike the paged readers.
     */
    @Override
    public Observable<List<String>> getPresetList() {
        return Observable.create(subscriber -> {
            getPresetRef().orderByKey().addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    List<String> presetIdList = new ArrayList<>();

                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        presetIdList.add(child.getKey());
                    }

                    subscriber.onNext(presetIdList);
                    subscriber.onComplete();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    subscriber.onError(databaseError.toException());
                }
            });
        });
    }

    /**
     * Emits every hasCreation key for the user, public or not, since values are not filtered; a
     * user with no entries gets an empty list.
     */
    @Override
    public Observable<List<String>> getMyCreationList(String userId) {
        return Observable.create(subscriber -> {
            getUserRef().child(userId).child("hasCreation").orderByKey().addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    List<String> creationIdList = new ArrayList<>();

                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        creationIdList.add(child.getKey());
                    }

                    subscriber.onNext(creationIdList);
                    subscriber.onComplete();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    subscriber.onError(databaseError.toException());
                }
            });
        });
    }

    /**
     * Emits every key under the user's collect node whatever its value, unlike
     * addUserCollectedChangeListener, which only reports true entries.
     */
    @Override
    public Observable<List<String>> getCollectedList(String userId) {
        return Observable.create(subscriber -> {
            getUserRef().child(userId).child("collect").orderByKey().addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    List<String> creationIdList = new ArrayList<>();

                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        creationIdList.add(child.getKey());
                    }

                    subscriber.onNext(creationIdList);
                    subscriber.onComplete();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    subscriber.onError(databaseError.toException());
                }
            });
        });
    }

    /**
     * Keyed child-event stream over the user's feed, ordered by value, so added events carry
     * previous-sibling keys in that order.
     */
    @Override
    public Observable<CommandBasic.Command> registerFeedChildChangedListener(String key, String userId) {
        Query query = getFeedsRef().child(userId).orderByValue();
        return registerChildEventListener(key, query);
    }

    /**
     * Keyed stream over the public list ordered by publishedAt, the same ordering
     * getCreationListPage pages through.
     */
    @Override
    public Observable<CommandBasic.Command> registerPublicCreationChildChangedListener(String key) {
        Query query = getPublicCreationListRef().orderByChild("publishedAt");
        return registerChildEventListener(key, query);
    }

    /**
     * Keyed stream over all of the user's hasCreation entries in key order; a changed event fires
     * when an entry's public flag flips.
     */
    @Override
    public Observable<CommandBasic.Command> registerMyCreationChangedListener(String key, String userId) {
        Query query = getUserRef().child(userId).child("hasCreation").orderByKey();
        return registerChildEventListener(key, query);
    }
}
