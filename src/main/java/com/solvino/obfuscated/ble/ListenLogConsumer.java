/*
 * Shared RxJava consumer that logs each VehicleControlResponse it receives at debug level, with
 * the prefix "after listen: ".
 */
package com.solvino.obfuscated.ble;

import com.solvino.ccu.data.model.VehicleControlResponse;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class ListenLogConsumer<T> implements Consumer<VehicleControlResponse> {

    public static final ListenLogConsumer<VehicleControlResponse> instance;

    @Override
    public void accept(VehicleControlResponse it) {
        // String concatenation uses the response's toString, or prints "null" if the response is
        // null.
        Timber.d("after listen: " + it);
    }

    static {
        instance = new ListenLogConsumer<>();
    }
}
