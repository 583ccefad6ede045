package com.solvino.sunray.cmu.library.version_1_5;

/**
 * Callback that gets the device's blocking flag whenever it is reported.
 */
public interface IBlockingStateChangedListener {
    public void onBlockingStateChanged(boolean isBlocking);
}
