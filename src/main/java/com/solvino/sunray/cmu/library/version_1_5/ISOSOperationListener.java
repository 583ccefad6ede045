/*
 * Callback that receives the SOS countdown operation reported by the device.
 */
package com.solvino.sunray.cmu.library.version_1_5;

import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct;

public interface ISOSOperationListener {
    public void onSOSOperationListener(InputCommandStruct.SOSOperationCommand.SOS_COUNT_DOWN_OPERATION operation);
}
