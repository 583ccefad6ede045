/*
 * Base for incoming commands, holding only the command code fixed at construction; subclasses add
 * the parsed payload and extend toString.
 */
package com.solvino.sunray.cmu.service.task.utils;

public class InputCommandBase {
    private Sunray_1_5_Commands.COMMAND_CODE_1_5 mCommand;

    public InputCommandBase(Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode){
        mCommand = commandCode;
    }

    public Sunray_1_5_Commands.COMMAND_CODE_1_5 getCommand() {
        return mCommand;
    }

    @Override
    public String toString() {
        return "InputCommandBase{" +
                "mCommand=" + mCommand +
                '}';
    }
}
