/*
 * Wraps an output command with the reply status from the device: the command code goes to
 * OutputCommandBase, mReply stays null until setReply is called, and toString adds the parent's
 * text after the status.
 */
package com.solvino.sunray.cmu.service.task.utils;

public class ReplyOutputCommandBase extends OutputCommandBase {
    private Sunray_1_5_Commands.REPLY_STATUS mReply;

    public ReplyOutputCommandBase(Sunray_1_5_Commands.COMMAND_CODE_1_5 code) {
        super(code);
    }

    public Sunray_1_5_Commands.REPLY_STATUS getReply() {
        return mReply;
    }

    public void setReply(Sunray_1_5_Commands.REPLY_STATUS reply) {
        mReply = reply;
    }

    @Override
    public String toString() {
        return "ReplyOutputCommandBase{" +
                "mReply=" + mReply +
                ", super=" + super.toString() +
                "}";
    }
}
