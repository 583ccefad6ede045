/*
 * Single-method contract that accepts a CharacteristicWriteTask through enqueueTask.
 */
package com.solvino.obfuscated.ble;

public interface CharacteristicWriteTaskListener {
    void enqueueTask(CharacteristicWriteTask task);
}
