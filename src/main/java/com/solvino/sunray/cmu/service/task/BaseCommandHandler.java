/*
 * Base for command handlers that hold an injected output processor. It routes reply inputs whose
 * status is not SUCCESS, and failed outputs other than NOTIFY_ERROR, to notifyError with a command
 * code and reply status. Subclasses pass raw input through handleCommandInput and inherit the
 * output-failure callback.
 */
package com.solvino.sunray.cmu.service.task;

import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.task.utils.ICommandOutputListener;
import com.solvino.sunray.cmu.service.task.utils.InputCommandBase;
import com.solvino.sunray.cmu.service.task.utils.ReplyInputCommandBase;
import com.solvino.sunray.cmu.service.task.utils.Sunray_1_5_Commands.COMMAND_CODE_1_5;
import com.solvino.sunray.cmu.service.task.utils.Sunray_1_5_Commands.REPLY_STATUS;

import javax.inject.Inject;

public abstract class BaseCommandHandler implements ICommandOutputListener {

    @Inject
    protected OutputCommandProcessor mOutputCommandProcessor;

    /**
     * Injection runs inside this constructor, so it finishes before any subclass constructor body
     * executes.
     */
    protected BaseCommandHandler(BTServiceComponent component) {
        component.inject(this);
    }

    /**
     * Only reply-type input whose status is not SUCCESS goes on to notifyError; non-reply input
     * and successful replies are ignored.
     */
    protected void handleCommandInput(InputCommandBase commandBase) {
        if (commandBase instanceof ReplyInputCommandBase) {
            REPLY_STATUS reply = ((ReplyInputCommandBase) commandBase).getReply();
            if (reply != REPLY_STATUS.SUCCESS) {
                notifyError(commandBase.getCommand(), reply);
            }
        }
    }

    /**
     * A failed NOTIFY_ERROR output is not passed on again. Any other failed command goes to
     * notifyError with status INVALID, whatever the data.
     */
    @Override
    public void onOutputDataFail(COMMAND_CODE_1_5 commandCode, Object data) {
        if (commandCode != COMMAND_CODE_1_5.NOTIFY_ERROR) {
            notifyError(commandCode, REPLY_STATUS.INVALID);
        }
    }

    private void notifyError(COMMAND_CODE_1_5 commandCode, REPLY_STATUS reply) {
    }
}
