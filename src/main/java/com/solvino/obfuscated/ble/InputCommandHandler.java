/*
 * Handler interface that takes a CcuBleInputCommand through its single onCommand method.
 */
package com.solvino.obfuscated.ble;

public interface InputCommandHandler {

    void onCommand(CcuBleInputCommand input);
}
