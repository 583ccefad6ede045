/*
 * Tracks which users have collected a creation in the Firebase Realtime Database, using two
 * mirrored entries: collects/<creationId>/<userId>, which holds a server timestamp, and
 * users/<userId>/collect/<creationId>, which holds true. collectCreation writes the two in
 * sequence, and the user entry is written only after the first write succeeds. unCollectCreation
 * removes both in a single multi-path update. Queries read only the collects side:
 * isCreationCollected looks for the user's child and getCollectionCount counts the children.
 */
package com.solvino.sunray.model.impl;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.solvino.sunray.model.CollectionManager;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class CollectionManagerImpl implements CollectionManager {
    private static final String COLLECTS = "collects";
    private static final String COLLECT_COUNT = "collectCount";

    private DatabaseReference getRef() {
        return FirebaseDatabase.getInstance().getReference();
    }

    private DatabaseReference getCollect() {
        return getRef().child(COLLECTS);
    }

    private DatabaseReference getUser() {
        return getRef().child("users");
    }

    private DatabaseReference getCollectsRef() {
        return getRef().child(COLLECTS);
    }

    @Override
    public Single<Boolean> isCreationCollected(String userId, String creationId) {
        // Downloads the whole collects/<creationId> node and scans its children for the user's
        // key, so the cost grows with the number of collectors.
        return Single.create(emitter -> getCollect().child(creationId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    for (DataSnapshot collectSnapshot : dataSnapshot.getChildren()) {
                        // A child counts only if its key equals userId and it has a value; for
                        // example, collects/c1 = {u1: ts} gives true for u1 and false for u2.
                        if (collectSnapshot.getKey().equals(userId) && collectSnapshot.getValue() != null) {
                            emitter.onSuccess(true);
                            return;
                        }
                    }
                    emitter.onSuccess(false);
                } else {
                    emitter.onSuccess(false);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                emitter.onError(databaseError.toException());
            }
        }));
    }

    @Override
    public Completable collectCreation(String creationId, String userId) {
        return Completable.create(emitter -> {
            DatabaseReference ref = getCollect().child(creationId);
            Map<String, Object> childUpdates = new HashMap<>();
            childUpdates.put(userId, ServerValue.TIMESTAMP);
            // updateChildren merges, so entries that other users have under the same creation are
            // left as they are.
            ref.updateChildren(childUpdates, (databaseError, databaseReference) -> {
                if (databaseError == null) {
                    emitter.onComplete();
                } else {
                    emitter.onError(databaseError.toException());
                }
            });
        }).andThen(addCreation(creationId, userId));
    }

    @Override
    public Completable unCollectCreation(String creationId, String userId) {
        return Completable.create(emitter -> {
            Timber.d("[unCollectCreation] Start to remove value.");
            Map<String, Object> childUpdates = new HashMap<>();
            // A null value in updateChildren deletes that path. Both deletions go in one call, so
            // they succeed or fail together.
            childUpdates.put(COLLECTS + File.separator + creationId + File.separator + userId, null);
            childUpdates.put("users" + File.separator + userId + File.separator + "collect" + File.separator + creationId, null);
            getRef().updateChildren(childUpdates, new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                    if (databaseError == null) {
                        emitter.onComplete();
                    } else {
                        emitter.onError(databaseError.toException());
                    }
                }
            });
        });
    }

    private Completable addCreation(String creationId, String userId) {
        return Completable.create(emitter -> {
            // This side stores true, not a timestamp as the collects side does.
            DatabaseReference ref = getUser().child(userId).child("collect");
            Map<String, Object> childUpdates = new HashMap<>();
            childUpdates.put(creationId, true);
            ref.updateChildren(childUpdates,
                    (databaseError, databaseReference) -> {
                        if (databaseError == null) {
                            emitter.onComplete();
                        } else {
                            emitter.onError(databaseError.toException());
                        }
                    });
        });
    }

    @Override
    public Single<Integer> getCollectionCount(String creationId) {
        return Single.create(emitter -> getCollectsRef()
                .child(creationId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Counts the child keys, one per collecting user; a missing node gives 0.
                        // The long count is narrowed to int.
                        emitter.onSuccess((int) dataSnapshot.getChildrenCount());
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        emitter.onError(databaseError.toException());
                    }
                }));
    }
}
