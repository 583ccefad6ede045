/*
 * Pairs a payload object with a Command that records a change to a keyed object: its kind (ADDED
 * 0, REMOVED 1 or CHANGED 2), the object's id, and a prevId stored exactly as given.
 */
package com.solvino.sunray.model.data;

public class CommandBasic<T> {

    public Command command;
    public T object;

    public CommandBasic(Command command, T object) {
        this.command = command;
        this.object = object;
    }

    public static class Command {
        public static final int ADDED = 0;
        public static final int REMOVED = 1;
        public static final int CHANGED = 2;

        public int commandType;
        public String objectId;
        public String prevId;

        public Command(String objectId, int commandType, String prevId) {
            this.objectId = objectId;
            this.commandType = commandType;
            this.prevId = prevId;
        }
    }
}
