/*
 * Reports a time in milliseconds that command replay uses to order and space commands.
 */
package com.solvino.sunray.widgets.animation.command;

public interface Timestampable {
    long getTimestamp();
}
