/*
 * View contract that BtStandbyTimePresenter drives: it receives the device type and firmware
 * version that decide the offered standby choices, and then the currently stored choice.
 */
package com.solvino.sunray.settings.device;

import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.PreferenceSettings;
import com.solvino.sunray.data.device.SunrayVersion;
import com.solvino.sunray.mvp.BaseView;

interface BtStandbyTimeView extends BaseView {
    void showStandbyTimes(ISunrayBTConnectionManager.DEVICE_TYPE m3DeviceType, SunrayVersion sunrayVersion);

    void setBtStandbyTime(PreferenceSettings.SHUT_DOWN_TIME standbyTime);
}
