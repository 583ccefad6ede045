/*
 * Incoming command that also carries a reply status. The constructor leaves the status null, and
 * it is filled only through setReply.
 */
package com.solvino.sunray.cmu.service.task.utils;

public class ReplyInputCommandBase extends InputCommandBase {

    private Sunray_1_5_Commands.REPLY_STATUS mReply;

    public ReplyInputCommandBase(Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode) {
        super(commandCode);
    }

    public Sunray_1_5_Commands.REPLY_STATUS getReply() {
        return mReply;
    }

    public void setReply(Sunray_1_5_Commands.REPLY_STATUS reply) {
        mReply = reply;
    }

    @Override
    public String toString() {
        return "ReplyInputCommandBase{" +
                "mReply=" + mReply +
                ", super=" + super.toString() +
                '}';
    }
}
