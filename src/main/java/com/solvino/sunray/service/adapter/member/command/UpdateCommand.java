/*
 * Sends display positions for a list of members, one handler call per member with its device id
 * and x and y. Unlike the other commands it holds the shared task id counter rather than a fixed
 * id, so ids are drawn when the command runs.
 */
package com.solvino.sunray.service.adapter.member.command;

import com.solvino.sunray.cmu.library.version_1_5.BTServiceApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.IOutputCommandListener;
import com.solvino.sunray.cmu.library.version_1_5.IOutputFileListener;
import com.solvino.sunray.service.adapter.member.Member;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

public class UpdateCommand implements Command {

    private List<Member> members;

    /**
     * Shared with MemberAdapterImpl, so increments here advance the same sequence that add and
     * remove commands draw from.
     */
    private AtomicInteger taskId;

    public List<Member> getMembers() {
        return members;
    }

    public UpdateCommand(final List<Member> members, AtomicInteger atomicInteger) {
        this.members = members;
        this.taskId = atomicInteger;
    }

    @Override
    public boolean executeFile(BTServiceApiHandler btApiHandler, IOutputFileListener listener) {
        return false;
    }

    @Override
    public boolean executeCommand(final BTServiceApiHandler btServiceApiHandler, final IOutputCommandListener listener) {
        Timber.d("execute " + members.size());
        BTServiceApiHandler.MemberPositionInfo info;

        // Each member draws its own task id at send time; the command returns true after every
        // member is handed to the handler.
        for (Member member: members) {
            info = new BTServiceApiHandler.MemberPositionInfo(member.getDeviceId(),
                    member.getDisplayX(), member.getDisplayY());
            btServiceApiHandler.sendGroupMemberUpdate(taskId.getAndIncrement(), info, listener);
        }

        return true;
    }

}
