/*
 * Reads the single string stored at aws_keys/<brand> in the Firebase Realtime Database and
 * delivers it as an Observable that emits it once and completes, or fails if the read is
 * cancelled.
 */
package com.solvino.sunray.model.impl;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.solvino.sunray.model.AWSManager;

import io.reactivex.Observable;

public class AWSManagerImpl implements AWSManager {
    @Override
    public Observable<String> getAWSKey(String brand) {
        final DatabaseReference ref = FirebaseDatabase
                .getInstance().getReference()
                .child("aws_keys")
                .child(brand);
        // The read starts on each subscription, not when getAWSKey is called. A single-value
        // listener fires only once, so each subscriber gets one value or one error.
        return Observable.create(subscriber -> ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The cast expects the node to hold a string value.
                String value = (String) dataSnapshot.getValue();
                subscriber.onNext(value);
                subscriber.onComplete();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                subscriber.onError(databaseError.toException());
            }
        }));
    }
}
