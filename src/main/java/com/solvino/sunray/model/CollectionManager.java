/*
 * Contract for collecting or uncollecting an item by csId for a uid, checking that state and
 * counting collections.
 */
package com.solvino.sunray.model;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface CollectionManager {
    Completable collectCreation(String csId, String uid);
    Completable unCollectCreation(String csId, String uid);
    Single<Boolean> isCreationCollected(String csId, String uid);
    Single<Integer> getCollectionCount(String csId);
}
