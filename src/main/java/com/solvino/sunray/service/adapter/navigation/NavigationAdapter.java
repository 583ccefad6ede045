/*
 * Contract for sending a distance and angle to a connected device.
 */
package com.solvino.sunray.service.adapter.navigation;

@Deprecated
public interface NavigationAdapter {
    void sendNavigationData(double distance, double angle);
    void restartSending();
}
