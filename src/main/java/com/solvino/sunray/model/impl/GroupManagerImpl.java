/*
 * Implements group storage over a Firebase Realtime Database using three top-level trees: groups
 * holds each group's fields, groupUserActions holds per-group entries keyed by user, and
 * userGroupActions holds per-user entries keyed by group. Reads are wrapped as RxJava Observables
 * or Completables that attach a single-value listener when subscribed, and two methods block
 * through AsyncRunnable and return plain values. Writes that span several trees go through one
 * multi-path updateChildren call on the root, so they succeed or fail together, and null values
 * delete nodes. Long-lived child listeners are kept in per-group maps, with one database listener
 * per group shared by any number of app callbacks, and they stay attached until the matching
 * remove or unregister method detaches them.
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
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.InjectUtils;
import com.solvino.sunray.model.data.Activity;
import com.solvino.sunray.model.data.Group;
import com.solvino.sunray.model.data.GroupUserAction;
import com.solvino.sunray.model.data.User;
import com.solvino.sunray.model.data.UserGroupAction;
import com.solvino.sunray.utils.AsyncRunnable;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import timber.log.Timber;

/**
 * Database work runs inside Observable.create or Completable.create bodies, so nothing is read or
 * written when a stream is only built; it starts on subscribe. The listener-registration and
 * blocking methods act at call time instead.
 */
public class GroupManagerImpl implements GroupManager {
    private static final String USER_LOCATION_TABLE = "userLocation";
    /**
     * Names of the top-level nodes. They are also concatenated into slash-separated paths for the
     * multi-path updates made on the root reference.
     */
    private static final String groupsRefString = "groups";
    private static final String groupUserActionsRefString = "groupUserActions";
    private static final String userGroupActionsRefString = "userGroupActions";

    /**
     * Root reference. Multi-path updateChildren calls need it because their keys span several
     * trees.
     */
    private DatabaseReference getBaseRef() {
        return FirebaseDatabase.getInstance().getReference();
    }
    /**
     * Each getter resolves the reference afresh from the default FirebaseDatabase instance, so no
     * reference is held by this object.
     */
    public DatabaseReference getGroupsRef() {
        return FirebaseDatabase.getInstance().getReference().child(groupsRefString);
    }

    public DatabaseReference getGroupUserActionsRef() {
        return FirebaseDatabase.getInstance().getReference().child(groupUserActionsRefString);
    }

    public DatabaseReference getUserGroupActionsRef() {
        return FirebaseDatabase.getInstance().getReference().child(userGroupActionsRefString);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // User actions change
    private HashMap<String, ChildEventListener> groupUserChangeListener = new HashMap<>();

    /**
     * True while a child listener stored by registerUserActionChanged for this group is still in
     * groupUserChangeListener. unRegisterUserAction clears that entry.
     */
    @Override
    public boolean hasReigeterUserAction(String groupId) {
        return groupUserChangeListener.get(groupId) != null;
    }

    @Override
    public void unRegisterUserAction(String groupId) {
        // A null groupId detaches every stored listener. The key set is copied into a new list
        // first because the loop removes entries from the same map, and removing while iterating
        // over its live key set would break the iteration.
        List<String> groups = groupId != null ? Arrays.asList(groupId) : new ArrayList<>(groupUserChangeListener.keySet());
        for (String id : groups) {
            ChildEventListener eventListener = groupUserChangeListener.get(id);
            if (eventListener != null) {
                // The entry leaves the map before the database listener is removed, so
                // hasReigeterUserAction reports false afterwards.
                groupUserChangeListener.remove(id);
                getGroupUserActionsRef().child(id).removeEventListener(eventListener);
            }
        }
    }

    @Override
    public Observable<Group> getGroupById(String groupId) {
        // Emits the group only when the node exists, then completes in both cases. A missing group
        // therefore yields an empty Observable rather than an error, and only a cancelled read
        // signals onError.
        return Observable.create(emitter -> {
            getGroupsRef().child(groupId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {
                        Group group = dataSnapshot.getValue(Group.class);
                        // The id comes from the node key. The public flag is set through
                        // InjectUtils from the raw snapshot and overrides whatever getValue
                        // mapped.
                        group.setId(dataSnapshot.getKey());
                        group.setPublic(InjectUtils.getIsPublic(dataSnapshot));
                        emitter.onNext(group);
                    }
                    emitter.onComplete();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    emitter.onError(databaseError.toException());
                }
            });
        });
    }

    @Override
    public Group getGroupByIdSync(String groupId) {
        // Performs the same read as getGroupById, but the result goes to finish on the
        // AsyncRunnable notifier and the call returns the value of AsyncRunnable.wait. A missing
        // node and a cancelled read both pass null with the flag set to true.
        return AsyncRunnable.wait(new AsyncRunnable<Group>() {

            @Override
            protected void run(AtomicReference<Group> notifier) {
                getGroupsRef().child(groupId).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            Group group = dataSnapshot.getValue(Group.class);
                            group.setId(dataSnapshot.getKey());
                            group.setPublic(InjectUtils.getIsPublic(dataSnapshot));
                            finish(notifier, group, false);
                        } else finish(notifier, null, true);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        finish(notifier, null, true);
                    }
                });
            }
        });
    }

    @Override
    public boolean isUserInGroup(String userId, String groupId) {
        // Empty or null ids return false without touching the database.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(userId)) {
            Timber.w("isUserInGroup : invalid input parameters");
            return false;
        }

        // Uses the blocking read, so this call waits for the group's entries. A null list, which
        // blockGetGroupUserActions passes on a cancelled read, counts as not in the group.
        List<GroupUserAction> actions = blockGetGroupUserActions(groupId);
        if (actions == null) return false;
        // Any entry counts, whatever its status. For example, entries {u1: member, u2: invited}
        // return true for u2 as well as u1.
        for (GroupUserAction action : actions) {
            if (userId.equals(action.getUid())) return true;
        }
        return false;
    }

    @Override
    public Observable<String> createGroup(String uid,
                                          String groupImage,
                                          String thumbnailGroupImage,
                                          String displayName,
                                          String description,
                                          boolean isPublic) {
        // push() makes a new chronologically ordered unique key under groups. That key is emitted
        // as the group id once the write succeeds.
        return Observable.create(emitter -> {
            Map<String, Object> addGroup = new HashMap<>();
            addGroup.put("owner", uid);
            addGroup.put("description", description);
            addGroup.put("displayName", displayName);
            addGroup.put("groupImage", groupImage);
            addGroup.put("thumbnailImage", thumbnailGroupImage);
            addGroup.put("isPublic", isPublic);
            // ServerValue.TIMESTAMP is a placeholder that the server replaces with its own clock
            // at write time, so the stored createdAt does not depend on the device clock.
            addGroup.put("createdAt", ServerValue.TIMESTAMP);
            // memberCount starts at zero. fetchGroupMemberCount counts members from
            // groupUserActions rather than reading this field.
            addGroup.put("memberCount", 0);
            getGroupsRef().push().setValue(addGroup, (databaseError, databaseReference) -> {
                if (databaseError == null) {
                    String groupId = databaseReference.getKey();
                    emitter.onNext(groupId);
                    emitter.onComplete();
                } else emitter.onError(databaseError.toException());
            });
        });
    }

    @Override
    public Completable updateGroupUserActions(String groupId,
                                              List<String> members,
                                              List<String> invitedUserIds) {
        // Builds one update on groupUserActions/<groupId> keyed by user id. updateChildren
        // replaces each named user's whole entry and leaves other users' entries in place. Only
        // the group-side tree is written here.
        return Completable.create(emitter -> {
            Map<String, Object> updates = new HashMap<>();
            for (String uid : members) {
                HashMap<String, Object> memebrship = new HashMap<>();
                memebrship.put("status", "member");
                memebrship.put("isShareLocation", false);
                memebrship.put("createdAt", ServerValue.TIMESTAMP);
                updates.put(uid, memebrship);
            }
            // Invited users are added after members, so a uid present in both lists ends up
            // invited, because the later put replaces the member entry.
            for (String uid : invitedUserIds) {
                HashMap<String, Object> memebrship = new HashMap<>();
                memebrship.put("status", "invited");
                memebrship.put("isShareLocation", false);
                memebrship.put("createdAt", ServerValue.TIMESTAMP);
                updates.put(uid, memebrship);
            }
            getGroupUserActionsRef().child(groupId).updateChildren(updates, (databaseError, databaseReference) -> {
                if (databaseError == null) {
                    emitter.onComplete();
                } else emitter.onError(databaseError.toException());
            });
        });
    }

    @Override
    public Observable<GroupManager.GroupUserActionEvent> registerUserActionChanged(String groupId) {
        // Each subscription attaches a child listener on groupUserActions/<groupId>. Firebase
        // calls onChildAdded for every existing child right after attaching, so subscribers first
        // receive an added event for each current entry and then live changes.
        return Observable.create(subscriber -> {
            // Event types: 0 added, 1 removed, 2 changed
            ChildEventListener childEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    // getGroupUserAction maps the value and fills createdAt, isShareLocation and
                    // uid from the snapshot.
                    subscriber.onNext(new GroupUserActionEvent(0, getGroupUserAction(dataSnapshot)));
                }

                @Override
                public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                    subscriber.onNext(new GroupUserActionEvent(2, getGroupUserAction(dataSnapshot)));
                }

                @Override
                public void onChildRemoved(DataSnapshot dataSnapshot) {
                    // A removal carries only the user id, so the event holds a fresh
                    // GroupUserAction with just uid set.
                    GroupUserAction groupUserAction = new GroupUserAction();
                    groupUserAction.setUid(dataSnapshot.getKey());
                    subscriber.onNext(new GroupManager.GroupUserActionEvent(1, groupUserAction));
                }

                @Override
                public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                    // NOP
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    subscriber.onError(databaseError.toException());
                }
            };

            // Disposing the Observable does not detach this listener, since no cancellable is set
            // on the emitter.
            getGroupUserActionsRef().child(groupId).addChildEventListener(childEventListener);
            // The listener is stored under groupId so that unRegisterUserAction can detach it
            // later. A second registration for the same group detaches and replaces the stored entry.
            ChildEventListener previous = groupUserChangeListener.put(groupId, childEventListener);
            if (previous != null) getGroupUserActionsRef().child(groupId).removeEventListener(previous);
        });
    }

    /**
     * Shared mapping for child snapshots of a groupUserActions node. The uid is the snapshot key,
     * and createdAt and isShareLocation are set through InjectUtils from the raw snapshot.
     */
    private GroupUserAction getGroupUserAction(DataSnapshot dataSnapshot) {
        GroupUserAction groupUserAction = dataSnapshot.getValue(GroupUserAction.class);
        groupUserAction.setCreatedAt(InjectUtils.getCreatedAtTime(dataSnapshot));
        groupUserAction.setIsShareLocation(InjectUtils.getIsShareLocation(dataSnapshot));
        groupUserAction.setUid(dataSnapshot.getKey());
        return groupUserAction;
    }

    @Override
    public Observable<Boolean> getIsShareLocation(String groupId, String uid) {
        // Reads the single entry groupUserActions/<groupId>/<uid> and emits its share flag. A
        // missing entry emits false, so a non-member and a member who is not sharing give the same
        // value.
        return Observable.create(subscriber -> {
            getGroupUserActionsRef().child(groupId).child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {
                        GroupUserAction groupUserAction = dataSnapshot.getValue(GroupUserAction.class);
                        groupUserAction.setIsShareLocation(InjectUtils.getIsShareLocation(dataSnapshot));
                        subscriber.onNext(groupUserAction.isShareLocation());
                    } else subscriber.onNext(false);
                    subscriber.onComplete();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    subscriber.onError(databaseError.toException());
                }
            });
        });
    }

    @Override
    public Observable<List<GroupUserAction>> getGroupUserActions(String groupId) {
        // Emits one list with an entry for each child of groupUserActions/<groupId>, then
        // completes. A missing group emits an empty list, because a snapshot of a missing node has
        // no children.
        return Observable.create(subscriber -> getGroupUserActionsRef().child(groupId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<GroupUserAction> groupUserActions = new ArrayList<>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    GroupUserAction groupUserAction = snapshot.getValue(GroupUserAction.class);
                    groupUserAction.setIsShareLocation(InjectUtils.getIsShareLocation(snapshot));
                    groupUserAction.setCreatedAt(InjectUtils.getCreatedAtTime(snapshot));
                    groupUserAction.setUid(snapshot.getKey());
                    groupUserActions.add(groupUserAction);
                }
                subscriber.onNext(groupUserActions);
                subscriber.onComplete();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                subscriber.onError(databaseError.toException());
            }
        }));
    }

    @Override
    public List<GroupUserAction> blockGetGroupUserActions(String groupId) {
        // Uses the same mapping as getGroupUserActions but blocks. On success the list goes to
        // finish; a cancelled read passes null, so callers such as isUserInGroup must check for
        // null as well as for an empty list.
        return AsyncRunnable.wait(new AsyncRunnable<List<GroupUserAction>>() {

            @Override
            protected void run(AtomicReference<List<GroupUserAction>> notifier) {
                getGroupUserActionsRef().child(groupId).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        List<GroupUserAction> groupUserActions = new ArrayList<>();
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            GroupUserAction groupUserAction = snapshot.getValue(GroupUserAction.class);
                            groupUserAction.setCreatedAt(InjectUtils.getCreatedAtTime(snapshot));
                            groupUserAction.setIsShareLocation(InjectUtils.getIsShareLocation(snapshot));
                            groupUserAction.setUid(snapshot.getKey());
                            groupUserActions.add(groupUserAction);
                        }
                        finish(notifier, groupUserActions, false);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        finish(notifier, null, true);
                    }
                });
            }
        });
    }

    @Override
    public Observable<List<UserGroupAction>> getUserGroupActions(String uid) {
        // Reads the per-user tree userGroupActions/<uid>, where each child key is a group id.
        // setGroupId therefore takes the key, just as getGroupUserActions takes the uid from it.
        return Observable.create(subscriber -> getUserGroupActionsRef().child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<UserGroupAction> userGroupActions = new ArrayList<>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    UserGroupAction userGroupAction = snapshot.getValue(UserGroupAction.class);
                    userGroupAction.setCreatedAt(InjectUtils.getCreatedAtTime(snapshot));
                    userGroupAction.setIsShareLocation(InjectUtils.getIsShareLocation(snapshot));
                    userGroupAction.setGroupId(snapshot.getKey());
                    userGroupActions.add(userGroupAction);
                }
                subscriber.onNext(userGroupActions);
                subscriber.onComplete();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                subscriber.onError(databaseError.toException());
            }
        }));
    }

    @Override
    public Completable deleteGroupMember(String groupId, String target) {
        // Deletes the member's entry from both mirror trees in one multi-path update, so the two
        // trees are never left half-removed. The removal also reaches any
        // registerUserActionChanged listener as an event of type 1 and any membership listener as
        // onMembershipDeleted.
        return Completable.create(e -> {
            Map<String, Object> updates = new HashMap<>();
            updates.put(userGroupActionsRefString + "/" + target + "/" + groupId, null);
            updates.put(groupUserActionsRefString + "/" + groupId + "/" + target, null);
            getBaseRef().updateChildren(updates, (databaseError, databaseReference) -> {
                if (databaseError == null) {
                    e.onComplete();
                } else e.onError(databaseError.toException());
            });
        });
    }

    @Override
    public Completable updateGroupName(String groupId, String name) {
        // Writes only the displayName child. When the value differs, a group data listener set for
        // this group reports it through onGroupNameChanged.
        return Completable.create(emitter -> {
            getGroupsRef().child(groupId).child("displayName").setValue(name, (databaseError, databaseReference) -> {
                if (databaseError == null) emitter.onComplete();
                else emitter.onError(databaseError.toException());
            });
        });
    }

    @Override
    public Completable updateGroupDescription(String groupId, String description) {
        // Follows the same pattern as updateGroupName for the description field, which is reported
        // through onGroupDescriptionChanged.
        return Completable.create(emitter -> {
            getGroupsRef().child(groupId).child("description").setValue(description, (databaseError, databaseReference) -> {
                if (databaseError == null) emitter.onComplete();
                else emitter.onError(databaseError.toException());
            });
        });
    }

    @Override
    public Observable<String> updateGroupImage(String groupId, String originalImage, String imageUri) {
        // Updates both image fields together and emits the value passed as imageUri. Group data
        // listeners see only the thumbnailImage change, because groupImage has no branch in their
        // onChildChanged.
        return Observable.create(emitter -> {
            Map<String, Object> updates = new HashMap<>();
            updates.put("groupImage", originalImage);
            updates.put("thumbnailImage", imageUri);
            getGroupsRef().child(groupId).updateChildren(updates, (databaseError, databaseReference) -> {
                if (databaseError == null) {
                    emitter.onNext(imageUri);
                    emitter.onComplete();
                } else emitter.onError(databaseError.toException());
            });
        });
    }

    @Override
    public Observable<Integer> fetchGroupMemberCount(String groupId) {
        // Counts only children whose status is member, so {a: member, b: invited, c: member} emits
        // 2. Requested and invited entries are skipped, and a missing or empty node emits 0.
        return Observable.create(subscriber -> getGroupUserActionsRef().child(groupId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (!dataSnapshot.exists() || dataSnapshot.getChildrenCount() == 0) subscriber.onNext(0);
                else {
                    int memberCount = 0;
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        GroupUserAction action = snapshot.getValue(GroupUserAction.class);
                        if (TextUtils.equals(action.getStatus(), "member")) ++memberCount;
                    }
                    subscriber.onNext(memberCount);
                }
                subscriber.onComplete();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                if (databaseError != null) subscriber.onError(databaseError.toException());
            }
        }));
    }

    /**
     * Per-group callbacks for group field changes, plus the single database listener each group
     * has on groups/<groupId>. An entry in groupDataChildListeners means that listener is
     * attached.
     */
    private HashMap<String, ArrayList<GroupManager.GroupDataChangedListener>> mapGroupDataChangedListeners = new HashMap<>();
    private HashMap<String, ChildEventListener> groupDataChildListeners = new HashMap<>();

    @Override
    public void setGroupDataChangedListener(String groupId, GroupManager.GroupDataChangedListener listener) {
        // Adds the callback to the group's list once, comparing with equals through contains.
        ArrayList<GroupManager.GroupDataChangedListener> listeners = mapGroupDataChangedListeners.get(groupId);
        if (listeners == null) listeners = new ArrayList<>();
        if (!listeners.contains(listener)) listeners.add(listener);
        mapGroupDataChangedListeners.put(groupId, listeners);
        // Once a database listener exists for the group, the new callback is reached through the
        // shared list and nothing more is attached.
        if (groupDataChildListeners.containsKey(groupId)) return;

        // onChildAdded is ignored, so attaching does not replay current field values. Callbacks
        // hear only about later changes to fields that already exist.
        ChildEventListener groupDataListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // NOP
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                // The changed snapshot is a field of groups/<groupId>, so its parent's key is the
                // group id. This local shadows the method parameter, which has the same value.
                String groupId = dataSnapshot.getRef().getParent().getKey();
                String key = dataSnapshot.getKey();
                // The list is looked up at event time, so callbacks added after the listener was
                // attached are included.
                ArrayList<GroupDataChangedListener> list = mapGroupDataChangedListeners.get(groupId);
                if (list != null && !list.isEmpty()) {
                    // Dispatch goes by field name, and thumbnailImage maps to an image change.
                    // Fields without a branch, such as groupImage or inviteCode, notify no one.
                    // Values are cast to String or Boolean to match what the write methods in this
                    // class store.
                    if ("thumbnailImage".equals(key)) {
                        for (GroupManager.GroupDataChangedListener l : list) {
                            l.onGroupImageChanged(groupId, (String) dataSnapshot.getValue());
                        }
                    } else if ("description".equals(key)) {
                        for (GroupManager.GroupDataChangedListener l : list) {
                            l.onGroupDescriptionChanged(groupId, (String) dataSnapshot.getValue());
                        }
                    } else if ("displayName".equals(key)) {
                        for (GroupManager.GroupDataChangedListener l : list) {
                            l.onGroupNameChanged(groupId, (String) dataSnapshot.getValue());
                        }
                    } else if ("isPublic".equals(key)) {
                        for (GroupManager.GroupDataChangedListener l : list) {
                            l.onGroupVisibilityChanged(groupId, (Boolean) dataSnapshot.getValue());
                        }
                    }
                }
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                // NOP
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                // NOP
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // NOP
            }
        };
        groupDataChildListeners.put(groupId, groupDataListener);
        getGroupsRef().child(groupId).addChildEventListener(groupDataListener);
    }

    @Override
    public void removeGroupDataChangedListener(String groupId, GroupManager.GroupDataChangedListener listener) {
        // Removes the first callback that is the same object as the given one (reference
        // comparison). Once the group's list is empty, it detaches the database listener and drops
        // its entry, so a later setGroupDataChangedListener attaches a fresh one.
        ArrayList<GroupManager.GroupDataChangedListener> listeners = mapGroupDataChangedListeners.get(groupId);
        if (listeners == null) return;
        if (listeners.isEmpty()) mapGroupDataChangedListeners.remove(groupId);
        Iterator<GroupManager.GroupDataChangedListener> it = listeners.iterator();
        while (it.hasNext()) {
            GroupDataChangedListener l = it.next();
            if (l == listener) {
                it.remove();
                break;
            }
        }
        if (listeners.isEmpty()) {
            ChildEventListener groupDataListener = groupDataChildListeners.remove(groupId);
            if (groupDataListener != null) getGroupsRef().child(groupId).removeEventListener(groupDataListener);
        }
    }

    @Override
    public Observable<Boolean> acceptGroupInvitation(String groupId, String uid, String invitationCode) {
        // Delegates to markAsMember with the invitation code, which is then stored next to the new
        // member status.
        return markAsMember(groupId, uid, invitationCode);
    }

    /**
     * Same layout as the group data maps: callbacks per group, plus the one child listener each
     * group has on groupUserActions/<groupId>.
     */
    private HashMap<String, ArrayList<GroupManager.MembershipStatusChangedListener>> membershipStatusChangedListeners = new HashMap<>();
    private HashMap<String, ChildEventListener> membershipChildListeners = new HashMap<>();

    @Override
    public void setGroupMembershipStatusChangedListener(String groupId, String userId, GroupManager.MembershipStatusChangedListener listener) {
        // Callbacks are keyed by group only and deduplicated with equals. The first registration
        // for a group attaches the database listener, and later ones just join the list.
        ArrayList<GroupManager.MembershipStatusChangedListener> listeners = membershipStatusChangedListeners.get(groupId);
        if (listeners == null) listeners = new ArrayList<>();
        if (!listeners.contains(listener)) listeners.add(listener);
        membershipStatusChangedListeners.put(groupId, listeners);
        if (membershipChildListeners.containsKey(groupId)) return;

        // Firebase calls onChildAdded for each existing child when the listener attaches.
        // Registration therefore reports current requested, invited and member entries at once,
        // not only new ones.
        ChildEventListener membershipListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // The child key is the user id of the entry.
                String userId = dataSnapshot.getKey();
                if (dataSnapshot.exists()) {
                    GroupUserAction userAction = dataSnapshot.getValue(GroupUserAction.class);
                    ArrayList<MembershipStatusChangedListener> list = membershipStatusChangedListeners.get(groupId);
                    if (list != null && !list.isEmpty()) {
                        // Requested and invited entries both go to onMembershipRequestedFrom, so
                        // callbacks cannot tell them apart from this event.
                        if (TextUtils.equals("requested", userAction.getStatus()) || TextUtils.equals("invited", userAction.getStatus())) {
                            for (MembershipStatusChangedListener l : list) {
                                l.onMembershipRequestedFrom(groupId, userId);
                            }
                        } else if (TextUtils.equals("member", userAction.getStatus())) {
                            // A member entry needs the full Group for the callbacks, so the group
                            // is fetched first. onMembershipApproved and then onMembershipAccepted
                            // are called for each callback.
                            getGroupById(groupId).subscribe(group -> {
                                if (group == null) return;
                                for (MembershipStatusChangedListener l : list) {
                                    l.onMembershipApproved(group, userId);
                                    l.onMembershipAccepted(group, userId);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                String userId = dataSnapshot.getKey();
                if (dataSnapshot.exists()) {
                    GroupUserAction userAction = dataSnapshot.getValue(GroupUserAction.class);
                    ArrayList<MembershipStatusChangedListener> list = membershipStatusChangedListeners.get(groupId);
                    if (list != null && !list.isEmpty()) {
                        // Any change to an entry whose status is member, including a change only
                        // to isShareLocation, calls onMembershipApproved and onMembershipAccepted
                        // again. A change to invited notifies no one.
                        if (TextUtils.equals("member", userAction.getStatus())) {
                            getGroupById(groupId).subscribe(group -> {
                                if (group == null) return;
                                for (MembershipStatusChangedListener l : list) {
                                    l.onMembershipApproved(group, userId);
                                    l.onMembershipAccepted(group, userId);
                                }
                            });
                        } else if (TextUtils.equals("requested", userAction.getStatus())) {
                            // The group is fetched so its owner can be compared: a requested entry
                            // under the owner's own id is not reported.
                            getGroupById(groupId).subscribe(group -> {
                                if (group == null) return;
                                for (MembershipStatusChangedListener l : list) {
                                    if (!TextUtils.equals(group.getOwner(), userId)) l.onMembershipRequestedFrom(groupId, userId);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                String userId = dataSnapshot.getKey();
                // A removed snapshot carries the child's last data, so exists() holds here for an
                // entry that had a value.
                if (dataSnapshot.exists()) {
                    ArrayList<MembershipStatusChangedListener> list = membershipStatusChangedListeners.get(groupId);
                    if (list != null && !list.isEmpty()) {
                        for (MembershipStatusChangedListener l : list) {
                            l.onMembershipDeleted(groupId, userId);
                        }
                    }
                }
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                // NOP
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // NOP
            }
        };
        // The listener is recorded before it is attached. The anonymous class uses the groupId
        // parameter directly rather than reading it from the snapshot.
        membershipChildListeners.put(groupId, membershipListener);
        getGroupUserActionsRef().child(groupId).addChildEventListener(membershipListener);
    }

    @Override
    public void removeGroupMembershipStatusChangedListener(String groupId, String userId, MembershipStatusChangedListener listener) {
        // Works like removeGroupDataChangedListener: removes the first identical callback and
        // detaches the database listener once no callbacks remain for the group.
        ArrayList<GroupManager.MembershipStatusChangedListener> listeners = membershipStatusChangedListeners.get(groupId);
        if (listeners == null) return;
        if (listeners.isEmpty()) membershipStatusChangedListeners.remove(groupId);
        Iterator<GroupManager.MembershipStatusChangedListener> it = listeners.iterator();
        while (it.hasNext()) {
            GroupManager.MembershipStatusChangedListener l = it.next();
            if (l == listener) {
                it.remove();
                break;
            }
        }
        if (listeners.isEmpty()) {
            ChildEventListener membershipListener = membershipChildListeners.remove(groupId);
            if (membershipListener != null) getGroupUserActionsRef().child(groupId).removeEventListener(membershipListener);
        }
    }

    @Override
    public Completable setGroupVisibility(String groupId, boolean isPublic) {
        // Writes only isPublic. A group data listener reports the change through
        // onGroupVisibilityChanged with the Boolean value.
        return Completable.create(emitter -> {
            getGroupsRef().child(groupId).child("isPublic").setValue(isPublic, (databaseError, databaseReference) -> {
                if (databaseError == null) emitter.onComplete();
                else emitter.onError(databaseError.toException());
            });
        });
    }

    @Override
    public Completable deleteGroup(String userId, String groupId) {
        // Reads the group's entries first to learn which users have a mirror entry, then deletes
        // those mirrors, the group's groupUserActions node and the group node in one atomic
        // update. For members a and b the map holds four null entries:
        // userGroupActions/a/<groupId>, userGroupActions/b/<groupId>, groupUserActions/<groupId>
        // and groups/<groupId>. If the read fails, the Completable errors before anything is
        // written.
        return getGroupUserActions(groupId)
                .flatMapCompletable(groupUserActions -> {
                    Map<String, Object> updates = new HashMap<>();
                    //User group action
                    for (GroupUserAction action : groupUserActions) {
                        updates.put(userGroupActionsRefString + "/" + action.getUid() + "/" + groupId, null);
                    }
                    //Group user action
                    updates.put(groupUserActionsRefString + "/" + groupId, null);
                    //Group
                    updates.put(groupsRefString + "/" + groupId, null);

                    // The write is wrapped in its own Completable, so flatMapCompletable completes
                    // only after the server confirms the multi-path update.
                    return Completable.create(emitter -> {
                        getBaseRef().updateChildren(updates, (databaseError, databaseReference) -> {
                            if (databaseError == null) emitter.onComplete();
                            else emitter.onError(databaseError.toException());
                        });
                    });
                });
    }

    @Override
    public Observable<String> generateGroupInvitationCode(String groupId) {
        // Makes a random UUID string and stores it as the group's inviteCode, replacing any
        // earlier code. It is emitted only after the write succeeds.
        return Observable.create(emitter -> {
            String inviteCode = UUID.randomUUID().toString();
            getGroupsRef().child(groupId).child("inviteCode").setValue(inviteCode, (databaseError, databaseReference) -> {
                if (databaseError == null) {
                    emitter.onNext(inviteCode);
                    emitter.onComplete();
                } else emitter.onError(databaseError.toException());
            });
        });
    }

    @Override
    public Observable<Boolean> requestJoinGroup(String groupId, String userId) {
        // Writes status requested, isShareLocation false and a server timestamp as entries in one
        // multi-path update on the root.
        return Observable.create(emitter -> {
            Map<String, Object> updates = new HashMap<>();
            updates.put(userGroupActionsRefString + "/" + groupId + "/" + userId + "/status", "requested");
            updates.put(userGroupActionsRefString + "/" + groupId + "/" + userId + "/isShareLocation", false);
            updates.put(userGroupActionsRefString + "/" + groupId + "/" + userId + "/createdAt", ServerValue.TIMESTAMP);
            updates.put(groupUserActionsRefString + "/" + userId + "/" + groupId + "/status", "requested");
            updates.put(groupUserActionsRefString + "/" + userId + "/" + groupId + "/isShareLocation", false);
            updates.put(groupUserActionsRefString + "/" + userId + "/" + groupId + "/createdAt", ServerValue.TIMESTAMP);

            // A failed write emits false and completes rather than signalling an error, so
            // subscribers must check the emitted value.
            getBaseRef().updateChildren(updates, (databaseError, databaseReference) -> {
                if (databaseError == null) emitter.onNext(true);
                else emitter.onNext(false);
                emitter.onComplete();
            });
        });
    }

    @Override
    public Observable<Boolean> approveJoinRequest(String groupId, String userId) {
        // Passes an empty invitation code, so markAsMember writes only status and createdAt.
        return markAsMember(groupId, userId, "");
    }

    private Observable<Boolean> markAsMember(String groupId, String userId, String invitationCode) {
        // Sets status member and a fresh server createdAt together, and adds invitationCode only
        // when a non-empty code is given. Because the keys are deep paths, updateChildren touches
        // only those leaves, and an existing isShareLocation value is left as it is.
        return Observable.create(emitter -> {
            Map<String, Object> updates = new HashMap<>();
            updates.put(userGroupActionsRefString + "/" + groupId + "/" + userId + "/status", "member");
            updates.put(userGroupActionsRefString + "/" + groupId + "/" + userId + "/createdAt", ServerValue.TIMESTAMP);
            if (!TextUtils.isEmpty(invitationCode)) updates.put(userGroupActionsRefString + "/" + groupId + "/" + userId + "/invitationCode", invitationCode);
            updates.put(groupUserActionsRefString + "/" + userId + "/" + groupId + "/status", "member");
            updates.put(groupUserActionsRefString + "/" + userId + "/" + groupId + "/createdAt", ServerValue.TIMESTAMP);
            if (!TextUtils.isEmpty(invitationCode)) updates.put(groupUserActionsRefString + "/" + userId + "/" + groupId + "/invitationCode", invitationCode);
            getBaseRef().updateChildren(updates, (databaseError, databaseReference) -> {
                if (databaseError == null) {
                    emitter.onNext(true);
                    emitter.onComplete();
                } else emitter.onError(databaseError.toException());
            });
        });
    }

    @Override
    public Observable<Map<String, Object>> getGroupRelatedActivities(String groupId) {
        // Reads the whole activity node and, without writing, collects an entry mapping
        // activity/<key> to null for each activity whose target equals the group id. The emitted
        // map has the shape updateChildren on the root takes, and applying it would delete those
        // activities.
        return Observable.create(emitter -> getBaseRef().child("activity").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Map<String, Object> updates = new HashMap<>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Activity activity = snapshot.getValue(Activity.class);
                    // Children that do not map to an Activity are skipped.
                    if (activity != null) {
                        if (TextUtils.equals(activity.getTarget(), groupId)) updates.put("activity/" + snapshot.getKey(), null);
                    }
                }
                emitter.onNext(updates);
                emitter.onComplete();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                emitter.onError(databaseError.toException());
            }
        }));
    }

    @Override
    public Observable<Boolean> shareLocationInGroup(String currentUserId, String groupId) {
        return Observable.create(emitter -> {
            // Fetches the user's group actions, then marks sharing true for the chosen group and
            // false for every other group, on both mirror trees. All actions write into this one
            // map, and flatMap passes the same map on after each action. updateChildren therefore
            // runs once per action with the entries collected so far, and the first confirmed
            // write emits true and completes the returned Observable.
            Map<String, Object> updates = new HashMap<>();
            getUserGroupActions(currentUserId)
                    .flatMapIterable(userGroupActions -> userGroupActions)
                    .flatMap(action -> {
                        // Group ids come from the keys of the per-user tree, so the chosen group
                        // is set to true only if the user already has an entry for it there.
                        if (!TextUtils.equals(groupId, action.getGroupId())) {
                            updates.put(userGroupActionsRefString + "/" + currentUserId + "/" + action.getGroupId() + "/isShareLocation", false);
                            updates.put(groupUserActionsRefString + "/" + action.getGroupId() + "/" + currentUserId + "/isShareLocation", false);
                        } else {
                            updates.put(userGroupActionsRefString + "/" + currentUserId + "/" + groupId + "/isShareLocation", true);
                            updates.put(groupUserActionsRefString + "/" + groupId + "/" + currentUserId + "/isShareLocation", true);
                        }
                        return Observable.just(updates);
                    })
                    .subscribe(new Observer<Map<String, Object>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // NOP
                        }

                        @Override
                        public void onNext(Map<String, Object> stringObjectMap) {
                            getBaseRef().updateChildren(stringObjectMap, (databaseError, databaseReference) -> {
                                if (databaseError == null) {
                                    emitter.onNext(true);
                                    emitter.onComplete();
                                } else emitter.onError(databaseError.toException());
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed read of the user's group actions is logged and passed on as
                            // the error of the returned Observable.
                            Timber.d("Failed to share location in group: " + groupId + " ,error: " + e.getMessage());
                            emitter.onError(e);
                        }

                        @Override
                        public void onComplete() {
                            // NOP
                        }
                    });
        });
    }

    @Override
    public Observable<Boolean> stopShareLocationInGroup(String currentUserId, String groupId) {
        // Sets isShareLocation to false on both trees for every group the user has an entry for,
        // using the same collect-and-write flow as shareLocationInGroup. groupId is used only in
        // the log message.
        return Observable.create(emitter -> {
            Map<String, Object> updates = new HashMap<>();
            getUserGroupActions(currentUserId)
                    .flatMapIterable(userGroupActions -> userGroupActions)
                    .flatMap(action -> {
                        updates.put(userGroupActionsRefString + "/" + currentUserId + "/" + action.getGroupId() + "/isShareLocation", false);
                        updates.put(groupUserActionsRefString + "/" + action.getGroupId() + "/" + currentUserId + "/isShareLocation", false);
                        return Observable.just(updates);
                    })
                    .subscribe(new Observer<Map<String, Object>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // NOP
                        }

                        @Override
                        public void onNext(Map<String, Object> stringObjectMap) {
                            getBaseRef().updateChildren(stringObjectMap, (databaseError, databaseReference) -> {
                                if (databaseError == null) {
                                    emitter.onNext(true);
                                    emitter.onComplete();
                                } else emitter.onError(databaseError.toException());
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.d("Failed to stop sharing location in group: " + groupId + " ,error: " + e.getMessage());
                            emitter.onError(e);
                        }

                        @Override
                        public void onComplete() {
                            // NOP
                        }
                    });
        });
    }

    @Override
    public Observable<Boolean> inviteNewMember(List<User> invitedUsers, String groupId) {
        return Observable.create(emitter -> {
            // A null or empty list emits false and completes with no write, which subscribers can
            // tell apart from an error.
            if (invitedUsers == null || invitedUsers.size() == 0) {
                emitter.onNext(false);
                emitter.onComplete();
                return;
            }

            HashMap<String, Object> updates = new HashMap<>();
            // Each user adds six paths, three per tree, so two invited users give twelve entries.
            // All of them are applied in one update on the root, and a write error surfaces as
            // onError.
            for (User invitedUser : invitedUsers) {
                //User action
                updates.put(userGroupActionsRefString + "/" + invitedUser.getUid() + "/" + groupId + "/status", "invited");
                updates.put(userGroupActionsRefString + "/" + invitedUser.getUid() + "/" + groupId + "/isShareLocation", false);
                updates.put(userGroupActionsRefString + "/" + invitedUser.getUid() + "/" + groupId + "/createdAt", ServerValue.TIMESTAMP);
                //Group action
                updates.put(groupUserActionsRefString + "/" + groupId + "/" + invitedUser.getUid() + "/status", "invited");
                updates.put(groupUserActionsRefString + "/" + groupId + "/" + invitedUser.getUid() + "/isShareLocation", false);
                updates.put(groupUserActionsRefString + "/" + groupId + "/" + invitedUser.getUid() + "/createdAt", ServerValue.TIMESTAMP);
            }
            getBaseRef().updateChildren(updates, (databaseError, databaseReference) -> {
                if (databaseError == null) {
                    emitter.onNext(true);
                    emitter.onComplete();
                } else emitter.onError(databaseError.toException());
            });
        });
    }
}
