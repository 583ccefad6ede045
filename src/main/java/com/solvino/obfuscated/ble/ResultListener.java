/*
 * Receives a command id, its outcome and an extra result object.
 */
package com.solvino.obfuscated.ble;

public interface ResultListener {
    void onResult(final int commandId, final CommandResult result, final Object obj);
}
