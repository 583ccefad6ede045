/*
 * Callback through which each NotifyDataEvent is handed to an implementer.
 */
package com.solvino.obfuscated.ble;

public interface NotifyDataListener {
    void postNotifyData(NotifyDataEvent event);
}
