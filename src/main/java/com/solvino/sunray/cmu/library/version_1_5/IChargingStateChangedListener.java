package com.solvino.sunray.cmu.library.version_1_5;

import com.solvino.sunray.cmu.service.task.utils.CommonStruct;

/**
 * Callback that gets the new charging state each time it is reported.
 */
public interface IChargingStateChangedListener {
    public void onChargingStateChanged(CommonStruct.CHARGING_STATE chargingState);
}
