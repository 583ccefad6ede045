/*
 * Turns child events under one database reference into an RxJava stream of profile change events.
 * Subscribing to observe() stores the emitter in a shared field and then registers this object as
 * the child listener. The add, change and remove callbacks then push an event carrying a type code
 * (0, 1 or 2), the child key and the child value. Disposing the subscription, or calling
 * stopObserve(), unregisters the listener. Callbacks send through whichever emitter the latest
 * subscription stored.
 */
package com.solvino.sunray.model.impl.listener;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.solvino.sunray.model.data.UserProfileChangeEvent;
import com.solvino.sunray.model.listener.UserProfileListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import timber.log.Timber;

public class FirebaseUsersChildListener implements ChildEventListener, UserProfileListener {
  private DatabaseReference userPropertiesRef;
  /**
   * Written on each subscription to observe(), so a second subscriber replaces the first as the
   * target of all callbacks.
   */
  private ObservableEmitter<UserProfileChangeEvent> mEmitter;

  public FirebaseUsersChildListener(final DatabaseReference userPropertiesRef) {
    this.userPropertiesRef = userPropertiesRef;
  }


  @Override
  public void onCancelled(final DatabaseError error) {
  }

  @Override
  public void onChildAdded(final DataSnapshot snapshot, final String s) {
    if (!mEmitter.isDisposed()) {
      Timber.d("onChildAdded => key: %s, value: %s", snapshot.getKey(), snapshot.getValue());
      mEmitter.onNext(
          new UserProfileChangeEvent(0, snapshot.getKey(), snapshot.getValue())
      );
    }
  }

  @Override
  public void onChildChanged(final DataSnapshot snapshot, final String s) {
    if (!mEmitter.isDisposed()) {
      Timber.d("onChildChanged => key: %s, value: %s", snapshot.getKey(), snapshot.getValue());
      mEmitter.onNext(
          new UserProfileChangeEvent(1, snapshot.getKey(), snapshot.getValue())
      );
    }
  }

  @Override
  public void onChildRemoved(final DataSnapshot snapshot) {
    if (!mEmitter.isDisposed()) {
      Timber.d("onChildRemoved => key: %s, value: %s", snapshot.getKey(), snapshot.getValue());
      // A removal carries a null value, so subscribers see type code 2 with only the key.
      mEmitter.onNext(
          new UserProfileChangeEvent(2, snapshot.getKey(), null)
      );
    }
  }

  @Override
  public void onChildMoved(final DataSnapshot snapshot, final String previousChildName) {
  }

  @Override
  public Observable<UserProfileChangeEvent> observe() {
    return Observable.create(mEmitter -> {
      // Set first: the database may report the existing children while the listener is added.
      this.mEmitter = mEmitter;
      // Runs on dispose, so unsubscribing detaches this listener from the reference.
      mEmitter.setCancellable(
          () -> userPropertiesRef.removeEventListener(FirebaseUsersChildListener.this));
      userPropertiesRef.addChildEventListener(FirebaseUsersChildListener.this);
    });
  }

  @Override
  public void stopObserve() {
    // The null check covers a call made before any subscription has stored an emitter.
    if (mEmitter != null && !mEmitter.isDisposed()) {
      userPropertiesRef.removeEventListener(this);
    }
  }
}
