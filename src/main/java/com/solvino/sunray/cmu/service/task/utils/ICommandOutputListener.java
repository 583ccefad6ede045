/*
 * Callbacks for one outgoing command, each given its command code and identifier, reporting
 * success, failure or a progress count.
 */
package com.solvino.sunray.cmu.service.task.utils;

public interface ICommandOutputListener {
    void onOutputDataSuccess(Sunray_1_5_Commands.COMMAND_CODE_1_5 command, Object identifier);

    void onOutputDataFail(Sunray_1_5_Commands.COMMAND_CODE_1_5 command, Object identifier);

    void onOutputDataProgress(Sunray_1_5_Commands.COMMAND_CODE_1_5 command, Object identifier, int dataSentWritten);

}
