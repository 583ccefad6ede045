/*
 * Callbacks the firmware download presenter uses to update its screen: step highlighting, download
 * progress, and the check results (new version, no update, network error).
 */
package com.solvino.sunray.settings.firmware;

import com.solvino.sunray.mvp.BaseView;

public interface FirmwareDownloadView extends BaseView {
    void highlightStepOne();
    void highlightStepTwo(String versionName);
    void highlightStepThree();

    /**
     * Receives an overall percentage from 0 to 100, already scaled by the presenter across the
     * check and download stages.
     */
    void updateDownloadProgress(int downloadProgress);
    void showNewFirmwareInformation(String versionString);
    void showNoUpdate(String versionName);
    void showNetworkError();

    void showWaitingDialog();
}
