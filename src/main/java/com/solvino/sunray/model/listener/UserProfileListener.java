/*
 * Lets callers subscribe to profile change events through observe() and end that feed with
 * stopObserve().
 */
package com.solvino.sunray.model.listener;

import com.solvino.sunray.model.data.UserProfileChangeEvent;

import io.reactivex.Observable;

public interface UserProfileListener {
  Observable<UserProfileChangeEvent> observe();
  void stopObserve();
}
