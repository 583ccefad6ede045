/*
 * Command processor for data commands; it differs from the control processor only in type and log
 * label, so its batches reach the packet sequencer tagged DATA_COMMAND.
 */
package com.solvino.sunray.cmu.service.connection.handler.spp.command;

import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.task.utils.Sunray_1_5_Commands;

public class DataCommandProcessor extends BaseCommandProcessor{
    public DataCommandProcessor (BTServiceComponent component){
        super(component);
    }
    @Override
    public void injectProcessor(BTServiceComponent component) {
        component.inject(this);
    }

    @Override
    public Sunray_1_5_Commands.COMMAND_TYPE getCommandType() {
        return Sunray_1_5_Commands.COMMAND_TYPE.DATA_COMMAND;
    }

    @Override
    public String getClassName() {
        return "DataCommandProcessor";
    }
}
