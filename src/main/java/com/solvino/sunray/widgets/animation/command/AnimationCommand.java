/*
 * Base for recorded drawing changes, stamping each one with its creation time in milliseconds.
 */
package com.solvino.sunray.widgets.animation.command;

public abstract class AnimationCommand implements Command, Timestampable {
    private long timestamp;

    public AnimationCommand() {
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }
}
