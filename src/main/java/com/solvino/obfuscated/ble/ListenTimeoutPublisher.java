/*
 * Reactive Streams publisher that fails at once for each subscriber. Every subscribe call records
 * an APP_FAIL_TO_LISTEN_COMMAND_STATE response for the stored commands through
 * NetworkCommandReporter, then ends the subscriber with a TaskException. So each subscriber adds
 * one more failure record.
 */
package com.solvino.obfuscated.ble;

import com.solvino.ccu.data.model.CommandState;
import com.solvino.ccu.data.model.VehicleControlResponse;

import java.util.List;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class ListenTimeoutPublisher<T> implements Publisher<VehicleControlResponse> {

    /**
     * The commands that the failure response is recorded against; the same list is used on every
     * subscribe.
     */
    public final List commands;

    // Records the failed listen for the commands, then signals the timeout to the subscriber.
    @Override
    public final void subscribe(Subscriber<? super VehicleControlResponse> it) {
        NetworkCommandReporter.INSTANCE.addResponse(commands, new VehicleControlResponse(null, CommandState.APP_FAIL_TO_LISTEN_COMMAND_STATE, null, null));
        it.onError(new TaskException("", "The source did not signal an event for 18000 milliseconds and has been terminated.", null));
    }

    public ListenTimeoutPublisher(List commands) {
        this.commands = commands;
    }
}
