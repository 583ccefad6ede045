/*
 * Notifier whose methods all do nothing, for callers that need a Notifier but show no progress.
 */
package com.solvino.sunray.communication.notifier;

public class NullNotifier implements Notifier {

    @Override
    public void setOperation(int pageIndex, String title, long totalProgress) {

    }

    @Override
    public void start() {

    }

    @Override
    public void setProgress(long progress) {

    }

    @Override
    public void increaseProgress(long increment) {

    }

    @Override
    public void stop() {

    }

    @Override
    public int getPageIndex() {
        // Reports page 0, not StatusBarNotifier's invalid index 255.
        return 0;
    }
}
