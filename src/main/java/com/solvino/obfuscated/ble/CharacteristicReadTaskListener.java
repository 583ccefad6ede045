/*
 * Single-method contract that takes a CharacteristicReadTask through onReadTask.
 */
package com.solvino.obfuscated.ble;

public interface CharacteristicReadTaskListener {
    void onReadTask(CharacteristicReadTask task);
}
