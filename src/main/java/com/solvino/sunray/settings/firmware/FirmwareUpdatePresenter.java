/*
 * Opens the firmware flow. After a successful download it tells the view and starts
 * TransmissionService with the update-firmware intent action.
 */
package com.solvino.sunray.settings.firmware;

import android.content.Context;
import android.content.Intent;

import com.solvino.sunray.communication.TransmissionService;
import com.solvino.sunray.mvp.BasePresenter;

public class FirmwareUpdatePresenter extends BasePresenter<FirmwareUpdateView> {

    public FirmwareUpdatePresenter(Context context) {
        super(context);
    }

    public void showEntryPage() {
        getView().showFWCheckAndDownloadPage();
    }

    /**
     * firmwareList carries the release notes passed from the download listener. A false result
     * does nothing here; the download presenter already shows the network error itself.
     */
    public void handleFWDownloadResult(boolean result, String versionName, String firmwareList) {
        if (result) {
            getView().showUpdateComplete(versionName, firmwareList);
            triggerToSyncNewFirmware(getContext());
        }
    }

    public void triggerToSyncNewFirmware(Context context) {
        Intent intent = new Intent(context, TransmissionService.class);
        intent.setAction("com.solvino.sunray.intent.action.UPDATE_FIRMWARE");
        context.startService(intent);
    }
}
