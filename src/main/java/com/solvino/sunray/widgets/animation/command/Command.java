/*
 * A single action that command groups store and run later.
 */
package com.solvino.sunray.widgets.animation.command;

public interface Command {
    void execute();
}
