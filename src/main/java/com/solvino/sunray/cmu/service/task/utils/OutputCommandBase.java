/*
 * Base for outgoing commands, holding only the command code given at construction;
 * ReadMeterProfileCommand uses it without adding fields.
 */
package com.solvino.sunray.cmu.service.task.utils;

public class OutputCommandBase {
    private Sunray_1_5_Commands.COMMAND_CODE_1_5 mCommand;

    public OutputCommandBase(Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode){
        mCommand = commandCode;
    }

    public Sunray_1_5_Commands.COMMAND_CODE_1_5 getCommand() {
        return mCommand;
    }

    @Override
    public String toString() {
        return "OutputCommandBase{" +
                "mCommand=" + mCommand +
                '}';
    }

}
