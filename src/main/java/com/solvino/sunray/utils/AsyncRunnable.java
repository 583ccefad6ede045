/*
 * Lets a caller block until a callback-style task delivers a value. wait hands a fresh
 * AtomicReference to run, and the task later calls finish from any thread, which stores the result
 * and wakes the waiter under the reference's lock. Waiting gives up after ten waits of 10 seconds,
 * then logs and returns null.
 */
package com.solvino.sunray.utils;

import java.util.concurrent.atomic.AtomicReference;

import timber.log.Timber;

public abstract class AsyncRunnable<T> {
    private static final int MAX_RETRY_COUNT = 10;
    private boolean isFail;

    protected abstract void run(final AtomicReference<T> reference);

    protected final void finish(final AtomicReference<T> reference, T v, boolean isFail) {
        synchronized (reference) {
            this.isFail = isFail;
            if (isFail == false && v == null) {
                throw new IllegalArgumentException("success finish but result is null");
            }
            reference.set(v);
            reference.notify();
        }
    }


    public static <T> T wait(AsyncRunnable<T> runnable) {
        AtomicReference<T> reference = new AtomicReference<>();
        runnable.run(reference);

        synchronized (reference) {
            int count = 0;
            // The reference is checked under the lock, so a finish that runs before the wait
            // starts is not missed.
            while (reference.get() == null && count < MAX_RETRY_COUNT &&
                    runnable.isFail == false) {
                try {
                    reference.wait(10000);
                } catch (InterruptedException ex) {
                }
                count++;
            }
        }

        if (runnable.isFail == false && reference.get() == null) {
            Timber.wtf(new Exception(), "infinite wait");
        }

        return reference.get();
    }
}
