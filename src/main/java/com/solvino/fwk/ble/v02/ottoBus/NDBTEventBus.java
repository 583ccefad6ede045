package com.solvino.fwk.ble.v02.ottoBus;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * Holds one process-wide Otto bus for the CMU library's events; events are posted from the
 * service's worker threads as well as from the main thread.
 */
public class NDBTEventBus {
    private static final Bus ourInstance = new Bus(ThreadEnforcer.ANY);

    public static Bus getInstance() {
        return ourInstance;
    }

    private NDBTEventBus() {
    }
}
