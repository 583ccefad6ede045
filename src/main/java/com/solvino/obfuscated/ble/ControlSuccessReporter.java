/*
 * RxJava consumer that passes each VehicleControlResponse it receives to
 * NetworkCommandReporter.reportSuccess, together with the command type, status and command list
 * fixed when it is built. One instance therefore reports every response it sees against the same
 * request data, and it keeps no state between calls.
 */
package com.solvino.obfuscated.ble;

import com.solvino.ccu.data.model.CommandControlStatus;
import com.solvino.ccu.data.model.CommandType;
import com.solvino.ccu.data.model.VehicleControlResponse;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class ControlSuccessReporter<T> implements Consumer<VehicleControlResponse> {

    public final CommandType commandType;
    public final CommandControlStatus status;
    public final List commands;

    @Override
    public void accept(VehicleControlResponse it) {
        NetworkCommandReporter reporter = NetworkCommandReporter.INSTANCE;
        String tid = it.getTid();
        // A null tid is replaced before the call, so reportSuccess is never given null for it.
        if (tid == null) {
            tid = "";
        }
        reporter.reportSuccess(tid, commandType, status, commands);
    }

    public ControlSuccessReporter(CommandType commandType, CommandControlStatus status,
                             List commands) {
        this.commandType = commandType;
        this.status = status;
        this.commands = commands;
    }
}
