package com.solvino.devicestub;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Waits for a condition while running the main looper, where the app's GATT calls and Bluetooth
 * callbacks are posted (Robolectric's paused looper runs only when the test idles it). Robolectric's
 * clock moves with the time waited, so the app's delayed messages, on the main looper and on its
 * handler threads, come due as they would on a phone.
 */
public final class Await {

    private Await() {
    }

    public static boolean until(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
