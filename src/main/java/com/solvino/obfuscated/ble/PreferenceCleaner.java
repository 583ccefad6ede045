/*
 * Single operation whose work and outcome are reported through an RxJava Completable.
 */
package com.solvino.obfuscated.ble;

public interface PreferenceCleaner {
    io.reactivex.Completable clean();
}
