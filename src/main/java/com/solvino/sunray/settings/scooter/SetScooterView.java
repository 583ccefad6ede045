/*
 * Declares the calls SetScooterPresenter makes on its screen: showing the name, scooter info and
 * dashboard details, toggling the name edit, reset and firmware update controls, and opening the
 * name editor.
 */
package com.solvino.sunray.settings.scooter;

import com.solvino.sunray.cmu.service.task.utils.CommonStruct;
import com.solvino.sunray.mvp.BaseView;

public interface SetScooterView extends BaseView {

    void updateScooterName(String scooterName);

    void updateScooterInfo(String modelNo, String frameNo, int displacement);

    void updateSolvinoDashboard(CommonStruct.ScooterDeviceInfo deviceInfo,
                               boolean autoBrightnessAllowed,
                               int brightnessValue);

    void enableScooterNameEdit(boolean enabled);

    void enableFactoryReset(boolean enabled);

    void enableFirmwareUpdate(boolean enabled);

    void showEditScooterNameActivity();

}
