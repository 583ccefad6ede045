package com.solvino.sunray.cmu.library.version_1_5;

import com.solvino.sunray.cmu.service.task.utils.IonexCommonStruct;

/**
 * receives the ionex battery runtime info
 *
 */
public interface IIonexBatteryStatusListener {
    /**
     * Each event delivers one BatteryRunTimeInfo snapshot.
     */
    public void onBatteryRunTimeInfoEvent(IonexCommonStruct.BatteryRunTimeInfo batteryRunTimeInfo);
}
