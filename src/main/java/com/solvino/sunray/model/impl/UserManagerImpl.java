/*
 * Exposes user accounts, profiles, follow relations, group membership and stored locations over
 * Firebase Authentication and the Realtime Database, behind the UserManager interface. Most
 * methods wrap one callback-based Firebase call in an RxJava Observable or Completable that emits
 * at most one result and then completes. Two methods instead block on AsyncRunnable, and
 * reportCreation hands off to a REST client. Paths are built under the database root ("users",
 * "userLocation", "userGroupActions", "followers", "likes", "collects", "comments"), keyed by user
 * id. ID tokens are cached in firebaseTokenData with their fetch time and reused for up to an
 * hour. Long-lived database listeners are tracked in four concurrent maps keyed by weak references
 * to the caller's listener, so the remove methods can find and detach the matching Firebase
 * listener.
 */
package com.solvino.sunray.model.impl;

import android.location.Location;
import android.text.TextUtils;

import com.firebase.geofire.GeoFire;
import com.firebase.geofire.GeoLocation;
import com.firebase.geofire.LocationCallback;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.solvino.sunray.model.InjectUtils;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.data.GeoLocationWrapper;
import com.solvino.sunray.model.data.GroupUserAction;
import com.solvino.sunray.model.data.Report;
import com.solvino.sunray.model.data.ServerResult;
import com.solvino.sunray.model.data.User;
import com.solvino.sunray.model.data.UserComment;
import com.solvino.sunray.model.data.UserGroupAction;
import com.solvino.sunray.model.data.UserInfo;
import com.solvino.sunray.model.exception.InvalidCredentialException;
import com.solvino.sunray.model.exception.UserCollisionException;
import com.solvino.sunray.model.exception.UserUnAuthorizeException;
import com.solvino.sunray.model.impl.listener.FirebaseUsersChildListener;
import com.solvino.sunray.model.listener.UserProfileListener;
import com.solvino.sunray.restapi.SunrayServiceClient;
import com.solvino.sunray.utils.AsyncRunnable;
import com.onesignal.OneSignal;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import timber.log.Timber;

public class UserManagerImpl implements UserManager {
    /**
     * Compared in isTokenStillValid against the age of the cached token, which is 3,600,000 ms
     * here. A token fetched 3,599,999 ms ago is reused; one fetched 3,600,000 ms ago is refreshed.
     */
    private final static long TOKEN_VALIDITY_DURATION = 1000 * 60 * 60; //1 hour
    /**
     * WeakReference does not override equals, so each key is its own identity and
     * map.get(listener) can never match. The remove methods below therefore scan keySet and
     * compare ref.get() by reference. Each add wraps the listener in a new WeakReference, so
     * adding the same listener twice gives two entries and two Firebase registrations.
     */
    private final Map<WeakReference<OnUserGroupChangeListener>, FirebaseUserGroupChangeListener> joinedGroupsListenersMap = new ConcurrentHashMap<>();
    /**
     * Values are the Firebase-side wrappers actually registered with the database; they are needed
     * later because removeEventListener must be given that exact object.
     */
    private final Map<WeakReference<GroupMemberLocationListener>, FirebaseMemberLocationListener> memberLocationListenerMap = new ConcurrentHashMap<>();
    private final Map<WeakReference<OnFollowingUserChangeListener>, FirebaseFollowingChildListener> followingListenersMap = new ConcurrentHashMap<>();
    private final Map<WeakReference<OnFollowerUserChangeListener>, FirebaseFollowerChildListener> followerListenersMap = new ConcurrentHashMap<>();

    /**
     * Clears the cached ID token before signing out, so a later getIdToken cannot return the
     * previous user's token from the cache. It also ends the OneSignal session.
     */
    @Override
    public void logout() {
        FirebaseAuth.getInstance().getCurrentUser();
        OneSignal.logout();
        // The null check keeps logout from throwing when the token cache field holds no map.
        if (firebaseTokenData != null) {
            firebaseTokenData.clear();
        }
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * getRootRef and getRef both return the database root, and the code below uses them
     * interchangeably. A path built from either one resolves to the same node.
     */
    private DatabaseReference getRootRef() {
        return FirebaseDatabase.getInstance().getReference();
    }

    private DatabaseReference getRef() {
        return FirebaseDatabase.getInstance().getReference();
    }

    /**
     * Each of these nodes holds one child per user id, and below that one entry per related user
     * or item.
     */
    private DatabaseReference getCommentsRef() {return getRef().child("comments"); }
    private DatabaseReference getLikeRef() { return getRef().child("likes"); }
    private DatabaseReference getCollectRef() { return getRef().child("collects");}

    private DatabaseReference getFollowerRef() { return getRef().child("followers");}


    private DatabaseReference getUserRef() {
        return getRef().child("users");
    }

    /**
     * On failure, the auth exception passes through convertException, so invalid credentials and
     * an already-registered email reach the caller as the app's own exception types.
     */
    @Override
    public Observable<Boolean> createUser(String email, String password) {
        return Observable.create(subscriber ->
                FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password).addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        subscriber.onError(convertException(task.getException()));
                    } else {
                        subscriber.onNext(Boolean.TRUE);
                        subscriber.onComplete();
                    }
                })
        );
    }

    /**
     * @return a map of the signed-in user's UID to a freshly fetched ID token
     */
    @Override
    public Observable<TreeMap<String, String>> authUser(String email, String password) {
        // The UID is read before the token request so it can be captured by the success lambda.
        // The fresh token is returned to the caller but not stored in firebaseTokenData, so the
        // hourly cache is left unchanged.
        return Observable.create(subscriber ->
                FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password).addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        subscriber.onError(convertException(task.getException()));
                        return;
                    }
                    try {
                        String userId = task.getResult().getUser().getUid();
                        // getIdToken(true) forces a round trip for a new token instead of
                        // returning one cached by the SDK.
                        task.getResult().getUser().getIdToken(true).addOnSuccessListener(getTokenResult -> {
                            String userToken = getTokenResult.getToken();
                            // An empty UID or token is reported as an error rather than emitted,
                            // so a subscriber that receives a value always gets one map entry with
                            // both parts non-empty.
                            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userToken)) {
                                subscriber.onNext(new TreeMap<String, String>() {
                                    {
                                        put(userId, userToken);
                                    }
                                });
                                subscriber.onComplete();
                            } else {
                                subscriber.onError(new Throwable("User Id or User Token is empty."));
                            }
                        }).addOnFailureListener(subscriber::onError);
                    } catch (Exception e) {
                        // Catches failures while reading the result chain, such as getResult or
                        // getUser failing, and passes them on wrapped in a new Throwable.
                        subscriber.onError(new Throwable(e));
                    }
                })
        );
    }

    /**
     * Refuses, returning false without touching Firebase, unless uid is non-empty and equal to the
     * signed-in user's UID as returned by getAuth.
     */
    @Override
    public boolean deleteUser(String uid, String email, String password) {

        if(TextUtils.isEmpty(uid) || !uid.equals(getAuth())){
            return false;
        }

        return deleteUser(email, password);
    }

    /**
     * delete() only starts an asynchronous deletion, so true means the request was issued without
     * throwing, not that the account is gone. If nobody is signed in, getCurrentUser() returns
     * null and the resulting exception is logged, and the method returns false.
     */
    @Override
    public boolean deleteUser(String email, String password) {

        try {
            FirebaseAuth.getInstance().getCurrentUser().delete();
            return true;
        }catch (Throwable t){
            Timber.e(t.getLocalizedMessage());
        }
        return false;
    }
    /**
     * Sign in to firebase auth with a custom token
     *
     * @param token
     * @return UID of the user authenticated..
     */
    @Override
    public Observable<String> authWithToken(final String token) {
        // On success, it emits the UID from the sign-in result itself rather than from a separate
        // read of the current user.
        return Observable.create(subscriber ->
                FirebaseAuth.getInstance().signInWithCustomToken(token).addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        subscriber.onError(convertException(task.getException()));
                    } else {
                        FirebaseAuth.getInstance().getCurrentUser();
                        subscriber.onNext(task.getResult().getUser().getUid());
                        subscriber.onComplete();
                    }
                })
        );
    }

    /**
     * @return Get latest firebase ID token
     */
    @Override
    public Observable<String> getIdToken(final String token) {
        // The token argument is used only when no user is signed in; it serves as a custom sign-in
        // token first. Both paths end in getFirebaseToken, which either reuses the cached token or
        // fetches a new one.
        return Observable.create(subscriber -> {
            if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                signInWithCustomToken(token, subscriber);
            } else {
                getFirebaseToken(subscriber);
            }
        });
    }

    /**
     * Unlike authWithToken, a failed sign-in here passes the raw task exception through without
     * convertException.
     */
    private void signInWithCustomToken(final String authToken, final ObservableEmitter<String> subscriber) {
        FirebaseAuth.getInstance().signInWithCustomToken(authToken).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                getFirebaseToken(subscriber);
            } else {
                subscriber.onError(task.getException());
            }
        });
    }

    /**
     * isEmpty is checked first because firstKey on an empty sorted map throws
     * NoSuchElementException, and isTokenStillValid relies on firstKey. If the cache is empty or
     * stale, it falls through to a forced refresh.
     */
    private void getFirebaseToken(ObservableEmitter<String> subscriber) {
        if (!firebaseTokenData.isEmpty() && isTokenStillValid()) {
            // The cache key is the fetch time in epoch milliseconds, so it can be formatted as a
            // Date for the log line.
            Timber.d("Token still valid, use it ==> %1$s", SimpleDateFormat.getDateTimeInstance().format(new Date(firebaseTokenData.firstKey())));
            subscriber.onNext(firebaseTokenData.firstEntry().getValue());
            subscriber.onComplete();
        } else {
            refreshFirebaseToken(subscriber);
        }
    }

    /**
     * It measures age from local fetch time, not from the token's own issue time. For example, if
     * the token was fetched at 1,000,000 and it is now 4,500,000, the age is 3,500,000, which is
     * under 3,600,000, so the token is valid; at 4,600,001 the age is 3,600,001 and the token is
     * refreshed.
     */
    private boolean isTokenStillValid() {
        long previousTime = firebaseTokenData.firstKey();
        long now = System.currentTimeMillis();
        return now - previousTime < TOKEN_VALIDITY_DURATION;
    }

    /**
     * Requires a signed-in user, because getCurrentUser() is dereferenced directly; getIdToken
     * only reaches here after confirming or establishing a sign-in.
     */
    private void refreshFirebaseToken(ObservableEmitter<String> subscriber) {
        FirebaseAuth.getInstance().getCurrentUser().getIdToken(true)
                .addOnSuccessListener(getTokenResult -> {
                    String firebaseToken = getTokenResult.getToken();
                    if (!TextUtils.isEmpty(firebaseToken)) {
                        // Clearing before put keeps the map to a single entry, so firstKey and
                        // firstEntry always describe the newest token. An empty token leaves the
                        // old cache in place and reports an error.
                        firebaseTokenData.clear();
                        firebaseTokenData.put(System.currentTimeMillis(), firebaseToken);
                        subscriber.onNext(firebaseToken);
                        subscriber.onComplete();
                    } else {
                        subscriber.onError(new Throwable("User Id or User Token is empty."));
                    }
                })
                .addOnFailureListener(subscriber::onError);
    }

    @Override
    public Observable<String> registerPushNotification(String pushToken, String uid) {
        // Emits the given push token unchanged and completes; no registration request is made in
        // this method.
        return Observable.create(subscriber -> {
            try {
                subscriber.onNext(pushToken);
                subscriber.onComplete();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }

    /**
     * Unlike getUserId, this has no null check, so it throws if nobody is signed in; callers need
     * an active session.
     */
    @Override
    public String getAuth() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /**
     * Registers a value listener on userLocation/<groupMemberId>. File.separator is "/" on
     * Android, which matches the database path separator. Firebase delivers the current value once
     * and then every change. Holding the map lock for the whole add keeps it from interleaving
     * with a removal of the same listener.
     */
    @Override
    public void addGroupMemberLocationListener(String groupMemberId, GroupMemberLocationListener listener) {
        synchronized (memberLocationListenerMap) {
            String memberLocationPath = "userLocation" + File.separator + groupMemberId;
            FirebaseMemberLocationListener valueEventListener = new FirebaseMemberLocationListener(groupMemberId, memberLocationPath, listener);
            getRootRef().child(memberLocationPath).addValueEventListener(valueEventListener);
            memberLocationListenerMap.put(new WeakReference<>(listener), valueEventListener);
        }
    }

    /**
     * It scans every entry and detaches each one whose live referent is this exact listener
     * object. groupMemberId must be the same id used when adding, because the Firebase listener is
     * removed from the path rebuilt from it.
     */
    @Override
    public void removeGroupMemberLocationListener(String groupMemberId, GroupMemberLocationListener groupMemberLocationListener) {
        synchronized (memberLocationListenerMap) {
            for (WeakReference<GroupMemberLocationListener> ref : memberLocationListenerMap.keySet()) {
                GroupMemberLocationListener listener = ref.get();
                if (listener == groupMemberLocationListener) {
                    String memberLocationPath = "userLocation" + File.separator + groupMemberId;
                    // The stored wrapper, not the caller's listener, is what was registered, so
                    // that is what must be passed to removeEventListener.
                    getRef().child(memberLocationPath).removeEventListener(memberLocationListenerMap.get(ref));
                    memberLocationListenerMap.remove(ref);
                }
            }
        }
    }

    /**
     * This never signals onError. Success or failure is reported inside ServerResult, with success
     * taken from the task and, when an exception exists, its message copied in.
     */
    @Override
    public Observable<ServerResult> updatePassword(String password) {
        return Observable.create(subscriber ->
                FirebaseAuth.getInstance().getCurrentUser().updatePassword(password).addOnCompleteListener(task -> {
                    ServerResult result = new ServerResult();
                    if (task.getException() != null) {
                        result.setMessage(task.getException().getMessage());
                    }
                    result.setSuccess(task.isSuccessful());
                    subscriber.onNext(result);
                    subscriber.onComplete();
                })
        );
    }

    /**
     * updateChildren merges only the given keys into users/<uid> and leaves other fields
     * untouched. It emits the uid on success.
     */
    @Override
    public Observable<String> updateUserParams(String uid, Map<String, Object> updateParams) {
        return Observable.create(subscriber -> getRootRef().child("users").child(uid)
                .updateChildren(updateParams, (error, actualRef) -> {
                    if (error == null) {
                        subscriber.onNext(uid);
                        subscriber.onComplete();
                    } else {
                        subscriber.onError(error.toException());
                    }
                }));
    }

    @Override
    public Observable<Boolean> resetPassword(String email) {
        return Observable.create(subscriber -> FirebaseAuth.getInstance().sendPasswordResetEmail(email).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                subscriber.onNext(true);
                subscriber.onComplete();
            } else {
                subscriber.onError(task.getException());
            }
        }));
    }

    /**
     * location and updatedAt are written in one updateChildren call, so both change together or
     * neither does. ServerValue.TIMESTAMP is replaced by the server's clock in milliseconds. If
     * nobody is signed in, the subscriber gets UserUnAuthorizeException and nothing is written.
     */
    @Override
    public Observable<Location> updateScooterLocation(final double lat, final double lng) {
        return Observable.create(subscriber -> {
            FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            if (firebaseUser != null) {
                GeoLocationWrapper geoLocationWrapper = new GeoLocationWrapper(lat, lng);
                Map<String, Object> updateLocationData = new HashMap<>();
                updateLocationData.put("updatedAt", ServerValue.TIMESTAMP);
                updateLocationData.put("location", geoLocationWrapper);
                getRootRef().child("userLocation").child(firebaseUser.getUid()).updateChildren(updateLocationData, (error, actualRef) -> {
                    if (error == null) {
                        // The emitted Location is rebuilt from the requested lat and lng with an
                        // empty provider; it is not read back from the database.
                        Location currentLocation = new Location("");
                        currentLocation.setLatitude(lat);
                        currentLocation.setLongitude(lng);
                        subscriber.onNext(currentLocation);
                        subscriber.onComplete();
                    } else {
                        subscriber.onError(error.toException());
                    }
                });
            } else {
                subscriber.onError(new UserUnAuthorizeException());
            }
        });
    }

    @Override
    public Observable<Report> reportCreation(String creationId, String content) {
        // The map is built when this method is called, not on subscription, so the uid is the one
        // signed in at call time. getUserId returns "" when signed out.
        Map<String,String> map = new HashMap<String,String>();
        map.put("uid", getUserId());
        map.put("creationId", creationId);
        map.put("message", content);

        return SunrayServiceClient.getClient().reportCreation(map);
    }

    /**
     * Writes only the note field under userLocation/<uid>, leaving location and updatedAt as they
     * are.
     */
    @Override
    public Completable updateScooterLocationNote(final String locationNote) {
        return Completable.create(emitter -> {
                    if (getAuth() != null) {
                        String uid = getAuth();
                        Map<String, Object> updateLocationData = new HashMap<>();
                        updateLocationData.put("note", locationNote);
                        getRootRef().child("userLocation").child(uid).updateChildren(updateLocationData, (error, actualRef) -> {
                            if (error == null) {
                                emitter.onComplete();
                            } else {
                                emitter.onError(error.toException());
                            }
                        });
                    } else {
                        emitter.onError(new UserUnAuthorizeException());
                    }
                }
        );
    }

    @Override
    public Observable<Long> getLocationUpdateTime() {
        return Observable.create(subscriber -> {
                    if (getAuth() != null) {
                        // This is a one-time read of the server timestamp stored by
                        // updateScooterLocation.
                        getRootRef().child("userLocation").child(getAuth()).child("updatedAt").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if (dataSnapshot != null) {
                                    // The database returns whole numbers as Long, so the cast
                                    // holds for the stored timestamp. A missing field gives null,
                                    // which becomes 0 on the next line.
                                    Long lastLocationUpdateTime = (Long) dataSnapshot.getValue();
                                    // no time stored yet: 0, as settings keep "no time"
                                    subscriber.onNext(lastLocationUpdateTime == null ? 0L : lastLocationUpdateTime);
                                    subscriber.onComplete();
                                } else {
                                    //Do nothing.
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                subscriber.onError(databaseError.toException());
                            }
                        });
                    } else {
                        subscriber.onError(new UserUnAuthorizeException());
                    }
                }
        );
    }

    /**
     * A missing location is reported as an error rather than as an empty result. Subscribers must
     * handle onError for a user who never stored a location.
     */
    @Override
    public Observable<GeoLocationWrapper> getScooterLocation() {
        return Observable.create(subscriber -> {
                    if (getAuth() != null) {
                        getRootRef().child("userLocation").child(getAuth()).child("location").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                Timber.d("getScooterLocation, onDataChange");
                                // getValue(Class) yields null when the location child does not
                                // exist, which is what the check below relies on.
                                GeoLocationWrapper location = dataSnapshot.getValue(GeoLocationWrapper.class);
                                if (location == null) {
                                    subscriber.onError(new Throwable("No scooter location stored"));
                                    return;
                                }
                                subscriber.onNext(location);
                                subscriber.onComplete();
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                subscriber.onError(databaseError.toException());
                            }
                        });
                    } else {
                        subscriber.onError(new UserUnAuthorizeException());
                    }
                }
        );
    }

    /**
     * When no note is stored, it emits an empty string, so subscribers never receive null.
     */
    @Override
    public Observable<String> getScooterLocationNote() {
        return Observable.create(subscriber -> {
                    if (getAuth() != null) {
                        getRootRef().child("userLocation").child(getAuth()).child("note").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if (dataSnapshot != null) {
                                    String note = (String) dataSnapshot.getValue();
                                    subscriber.onNext(note == null ? "" : note);
                                    subscriber.onComplete();
                                } else {
                                    //Do nothing.
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                subscriber.onError(databaseError.toException());
                            }
                        });
                    } else {
                        subscriber.onError(new UserUnAuthorizeException());
                    }
                }
        );
    }


    /**
     * GeoFire is rooted at userLocation/<uid> and asked for key "location", which reads the same
     * node updateScooterLocation writes. It emits the uid paired with a Location whose provider is
     * "member". A null GeoLocation is reported as an error.
     */
    @Override
    public Observable<AbstractMap.SimpleImmutableEntry<String, Location>> getMemberLocation(final String uid) {
        return Observable.create(subscriber -> {
            DatabaseReference refToPathLocationOf = getRootRef().child("userLocation").child(uid);
            GeoFire fire = new GeoFire(refToPathLocationOf);
            fire.getLocation("location", new LocationCallback() {
                @Override
                public void onLocationResult(String key, GeoLocation location) {
                    if (location != null) {
                        Location destLocation = new Location("member");
                        destLocation.setLatitude(location.latitude);
                        destLocation.setLongitude(location.longitude);
                        subscriber.onNext(new AbstractMap.SimpleImmutableEntry<String, Location>(uid, destLocation));
                        subscriber.onComplete();
                    } else {
                        subscriber.onError(new Throwable("GeoLocation is null"));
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
     * This is the blocking form of getMemberLocation. AsyncRunnable.wait returns whatever the
     * callbacks pass to finish. A found location is handed over with false; a missing location or
     * a cancelled read both hand over null with true.
     */
    @Override
    public Location getMemberLocationSync(final String uid) {
        return AsyncRunnable.<Location>wait(new AsyncRunnable<Location>() {
            @Override
            protected void run(AtomicReference<Location> notifier) {
                DatabaseReference refToPathLocationOf = getRootRef().child("userLocation").child(uid);
                GeoFire fire = new GeoFire(refToPathLocationOf);
                fire.getLocation("location", new LocationCallback() {
                    @Override
                    public void onLocationResult(String key, GeoLocation location) {
                        if (location != null) {
                            Location destLocation = new Location("member");
                            destLocation.setLatitude(location.latitude);
                            destLocation.setLongitude(location.longitude);
                            finish(notifier, destLocation, false);
                        } else {
                            finish(notifier, null, true);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        finish(notifier, null, true);
                    }

                });
            }
        });
    }

    /**
     * It collects the key of every child under userGroupActions/<uid>, whatever its status. A user
     * with no entries gets an empty list, because an absent node has no children.
     */
    @Override
    public Observable<List<String>> getUserGroupIds(String uid) {
        return Observable.create(subscriber -> getRootRef().child("userGroupActions").child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<String> userGroupIds = new ArrayList<>();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    String groupId = ds.getKey();
                    userGroupIds.add(groupId);
                }
                subscriber.onNext(userGroupIds);
                subscriber.onComplete();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                subscriber.onError(databaseError.toException());
            }
        }));
    }


    @Override
    public String getUserId() {
        // Returns an empty string instead of null when signed out, so callers can call equals on
        // the result directly.
        return (FirebaseAuth.getInstance().getCurrentUser() == null) ?
                "" : FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /**
     * Each child key under followers/<userId> is treated as a user id, looked up, and gathered
     * into one list.
     */
    @Override
    public Observable<List<User>> getFollowers(final String userId) {
        return Observable.create(subscriber -> getFollowerRef().child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Observable<Iterable<DataSnapshot>> ob = Observable.just(dataSnapshot.getChildren());

                // The filter drops the signed-in user's own id. onErrorResumeNext turns a failed
                // or missing profile into an empty stream, so one bad entry does not fail the
                // whole list. flatMap does not keep order, so the list follows lookup completion
                // order. Example: keys {a, me, b} with b missing gives [User a].
                ob.flatMapIterable(dsList -> dsList).filter(ds ->
                        !getUserId().equals(ds.getKey())).flatMap(ds ->
                        getUserById(ds.getKey()).onErrorResumeNext(Observable.empty())).toList().
                        subscribe(userList -> {
                            subscriber.onNext(userList);
                            subscriber.onComplete();
                        }
                );
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                subscriber.onError(databaseError.toException());
            }
        }));
    }

    @Override
    public Observable<User> getUserById(final String uid) {
        // The node key becomes the user's uid. A missing node is reported as a
        // NullPointerException carrying the requested uid in its message.
        return Observable.create(subscriber -> getRootRef().child("users").child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    User user = dataSnapshot.getValue(User.class);
                    // like and birthday are set from the raw snapshot via InjectUtils after the
                    // bean mapping.
                    user.setLike(InjectUtils.getLike(dataSnapshot));
                    user.setBirthday(InjectUtils.getBirthday(dataSnapshot));
                    if (user != null) {
                        user.setUid(dataSnapshot.getKey());
                        subscriber.onNext(user);
                    }
                    subscriber.onComplete();
                } else {
                    subscriber.onError(new NullPointerException("User " + uid + "not found"));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                subscriber.onError(databaseError.toException());
            }
        }));
    }

    @Override
    public Observable<User> getCurrentUserOrNull() {
        return Observable.create(subscriber ->
        {
            // The signed-in path emits the mapped User as stored. Unlike getUserById, it does not
            // set uid, like or birthday on the result.
            FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            if (firebaseUser != null) {
                getUserRef().child(firebaseUser.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        User currentUser = dataSnapshot.getValue(User.class);
                        subscriber.onNext(currentUser);
                        subscriber.onComplete();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        subscriber.onError(databaseError.toException());
                    }
                });
            } else {
                subscriber.onNext(null);
                subscriber.onComplete();
            }
        });
    }

    @Override
    public UserProfileListener getUserProfileListener(final String uid) {
        return new FirebaseUsersChildListener(getUserRef().child(uid));
    }

    @Override
    public User getUserByIdSync(final String uid) {
        // This is the blocking form of getUserById. A null uid, a missing node and a cancelled
        // read each call finish with null and true. A found user is passed with false after uid,
        // like and birthday are set.
        return AsyncRunnable.<User>wait(new AsyncRunnable<User>() {
            @Override
            protected void run(AtomicReference<User> notifier) {
                if (uid != null) {
                    DatabaseReference userRef = getRootRef().child("users").child(uid);
                    userRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                User user = dataSnapshot.getValue(User.class);
                                user.setLike(InjectUtils.getLike(dataSnapshot));
                                user.setBirthday(InjectUtils.getBirthday(dataSnapshot));
                                if (user != null) {
                                    user.setUid(dataSnapshot.getKey());
                                    finish(notifier, user, false);
                                }
                            } else {
                                finish(notifier, null, true);
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            finish(notifier, null, true);
                        }
                    });
                } else {
                    finish(notifier, null, true);
                }
            }
        });
    }

    /**
     * Registers a child listener on userGroupActions/<uid>. Firebase first replays onChildAdded
     * for every existing child, so the caller hears about current groups and invitations as well
     * as later changes.
     */
    @Override
    public void addUserGroupChangeListener(String uid, OnUserGroupChangeListener userGroupChangeListener) {
        synchronized (joinedGroupsListenersMap) {
            String path = "userGroupActions" + File.separator + uid;
            FirebaseUserGroupChangeListener childEventListener = new FirebaseUserGroupChangeListener(path, userGroupChangeListener);
            getRootRef().child(path).addChildEventListener(childEventListener);
            joinedGroupsListenersMap.put(new WeakReference<>(userGroupChangeListener), childEventListener);
        }
    }

    /**
     * Unlike the other remove methods, this skips only entries whose referent is alive and is a
     * different listener. Entries whose caller listener has been collected are also detached and
     * purged. Each detach uses the path built from the uid given here.
     */
    @Override
    public void removeUseGroupChangeListener(String uid, OnUserGroupChangeListener joinedGroupsListener) {
        synchronized (joinedGroupsListenersMap) {
            String path = "userGroupActions" + File.separator + uid;
            for (WeakReference<OnUserGroupChangeListener> ref : joinedGroupsListenersMap.keySet()) {
                OnUserGroupChangeListener userGroupChangeListener = ref.get();
                if (userGroupChangeListener != null && userGroupChangeListener != joinedGroupsListener) {
                    continue;
                }
                getRootRef().child(path).removeEventListener(joinedGroupsListenersMap.get(ref));
                joinedGroupsListenersMap.remove(ref);
            }
        }
    }

    @Override
    public Completable updateUserGroupActions(final String uid, final String groupId, final String status) {
        // setValue replaces the whole userGroupActions/<uid>/<groupId> node. Each call therefore
        // resets isShareLocation to false and createdAt to the current server time, and drops any
        // other fields stored there.
        return Completable.create(emitter -> {
            Map<String, Object> map = new HashMap<>();
            map.put("status", status);
            map.put("isShareLocation", false);
            map.put("createdAt", ServerValue.TIMESTAMP);
            getRootRef().child("userGroupActions").child(uid).child(groupId).setValue(map, (error, databaseReference) -> {
                if (error == null) {
                    emitter.onComplete();
                } else {
                    emitter.onError(error.toException());
                }
            });
        });
    }

    @Override
    public Observable<Boolean> getIsShareLocation(final String uid, final String groupId) {
        return Observable.create(subscriber ->
                getRootRef().child("userGroupActions").child(uid).child(groupId).
                        addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // The sharing flag is taken from the snapshot through InjectUtils
                                // and overrides the mapped bean's value. A missing membership node
                                // is reported as an error, not as false.
                                if (dataSnapshot.exists()) {
                                    GroupUserAction groupUserAction = dataSnapshot.getValue(GroupUserAction.class);
                                    groupUserAction.setIsShareLocation(InjectUtils.getIsShareLocation(dataSnapshot));
                                    subscriber.onNext(groupUserAction.isShareLocation());
                                    subscriber.onComplete();
                                } else {
                                    subscriber.onError(new Throwable("DataSnapshot does not exist."));
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                subscriber.onError(databaseError.toException());
                            }
                        }));
    }

    @Override
    public Observable<User> getUserInfo(final String uid) {
        // uid comes from the argument and birthday from InjectUtils; like is not filled in here. A
        // missing node maps to null and is reported as an error.
        return Observable.create(subscriber -> {
            FirebaseDatabase.getInstance().getReference().child("users").child(uid).
                    addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            User user = dataSnapshot.getValue(User.class);
                            if (user != null) {
                                user.setUid(uid);
                                user.setBirthday(InjectUtils.getBirthday(dataSnapshot));
                                subscriber.onNext(user);
                                subscriber.onComplete();
                            } else {
                                subscriber.onError(new Exception("user object is null"));
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            subscriber.onError(databaseError.toException());
                        }
                    });
        });
    }

    @Override
    public Observable<UserComment> getCommentedUserInfo(final String uid) {
        return Observable.create(subscriber ->
                getCommentsRef().child("/" + uid).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for(DataSnapshot ds: dataSnapshot.getChildren()){
                            UserComment comment = ds.getValue(UserComment.class);
                            subscriber.onNext(comment);
                        }
                        subscriber.onComplete();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        subscriber.onError(databaseError.toException());
                    }
                })
        );
    }

    @Override
    public Observable<UserInfo> getLikedUser(final String uid) {
        return Observable.create(subscriber ->
                getLikeRef().child("/" + uid).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for(DataSnapshot ds : dataSnapshot.getChildren()) {
                            UserInfo user = new UserInfo();
                            user.setUid(ds.getKey());
                            user.setCreatedAt(ds.getValue());
                            subscriber.onNext(user);
                        }
                        subscriber.onComplete();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        subscriber.onError(databaseError.toException());
                    }
                })
        );
    }

    /**
     * Adds users/<followerId>/following/<followedId> with the server time. updateChildren leaves
     * the user's other followed entries in place.
     */
    private Observable<Boolean> addFollowUser(String followerId, String followedId){
        return Observable.create(subscriber -> {
                    DatabaseReference userRef = getRef().child("users").child(followerId).child("following");
                    Map<String, Object> map = new HashMap<>();
                    map.put(followedId, ServerValue.TIMESTAMP);

                    userRef.updateChildren(map, (error, actualRef) -> {
                        if(error == null){
                            subscriber.onNext(true);
                            subscriber.onComplete();
                        }else{
                            subscriber.onError(error.toException());
                        }
                    });
                }
        );
    }


    @Override
    public Observable<UserInfo> getCollectedUser(final String uid) {
        return Observable.create(subscriber ->
                getCollectRef().child("/" + uid).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for(DataSnapshot ds : dataSnapshot.getChildren()) {
                            UserInfo user = new UserInfo();
                            user.setUid(ds.getKey());
                            user.setCreatedAt(ds.getValue());
                            subscriber.onNext(user);
                        }
                        subscriber.onComplete();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        subscriber.onError(databaseError.toException());
                    }
                })
        );
    }

    /**
     * The method holds both this object's monitor and the map's lock. The path is
     * users/<uid>/following, the node addFollowUser writes. As with any child listener, existing
     * entries are replayed through onChildAdded first.
     */
    @Override
    public synchronized void addFollowingListener(String uid, OnFollowingUserChangeListener listener) {
        synchronized (followingListenersMap){
            String followingPath = "users" + File.separator + uid + File.separator + "following";
            FirebaseFollowingChildListener firebaseFollowingChildListener = new FirebaseFollowingChildListener(followingPath, listener);
            getRef().child(followingPath).addChildEventListener(firebaseFollowingChildListener);
            followingListenersMap.put(new WeakReference<>(listener), firebaseFollowingChildListener);
        }
    }

    @Override
    public void removeFollowingListener(String uid, OnFollowingUserChangeListener listener) {
        synchronized (followingListenersMap){
            String followingPath = "users" + File.separator + uid + File.separator + "following";

            // It detaches and drops every entry whose referent is this listener or has already
            // been collected, so stale registrations are cleaned up as a side effect.
            for(WeakReference<OnFollowingUserChangeListener> ref : followingListenersMap.keySet()){
                OnFollowingUserChangeListener existedListener = ref.get();
                if(existedListener == null || existedListener == listener){
                    getRef().child(followingPath).removeEventListener(followingListenersMap.get(ref));
                    followingListenersMap.remove(ref);
                }
            }
        }
    }

    /**
     * Listens on followers/<uid>, the node follow writes, with one child per follower id whose
     * value is the follow time.
     */
    @Override
    public void addFollowerListener(String uid, OnFollowerUserChangeListener listener) {
        synchronized (followerListenersMap){
            String followerPath = "followers" + File.separator + uid;
            FirebaseFollowerChildListener firebaseFollowerChildListener = new FirebaseFollowerChildListener(followerPath, listener);
            getRef().child(followerPath).addChildEventListener(firebaseFollowerChildListener);
            followerListenersMap.put(new WeakReference<>(listener), firebaseFollowerChildListener);
        }
    }

    @Override
    public void removeFollowerListener(String uid, OnFollowerUserChangeListener listener) {
        synchronized (followerListenersMap){
            String followerPath = "followers" + File.separator + uid;
            // The same cleanup rule as removeFollowingListener applies here: an entry is dropped
            // when its referent matches or is gone.
            for(WeakReference<OnFollowerUserChangeListener> ref : followerListenersMap.keySet()){
                OnFollowerUserChangeListener existedListener = ref.get();
                if(existedListener == null || existedListener == listener){
                    getRef().child(followerPath).removeEventListener(followerListenersMap.get(ref));
                    followerListenersMap.remove(ref);
                }
            }
        }
    }

    @Override
    public Observable<Boolean> isFollowed(String uid, String followerId) {
        // Emits true exactly when followers/<followerId> has a child keyed uid, which is the entry
        // follow(uid, followerId) creates.
        return Observable.create(subscriber ->
                getFollowerRef().child("/" + followerId).child(uid).
                        addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                subscriber.onNext(dataSnapshot.exists());
                                subscriber.onComplete();
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                subscriber.onError(databaseError.toException());
                            }
                        }));
    }

    @Override
    public Observable<Boolean> follow(String uid, String followerId) {
        // It performs two separate writes in sequence: first followers/<followerId>/<uid>, then,
        // through flatMap, users/<uid>/following/<followerId>. They are not atomic. If the second
        // write fails, the subscriber gets an error while the first entry stays in place.
        return Observable.create(subscriber -> {
            DatabaseReference followerRef = getFollowerRef().child("/" + followerId);
            Map<String, Object> map = new HashMap<>();
            map.put(uid, ServerValue.TIMESTAMP);
            followerRef.updateChildren(map, (error, actualRef) -> {
                if(error == null){
                    subscriber.onNext(true);
                    subscriber.onComplete();
                }else{
                    subscriber.onError(error.toException());
                }
            });
        }).flatMap(aBoolean -> {
            // The first step only ever emits true, so addFollowUser runs whenever the follower
            // entry was written successfully.
            if((Boolean) aBoolean){
                return addFollowUser(uid, followerId);
            }else{
                return Observable.just(false);
            }
        });
    }

    /**
     * It removes a single following entry. Removing an entry that does not exist still completes
     * without error.
     */
    private Completable removeFollowUser(String followerId, String followedId){
        return Completable.create(subscriber ->
                getRef().child("users").child(followerId).child("following").child(followedId).
                        removeValue((error, actualRef) -> {
                            if(error == null){
                                subscriber.onComplete();
                            }else{
                                subscriber.onError(error.toException());
                            }
        }));
    }

    @Override
    public Completable unfollow(String uid, String followerId) {
        // This reverses follow in the same two steps. andThen subscribes to removeFollowUser only
        // after the followers entry is removed, so an error in the first step skips the second.
        return Completable.create(subscriber ->
                getFollowerRef().child(followerId).child(uid).removeValue((error, actualRef) -> {
                    if(error == null){
                        subscriber.onComplete();
                    }else{
                        subscriber.onError(error.toException());
                    }
                })
        ).andThen(removeFollowUser(uid, followerId));
    }

    /**
     * It counts the children of followers/<uid>; an absent node counts as 0. The long count is
     * narrowed to int.
     */
    @Override
    public Observable<Integer> getFollowersCount(String uid) {
        return Observable.create(subscriber -> getFollowerRef().child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                subscriber.onNext( (int) dataSnapshot.getChildrenCount());
                subscriber.onComplete();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                subscriber.onError(databaseError.toException());
            }
        }));
    }

    /**
     * It counts the children of users/<uid>/following, the entries addFollowUser writes.
     */
    @Override
    public Observable<Integer> getFollowingCount(String uid) {
        return Observable.create(subscriber -> getUserRef().child(uid).child("following").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                subscriber.onNext( (int) dataSnapshot.getChildrenCount());
                subscriber.onComplete();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                subscriber.onError(databaseError.toException());
            }
        }));
    }

    /**
     * The owner counts every child of users/<uid>/hasCreation, while other viewers count only
     * children whose value is true. For example, {a:true, b:false, c:true} gives 3 for the owner
     * and 2 for others. orderByValue alone changes order, not the count.
     */
    @Override
    public Observable<Integer> getCreationCount(String uid, boolean isOwner) {
        return Observable.create(subscriber -> {
            DatabaseReference tmpRef = getUserRef().child(uid).child("hasCreation");
            Query query;
            if(isOwner){
                query = tmpRef.orderByValue();
            }else{
                query = tmpRef.orderByValue().equalTo(true);
            }
            query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    subscriber.onNext( (int) dataSnapshot.getChildrenCount());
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
     * orderByValue without a filter keeps every child, so this counts all entries under
     * users/<uid>/collect.
     */
    @Override
    public Observable<Integer> getCollectedCount(String uid) {
        return Observable.create(subscriber -> {
            DatabaseReference tmpRef = getUserRef().child(uid).child("collect");
            Query query = tmpRef.orderByValue();

            query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    subscriber.onNext( (int) dataSnapshot.getChildrenCount());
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
     * This and the four update methods after it each merge one field into users/<uid> with
     * updateChildren and, on success, emit the value just written. The other profile fields are
     * untouched.
     */
    @Override
    public Observable<String> updateUserGender(final String uid, final String gender) {
        return Observable.create(subscriber -> {
            DatabaseReference userRef = getUserRef().child(uid);
            Map<String, Object> map = new HashMap<>();
            map.put("gender", gender);
            userRef.updateChildren(map, (error, actualRef) -> {
                if(error == null){
                    subscriber.onNext(gender);
                    subscriber.onComplete();
                }else{
                    subscriber.onError(error.toException());
                }
            });
        });
    }

    /**
     * The value is written to the displayName field.
     */
    @Override
    public Observable<String> updateUserName(final String uid, final String displayName) {
        return Observable.create(subscriber -> {
            DatabaseReference userRef = getUserRef().child(uid);
            Map<String, Object> map = new HashMap<>();
            map.put("displayName", displayName);
            userRef.updateChildren(map, (error, actualRef) -> {
                if(error == null){
                    subscriber.onNext(displayName);
                    subscriber.onComplete();
                }else{
                    subscriber.onError(error.toException());
                }
            });
        });
    }

    /**
     * The value is stored under the key "phone", not phoneNumber.
     */
    @Override
    public Observable<String> updateUserPhoneNumber(final String uid, final String phoneNumber) {
        return Observable.create(subscriber -> {
            DatabaseReference userRef = getUserRef().child(uid);
            Map<String, Object> map = new HashMap<>();
            map.put("phone", phoneNumber);
            userRef.updateChildren(map, (error, actualRef) -> {
                if(error == null){
                    subscriber.onNext(phoneNumber);
                    subscriber.onComplete();
                }else{
                    subscriber.onError(error.toException());
                }
            });
        });
    }

    /**
     * The URL is stored under avatarImage. updateUserThumbnail below writes the separate
     * thumbnailImage field.
     */
    @Override
    public Observable<String> updateUserAvatarImage(final String uid, final String avatarUrl) {
        return Observable.create(subscriber -> {
            DatabaseReference userRef = getUserRef().child(uid);
            Map<String, Object> map = new HashMap<>();
            map.put("avatarImage", avatarUrl);
            userRef.updateChildren(map, (error, actualRef) -> {
                if(error == null){
                    subscriber.onNext(avatarUrl);
                    subscriber.onComplete();
                }else{
                    subscriber.onError(error.toException());
                }
            });
        });
    }

    @Override
    public Observable<String> updateUserThumbnail(final String uid, final String thumbnailUrl) {
        return Observable.create(subscriber -> {
            DatabaseReference userRef = getUserRef().child(uid);
            Map<String, Object> map = new HashMap<>();
            map.put("thumbnailImage", thumbnailUrl);
            userRef.updateChildren(map, (error, actualRef) -> {
                if(error == null){
                    subscriber.onNext(thumbnailUrl);
                    subscriber.onComplete();
                }else{
                    subscriber.onError(error.toException());
                }
            });
        });
    }

    @Override
    public Observable<Boolean> checkIfEmailDuplicate(String email) {
        // It emits true when no user node has this email and false when at least one does. A true
        // result therefore means the address is unused.
        return Observable.create(subscriber ->{
            DatabaseReference userRef = getRootRef().child("users");
            Query query = userRef.orderByChild("email").equalTo(email);
            query.addListenerForSingleValueEvent(
                    new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            subscriber.onNext(!dataSnapshot.exists());
                            subscriber.onComplete();
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            subscriber.onError(databaseError.toException());
                        }
                    }
            );
        });
    }

    @Override
    public Observable<Long> updateUserBirthday(final String uid, final long birthday) {
        // The value is stored as a long under birthday, the field InjectUtils.getBirthday reads
        // back in the lookups above.
        return Observable.create(subscriber -> {
            DatabaseReference userRef = getUserRef().child(uid);
            Map<String, Object> map = new HashMap<>();
            map.put("birthday", birthday);
            userRef.updateChildren(map, (error, actualRef) -> {
                if(error == null){
                    subscriber.onNext(birthday);
                    subscriber.onComplete();
                }else{
                    subscriber.onError(error.toException());
                }
            });
        });
    }

    @Override
    public Observable<List<String>> getJoinedGroupIds(String uid) {
        // The query keeps only entries whose status is "member", so invitations are left out. Each
        // entry's key is copied into groupId, then mapped and collected into one list, which is
        // empty when there is no match.
        return Observable.<UserGroupAction>create(subscriber -> {
            getRootRef().child("userGroupActions").child(uid).orderByChild("status").equalTo("member").
                    addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            for (DataSnapshot ds : dataSnapshot.getChildren()) {
                                UserGroupAction groupAction = ds.getValue(UserGroupAction.class);
                                groupAction.setGroupId(ds.getKey());
                                subscriber.onNext(groupAction);
                            }
                            subscriber.onComplete();
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            subscriber.onError(databaseError.toException());
                        }
                    });
        }).map(UserGroupAction::getGroupId).toList().toObservable();
    }

    /**
     * Invalid credentials and user collisions are rewrapped with the same localized message. Any
     * other throwable, including null, is returned unchanged.
     */
    private Throwable convertException(Throwable throwable) {
        return (throwable instanceof FirebaseAuthInvalidCredentialsException) ? new InvalidCredentialException(throwable.getLocalizedMessage()) :
                (throwable instanceof FirebaseAuthUserCollisionException) ? new UserCollisionException(throwable.getLocalizedMessage()) : throwable;
    }


    /**
     * It holds only a weak reference to the caller's listener. When that listener has been
     * collected, the next event detaches this wrapper from its path, so a forgotten registration
     * stops on its own.
     */
    private class FirebaseUserGroupChangeListener implements ChildEventListener {
        private String path;
        private WeakReference<OnUserGroupChangeListener> joinedGroupsListenerRef;

        public FirebaseUserGroupChangeListener(String path, OnUserGroupChangeListener joinedGroupsListener) {
            this.path = path;
            joinedGroupsListenerRef = new WeakReference<OnUserGroupChangeListener>(joinedGroupsListener);
        }

        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            processUpdatedSnapshot(dataSnapshot);
        }

        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            processUpdatedSnapshot(dataSnapshot);
        }

        /**
         * Status "member" calls onGroupAdded and "invited" calls onInvitationReceivedFrom; a null
         * or any other status is ignored. For example, an invitation later accepted calls
         * onInvitationReceivedFrom on add, then onGroupAdded on change.
         */
        private void processUpdatedSnapshot(DataSnapshot dataSnapshot) {
            OnUserGroupChangeListener listener = joinedGroupsListenerRef.get();
            if (listener == null) {
                getRootRef().child(path).removeEventListener(this);
            } else {
                GroupUserAction userAction = dataSnapshot.getValue(GroupUserAction.class);
                if(userAction != null && userAction.getStatus() != null) {
                    if (userAction.getStatus().equals("member")) {
                        listener.onGroupAdded(dataSnapshot.getKey());
                    } else if(userAction.getStatus().equals("invited")){
                        listener.onInvitationReceivedFrom(dataSnapshot.getKey());
                    }
                }
            }
        }

        /**
         * Removal is reported for any group entry, whatever its last status was.
         */
        @Override
        public void onChildRemoved(DataSnapshot dataSnapshot) {
            OnUserGroupChangeListener listener = joinedGroupsListenerRef.get();
            if(listener == null){
                getRootRef().child(path).removeEventListener(this);
            }else{
                listener.onGroupRemoved(dataSnapshot.getKey());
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
     * It follows users/<uid>/following, whose child values are the timestamps written by
     * addFollowUser, and forwards adds and removals with the followed user's id.
     */
    private class FirebaseFollowingChildListener implements ChildEventListener{
        private String path;
        private WeakReference<OnFollowingUserChangeListener> followingUserChangeListenerRef;

        private FirebaseFollowingChildListener(String path, OnFollowingUserChangeListener listener) {
            this.path = path;
            this.followingUserChangeListenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            OnFollowingUserChangeListener followingUserChangeListener = followingUserChangeListenerRef.get();
            if(followingUserChangeListener == null){
                getRef().child(path).removeEventListener(this);
            }else{
                long updateAt;
                // A numeric child can come back as Double or Long, so both are accepted. A Double
                // is truncated by longValue; for example, 1.5E12 becomes 1500000000000.
                if(dataSnapshot.getValue() instanceof Double){
                    updateAt = ((Double)dataSnapshot.getValue()).longValue();
                }else{
                    updateAt = (Long) dataSnapshot.getValue();
                }
                followingUserChangeListener.onFollowingUserAdded(dataSnapshot.getKey(), updateAt);
            }
        }

        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String s) {

        }

        @Override
        public void onChildRemoved(DataSnapshot dataSnapshot) {
            OnFollowingUserChangeListener followingUserChangeListener = followingUserChangeListenerRef.get();
            if(followingUserChangeListener == null){
                getRef().child(path).removeEventListener(this);
            }else{
                long updateAt;
                // On removal, the snapshot still carries the removed entry's last timestamp, which
                // is passed along with the id.
                if(dataSnapshot.getValue() instanceof Double){
                    updateAt = ((Double)dataSnapshot.getValue()).longValue();
                }else{
                    updateAt = (Long) dataSnapshot.getValue();
                }
                followingUserChangeListener.onFollowingUserRemoved(dataSnapshot.getKey(), updateAt);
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
     * It follows followers/<uid>, one child per follower id with the time written by follow. It
     * detaches itself once the caller's listener is collected.
     */
    private class FirebaseFollowerChildListener implements ChildEventListener{
        private String path;
        private WeakReference<OnFollowerUserChangeListener> followerUserChangeListenerWeakRef;

        private FirebaseFollowerChildListener(String path, OnFollowerUserChangeListener listener) {
            this.path = path;
            this.followerUserChangeListenerWeakRef = new WeakReference<>(listener);
        }

        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            OnFollowerUserChangeListener listener = followerUserChangeListenerWeakRef.get();

            if(listener == null){
                getRef().child(path).removeEventListener(this);
            }else{
                long updateAt;
                // This applies the same Double-or-Long handling as the following listener: a
                // Double is truncated to whole milliseconds.
                if(dataSnapshot.getValue() instanceof Double){
                     updateAt = ((Double)dataSnapshot.getValue()).longValue();
                }else{
                     updateAt = (Long) dataSnapshot.getValue();
                }

                listener.onFollowerUserAdded(dataSnapshot.getKey(), updateAt);
            }
        }

        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String s) {

        }

        @Override
        public void onChildRemoved(DataSnapshot dataSnapshot) {
            OnFollowerUserChangeListener listener = followerUserChangeListenerWeakRef.get();
            if(listener == null){
                getRef().child(path).removeEventListener(this);
            }else{
                long updateAt;
                if(dataSnapshot.getValue() instanceof Double){
                    updateAt = ((Double)dataSnapshot.getValue()).longValue();
                }else{
                    updateAt = (Long) dataSnapshot.getValue();
                }
                listener.onFollowerUserRemoved(dataSnapshot.getKey(), updateAt);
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
     * Unlike the other wrappers, it keeps a strong reference to the caller's listener, so it never
     * detaches itself; only removeGroupMemberLocationListener stops it.
     */
    private class FirebaseMemberLocationListener implements ValueEventListener {
        private String uid;
        private String toPath;
        private GroupMemberLocationListener groupMemberLocationListener;

        public FirebaseMemberLocationListener(String uid, String toPath, GroupMemberLocationListener groupMemberLocationListener) {
            this.uid = uid;
            this.toPath = toPath;
            this.groupMemberLocationListener = groupMemberLocationListener;
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // It ignores the delivered snapshot and re-reads the location child through GeoFire to
            // get decoded coordinates. This adds one database read per change.
            GeoFire geoFire = new GeoFire(getRef().child(toPath));
            geoFire.getLocation("location", new LocationCallback() {
                @Override
                public void onLocationResult(String key, GeoLocation location) {
                    if (location != null) {
                        // The time passed on is the device's clock at callback time, not the
                        // stored updatedAt. A missing location is not reported, and read errors
                        // are dropped.
                        groupMemberLocationListener.onMemberLocationChanged(uid, System.currentTimeMillis(), location.latitude, location.longitude);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    }
}
