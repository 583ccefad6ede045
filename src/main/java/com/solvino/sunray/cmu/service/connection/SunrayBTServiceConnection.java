/*
 * Callbacks through which SunrayBTService attaches and detaches clients; the service argument may
 * be null.
 */
package com.solvino.sunray.cmu.service.connection;

public interface SunrayBTServiceConnection {
    void onServiceConnected(SunrayBTService mService);
    void onServiceDisconnected(SunrayBTService mService);

}
