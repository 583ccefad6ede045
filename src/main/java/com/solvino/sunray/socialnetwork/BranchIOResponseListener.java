/*
 * Receives the share message and short URL once a link is generated.
 */
package com.solvino.sunray.socialnetwork;

public interface BranchIOResponseListener {
    public void onSuccess(String message, String url);
}
