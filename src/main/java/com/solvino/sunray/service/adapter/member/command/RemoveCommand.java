/*
 * Asks the device to delete the avatar file stored under a departed member's device id, using the
 * task id fixed at construction. It always reports itself as sent, so the queue waits for the file
 * listener's result before moving on.
 */
package com.solvino.sunray.service.adapter.member.command;

import com.solvino.sunray.cmu.library.version_1_5.BTServiceApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.IOutputCommandListener;
import com.solvino.sunray.cmu.library.version_1_5.IOutputFileListener;
import com.solvino.sunray.service.adapter.member.Member;

public class RemoveCommand implements Command {

    private Member member;

    private int taskId;


    public RemoveCommand(final Member member, int id) {
        this.member = member;
        this.taskId = id;
    }


    @Override
    public boolean executeFile(final BTServiceApiHandler btServiceApiHandler, final IOutputFileListener fileListener) {
        // Cast to short to match the file id AddCommand used for the same member.
        btServiceApiHandler.deleteGroupMemberFile(taskId, (short) member.getDeviceId(), fileListener);
        return true;
    }

    @Override
    public boolean executeCommand(final BTServiceApiHandler btServiceApiHandler, final IOutputCommandListener commandListener) {
        return false;
    }
}
