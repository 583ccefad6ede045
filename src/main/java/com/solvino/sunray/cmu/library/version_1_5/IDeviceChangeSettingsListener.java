package com.solvino.sunray.cmu.library.version_1_5;

import com.solvino.sunray.cmu.service.task.utils.CommonStruct;

/**
 * Callback that gets the device's changeable settings when the device reports a change.
 */
public interface IDeviceChangeSettingsListener {
    public void onDeviceChangeSettings(CommonStruct.DeviceChangableSettings settings);
}
