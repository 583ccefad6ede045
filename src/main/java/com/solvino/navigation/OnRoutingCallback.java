/*
 * Receives routing events: restart, off-route, prepared image indices, arrival with distance and
 * exit flag, failure with message and code, readiness, finish and calculation completion.
 */
package com.solvino.navigation;

import java.util.Set;

public interface OnRoutingCallback {
    void onRestart();
    void onOffRoute();
    void onImagePreparedFinish(Set<Short> indices);
    void onArriveDestination(int distance, boolean isExit);
    void onRoutingFail(String errorString, int errorCode);
    void onRoutingReady();
    void onRoutingFinish();
    void onCalculateFinish();
}
