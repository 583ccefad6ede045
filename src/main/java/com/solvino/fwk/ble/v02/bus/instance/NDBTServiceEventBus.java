/*
 * Keeps a single RxBus created at class load, and every getInstance call returns that same bus.
 */
package com.solvino.fwk.ble.v02.bus.instance;

import com.solvino.fwk.ble.v02.bus.RxBus;

public class NDBTServiceEventBus {
    private static RxBus ourInstance = new RxBus();

    public static synchronized RxBus getInstance() {
        return ourInstance;
    }

}
