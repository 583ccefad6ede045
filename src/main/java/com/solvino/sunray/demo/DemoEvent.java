package com.solvino.sunray.demo;

/**
 * A step of the demo navigation, posted on the event bus between the demo screen and
 * NavigationScheduler: the scheduler reports preparing (with its percentage), prepared and
 * restart; the screen asks to start (with or without repeat) and to resume.
 */
public class DemoEvent {
    public static final int STATE_PREPARED = 1;
    public static final int STATE_RESUME = 2;
    public static final int STATE_START = 102;
    public static final int STATE_RESTART = 104;
    public static final int STATE_PREPARING = 105;

    public final int state;
    public int preparePercentage;
    public boolean shouldRepeat;

    public DemoEvent(int state) {
        this.state = state;
    }
}
