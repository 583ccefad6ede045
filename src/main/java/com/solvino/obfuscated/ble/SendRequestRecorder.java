/*
 * Consumer that takes the subscription's Disposable and adds an APP_SEND_REQUEST response to a
 * caller-supplied list through NetworkCommandReporter.
 */
package com.solvino.obfuscated.ble;

import com.solvino.ccu.data.model.CommandState;
import com.solvino.ccu.data.model.VehicleControlResponse;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Records an APP_SEND_REQUEST response in the list when the request is subscribed to.
 */
public final class SendRequestRecorder<T> implements Consumer<Disposable> {
    /**
     * Caller-owned list that this class only passes on to the reporter.
     */
    public final List responses;

    @Override
    public final void accept(Disposable disposable) {
        // The disposable is not used, and each call adds one response whose other fields are null.
        NetworkCommandReporter.INSTANCE.addResponse(responses, new VehicleControlResponse(null, CommandState.APP_SEND_REQUEST, null, null));
    }

    public SendRequestRecorder(List list) {
        this.responses = list;
    }
}
