/*
 * Holds records that pair an integer id with the listener to call back for an outgoing command.
 * There is one concrete kind for plain output and one abstract kind that also keeps the command
 * code, for commands that expect a reply. Each kind has a static lookup that scans a list for the
 * record with a given id.
 */
package com.solvino.sunray.cmu.service.task.utils;

import com.solvino.sunray.cmu.library.version_1_5.IOutputCommandListener;
import com.solvino.sunray.cmu.library.version_1_5.InOutputCommandWithObjectListener;

import java.util.List;

public class CommonCommandStruct {

    public static class OutputCommandStatus {
        protected int mId;
        protected IOutputCommandListener mListener;

        public OutputCommandStatus(int id, IOutputCommandListener listener) {
            mListener = listener;
            mId = id;
        }

        public IOutputCommandListener getListener() {
            return mListener;
        }

        public int getId() {
            return mId;
        }

        /**
         * Linear scan that returns the first record whose id matches, or null when none does; with
         * duplicate ids the earlier entry wins. A null list throws NullPointerException from the
         * for-each.
         */
        public static OutputCommandStatus getTargetStatus(List<OutputCommandStatus> statusList, int id) {
            OutputCommandStatus targetStatus = null;
            for (OutputCommandStatus status : statusList) {
                if (status.getId() == id) {
                    targetStatus = status;
                    break;
                }
            }
            return targetStatus;
        }

    }

    /**
     * Abstract, so lists hold concrete subclasses; it stores the command code alongside the id and
     * listener.
     */
    public static abstract class OutputCommandWithReplyStatus {
        protected int mId;
        private Sunray_1_5_Commands.COMMAND_CODE_1_5 mCommandCode;
        private InOutputCommandWithObjectListener mListener;

        public OutputCommandWithReplyStatus(Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode, int id, InOutputCommandWithObjectListener listener) {
            mCommandCode = commandCode;
            mId = id;
            mListener = listener;
        }

        public InOutputCommandWithObjectListener getListener() {
            return mListener;
        }

        public Sunray_1_5_Commands.COMMAND_CODE_1_5 getCommandCode() {
            return mCommandCode;
        }

        public int getId() {
            return mId;
        }

        /**
         * Same first-match-or-null search as the plain status lookup; for example, ids [3, 7, 7]
         * searched for 7 return the element at index 1.
         */
        public static OutputCommandWithReplyStatus getTargetStatus(List<OutputCommandWithReplyStatus> statusList, int id) {
            OutputCommandWithReplyStatus targetStatus = null;
            for (OutputCommandWithReplyStatus status : statusList) {
                if (status.getId() == id) {
                    targetStatus = status;
                    break;
                }
            }
            return targetStatus;
        }

    }

}
