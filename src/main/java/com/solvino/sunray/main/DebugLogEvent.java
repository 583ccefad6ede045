/*
 * Carries one log string on the event bus; each setLogString call, including the one made by the
 * one-argument constructor, also writes that string to Timber at debug level.
 */
package com.solvino.sunray.main;

import timber.log.Timber;

public class DebugLogEvent {

    private String logString;

    //No Argument Contructor
    public DebugLogEvent() {
    }

    public DebugLogEvent(String logStr) {
        setLogString(logStr);
    }

    public String getLogString() {
        return logString;
    }

    public void setLogString(String logString) {
        Timber.d(logString);
        this.logString = logString;
    }
}
