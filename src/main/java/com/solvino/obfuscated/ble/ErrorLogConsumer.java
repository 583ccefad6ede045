/*
 * Shared RxJava error consumer that logs the fixed message "error" at info level, whatever
 * throwable it receives.
 */
package com.solvino.obfuscated.ble;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class ErrorLogConsumer<T> implements Consumer<Throwable> {

    /**
     * The one shared instance, created in the static initializer.
     */
    public static final ErrorLogConsumer<Object> instance;

    @Override
    public void accept(Throwable throwable) {
        Timber.i("error");
    }

    static {
        instance = new ErrorLogConsumer<>();
    }
}
