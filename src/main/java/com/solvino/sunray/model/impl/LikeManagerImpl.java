/*
 * Records likes in the Firebase Realtime Database as two mirrored entries,
 * likes/<creationId>/<userId> and users/<userId>/like/<creationId>, both holding a server
 * timestamp. Adding and removing a like write or delete both paths in one multi-path
 * updateChildren call, so the two sides change together. Queries read only likes/<creationId>:
 * isLikedCreation looks for the user's key and getLikeCount counts the children. The likes
 * reference is resolved once in the constructor and shared by the queries, while the writes go
 * through the database root.
 */
package com.solvino.sunray.model.impl;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.solvino.sunray.model.LikeManager;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

public class LikeManagerImpl implements LikeManager {
    /**
     * Reference to the likes node, fixed when the object is built and reused by both queries.
     */
    private final DatabaseReference like;

    public LikeManagerImpl() {
        like = FirebaseDatabase.getInstance()
                .getReference()
                .child("likes");
    }

    @Override
    public Single<Boolean> isLikedCreation(String userId, String creationId) {
        // Downloads the creation's whole likes node and scans it for the user's key; for example,
        // likes/c1 = {u1: ts, u2: ts} gives true for u2 and false for u3.
        return Single.create(emitter -> like.child(creationId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    for (DataSnapshot likeSnapshot : dataSnapshot.getChildren()) {
                        if (likeSnapshot.getKey().equals(userId) && likeSnapshot.getValue() != null) {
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
    public Completable addLikeCreation(String creationId, String userId) {
        return Completable.create((CompletableEmitter emitter) -> {
            Map<String, Object> updates = new HashMap<>();
            // The leading slash makes each key a path from the root; for example, creation c1 and
            // user u1 give /likes/c1/u1 and /users/u1/like/c1.
            updates.put(String.format("/%s/%s/%s", "likes", creationId, userId), ServerValue.TIMESTAMP);
            updates.put(String.format("/%s/%s/like/%s", "users", userId, creationId), ServerValue.TIMESTAMP);

            FirebaseDatabase.getInstance().getReference().updateChildren(
                    updates, (DatabaseReference.CompletionListener) (databaseError, databaseReference) -> {
                        if (databaseError == null) {
                            emitter.onComplete();
                        } else {
                            emitter.onError(databaseError.toException());
                        }
                    });
        });
    }

    @Override
    public Completable removeLikeCreation(String creationId, String userId) {
        return Completable.create((CompletableEmitter emitter) -> {
            Map<String, Object> updates = new HashMap<>();
            // A null value deletes the path, using the same two paths that addLikeCreation writes.
            updates.put(String.format("/%s/%s/%s", "likes", creationId, userId), null);
            updates.put(String.format("/%s/%s/like/%s", "users", userId, creationId), null);

            FirebaseDatabase.getInstance().getReference().updateChildren(
                    updates, (DatabaseReference.CompletionListener) (databaseError, databaseReference) -> {
                        if (databaseError == null) {
                            emitter.onComplete();
                        } else {
                            emitter.onError(databaseError.toException());
                        }
                    });
        });
    }

    @Override
    public Single<Integer> getLikeCount(String creationId) {
        return Single.create(emitter -> like.child(creationId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Number of users under the creation's likes node, narrowed from long to int; 0
                // when the node is absent.
                emitter.onSuccess((int) dataSnapshot.getChildrenCount());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                emitter.onError(databaseError.toException());
            }
        }));
    }
}
