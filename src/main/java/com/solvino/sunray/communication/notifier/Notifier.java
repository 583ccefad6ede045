/*
 * Contract for reporting progress of a per-page transfer: set the operation, start, update, then
 * stop.
 */
package com.solvino.sunray.communication.notifier;

public interface Notifier {
    void setOperation(int pageIndex, String title, long totalProgress);

    void start();

    void setProgress(long progress);

    void increaseProgress(long increment);

    void stop();

    int getPageIndex();
}
