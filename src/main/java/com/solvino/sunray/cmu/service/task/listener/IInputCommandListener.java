/*
 * Single-method callback that receives an incoming command as an InputCommandBase.
 */
package com.solvino.sunray.cmu.service.task.listener;

import com.solvino.sunray.cmu.service.task.utils.InputCommandBase;

public interface IInputCommandListener {
    void onCommandInput(InputCommandBase commandBase);
}
