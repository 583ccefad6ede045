/*
 * Screen actions FirmwareUpdatePresenter drives: showing the check-and-download page and reporting
 * a completed update.
 */
package com.solvino.sunray.settings.firmware;

import com.solvino.sunray.mvp.BaseView;

public interface FirmwareUpdateView extends BaseView {
    void showFWCheckAndDownloadPage();

    void showUpdateComplete(String versionName, String firmwareList);
}
