/*
 * Stores comments under comments/<creationId> in the Firebase Realtime Database, one child per
 * comment under a push-generated key, and counts them. Both operations are RxJava wrappers that
 * make their Firebase call on each subscription, so the write and the count each complete or fail
 * once per subscriber.
 */
package com.solvino.sunray.model.impl;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.solvino.sunray.model.CommentsManager;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class CommentsManagerImpl implements CommentsManager {
    private final String CREATION_ID = "creationId";
    private final String CREATOR = "creator";
    private final String MESSAGE = "message";
    private final String CREATEDAT = "createdAt";

    private DatabaseReference getRef() {
        return FirebaseDatabase.getInstance().getReference();
    }

    private DatabaseReference getCommentsRef() {
        return getRef().child("comments");
    }

    @Override
    public Completable addComments(String creationId, String userId, String commentText) {
        return Completable.create(emitter -> {
            DatabaseReference commentRef = getCommentsRef()
                    .child(creationId)
                    .push();
            Map<String, Object> commentData = new HashMap<>();
            commentData.put(CREATION_ID, creationId);
            commentData.put(CREATOR, userId);
            commentData.put(MESSAGE, commentText);
            // The server replaces this with its own time when the comment is written.
            commentData.put(CREATEDAT, ServerValue.TIMESTAMP);
            // On a fresh key, updateChildren stores the whole map. The emitter completes or fails
            // once the server answers.
            commentRef.updateChildren(commentData, (databaseError, databaseReference) -> {
                if (databaseError == null) {
                    emitter.onComplete();
                } else {
                    emitter.onError(databaseError.toException());
                }
            });
        });
    }

    @Override
    public Observable<Integer> getCommentsCount(String creationId) {
        return Observable.create(emitter -> getCommentsRef()
                .child(creationId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Counts the direct children, one per comment; a creation with no comments
                        // gives 0. The long count is narrowed to int.
                        emitter.onNext((int) dataSnapshot.getChildrenCount());
                        emitter.onComplete();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        emitter.onError(databaseError.toException());
                    }

                }));
    }
}
