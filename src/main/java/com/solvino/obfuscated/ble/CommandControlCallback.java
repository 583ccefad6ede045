/*
 * Reports whether a vehicle control command succeeded or failed, passing back the command.
 */
package com.solvino.obfuscated.ble;

import com.solvino.ccu.data.model.CommandControl;

/**
 * 執行車控命令的結果
 */
public interface CommandControlCallback {

    void onCommandControlSuccess(final CommandControl command);

    void onCommandControlFailed(final CommandControl command);
}
