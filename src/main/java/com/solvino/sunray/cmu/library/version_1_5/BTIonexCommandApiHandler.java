/*
 * Gives callers the Ionex meter profile read and battery status listeners by delegating to a
 * SunrayIonexCommandHandler that component.inject sets in the constructor.
 */
package com.solvino.sunray.cmu.library.version_1_5;

import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.task.SunrayIonexCommandHandler;

import javax.inject.Inject;

public class BTIonexCommandApiHandler {

    @Inject
    SunrayIonexCommandHandler mIonexCommandHandler;

    public BTIonexCommandApiHandler(BTServiceComponent component) {
        component.inject(this);
    }

    public void getMeterProfile(IReadCommandListener readCommandListener) {
        // Each call wraps the caller's listener in a new GetMeterProfileStatus, so the handler
        // receives the wrapper and not the listener itself.
        mIonexCommandHandler.getMeterProfile(new SunrayIonexCommandHandler.GetMeterProfileStatus(readCommandListener));
    }

    public void addBatteryStatusListener(IIonexBatteryStatusListener listener) {
        // Battery listeners are held by the Ionex handler, and removeBatteryStatusListener undoes
        // this call.
        mIonexCommandHandler.addBatteryStatusListener(listener);
    }

    public void removeBatteryStatusListener(IIonexBatteryStatusListener listener) {
        mIonexCommandHandler.removeBatteryStatusListener(listener);
    }
}
