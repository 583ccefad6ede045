/*
 * Declares the like operations on a creation for a user (checking, adding and removing a like, and
 * counting likes), returned as RxJava Single or Completable values.
 */
package com.solvino.sunray.model;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface LikeManager {
    /**
     * String constants made available to implementations and callers of this interface.
     */
    String USERS = "users";
    String LIKES = "likes";

    Single<Boolean> isLikedCreation(final String creationId, final String userName);
    Completable addLikeCreation(final String creationId, final String userName);
    Completable removeLikeCreation(String creationId, String userName);
    Single<Integer> getLikeCount(String creationId);
}
