/*
 * Contract for adding a uid's comment text under csId and observing the comment count.
 */
package com.solvino.sunray.model;

import io.reactivex.Completable;
import io.reactivex.Observable;

public interface CommentsManager {
    String COMMENTS = "comments";

    Completable addComments(String csId, String uid, String text);
    Observable<Integer> getCommentsCount(String csId);
}
