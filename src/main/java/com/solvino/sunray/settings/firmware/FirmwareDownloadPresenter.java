/*
 * Drives the firmware check-and-download screen: it asks OTAManager whether the server has newer
 * firmware, downloads it, and reports progress and outcomes to a FirmwareDownloadView. Stored
 * update info in AppSettings, keyed by the connected device's MAC address, supplies the version to
 * show. BleManager supplies the device type, used to look for a firmware file already on the
 * phone. Results that leave this screen go through an OnFWDownloadedListener, which must be set
 * before downloadFW or finishFWUpdate for those events to reach anyone.
 */
package com.solvino.sunray.settings.firmware;

import android.content.Context;

import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.data.device.SunrayVersion;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.ota.OTAManager;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.utils.NetworkUtils;

import javax.inject.Inject;

import timber.log.Timber;

public class FirmwareDownloadPresenter extends BasePresenter<FirmwareDownloadView> {

    private OTAManager otaManager;

    /**
     * Share of the progress bar reached once the server check finishes; download progress then
     * fills the rest.
     */
    private static final int PROGRESS_CHECK_FINISH = 20;
    private static final int PROGRESS_DOWNLOAD_BASE = 20;

    @Inject
    AppSettings appSettings;

    @Inject
    BleManager bleManager;

    private OnFWDownloadedListener fwDownloadListener;

    public FirmwareDownloadPresenter(Context context) {
        super(context);
        // appSettings and bleManager stay null until the app component injects them on the next
        // line, so nothing in this constructor may use them.
        otaManager = new OTAManager();
        ((SunrayApplication)context.getApplicationContext()).getAppComponent().inject(this);
    }

    public SunrayVersion getNewSunrayVersion() {
        // Looks up stored update info for the current MAC address; with none saved the result is
        // null rather than an exception.
        return appSettings.getFWUpdateInfo(appSettings.getMacAddress()) == null ? null : appSettings.getFWUpdateInfo(appSettings.getMacAddress()).newVersion;
    }

    public String getNewSunrayVersionString() {
        SunrayVersion version = getNewSunrayVersion();
        if (version != null) {
            // Formats as major.minor, e.g. major 2 and minor 5 give "2.5"; null when no update
            // info is stored.
            return version.majorVersion + "." + version.minorVersion;
        }
        return null;
    }

    public void checkFirmwareUpdate() {
        // When offline, this does not fail at once: it checks whether an upgrade file for this
        // device type is already stored locally, and either way it returns without contacting the
        // server.
        if (!NetworkUtils.INSTANCE.isNetworkAvailable(getContext())) {
            if(otaManager.isLocalOTAResourceFileReadyForUpgrade(bleManager.getSunrayDeviceType())) {
                getView().highlightStepTwo(getNewSunrayVersionString());
                if (fwDownloadListener != null) {
                    fwDownloadListener.onNetworkErrorButFwFileExisted();
                }
            } else {
                getView().showNetworkError();
            }
            return;
        }

        // The dialog is hidden in every branch of onFWCheckFinish, so each check result clears it.
        getView().showWaitingDialog();
        otaManager.checkNewFWVersionOnServer(new OTAManager.FWUpdateListener() {
            @Override
            public void onFWCheckFinish(boolean success, boolean hasNewVersion, SunrayVersion newVersion, String releaseNote) {
                Timber.d("onFWCheckFinish success = " + success + ", hasUpdate = " + hasNewVersion + ", SunrayVersion = " + (newVersion == null ? "" : newVersion.getDisplayName()));
                if (!success) {
                    getView().hideWaitingDialog();
                    getView().showNetworkError();
                } else if (hasNewVersion){
                    getView().hideWaitingDialog();
                    getView().showNewFirmwareInformation(newVersion.getDisplayName());
                } else {
                    getView().hideWaitingDialog();
                    getView().showNoUpdate(newVersion == null ? "" : newVersion.getDisplayName());
                }
            }

            @Override
            public void onDownloadProgress(int progress) {
                Timber.d("onDownloadProgress %s", progress);
            }

            @Override
            public void onFWDownloadFinish(boolean success, String versionName, String releaseNote) {
                Timber.d("onFWDownloadFinish success = " + success + ", versionName = " + versionName);
            }
        });
    }

    public void downloadFW() {
        // Progress runs in three stages: 10 when the request starts, PROGRESS_CHECK_FINISH once
        // the check ends, then the download maps into the remaining range.
        getView().updateDownloadProgress(10);
        otaManager.checkFWAndUpdate(new OTAManager.FWUpdateListener() {
            @Override
            public void onFWCheckFinish(boolean success, boolean hasNewVersion, SunrayVersion newVersion, String releaseNote) {
                getView().updateDownloadProgress(PROGRESS_CHECK_FINISH);
            }

            @Override
            public void onDownloadProgress(int progress) {
                // Scales 0–100 into 20–100 with integer math, multiplying before dividing so small
                // values are not truncated to zero first: 50 gives 20 + 50*80/100 = 60, 100 gives
                // 100, and 1 gives 20.
                progress = PROGRESS_DOWNLOAD_BASE + (progress * (100 - PROGRESS_DOWNLOAD_BASE) / 100);
                getView().updateDownloadProgress(progress);
            }

            @Override
            public void onFWDownloadFinish(boolean success, String versionName, String releaseNote) {
                // On success the result reaches the host only through the listener; with no
                // listener set, a successful download is not reported.
                if (!success) {
                    getView().hideWaitingDialog();
                    getView().showNetworkError();
                } else if (fwDownloadListener != null) {
                    fwDownloadListener.onDownloaded(success, versionName, releaseNote);
                }
            }
        });
    }

    public void finishFWUpdate() {
        fwDownloadListener.onFinish();
    }

    public void setFWDownloadListener(OnFWDownloadedListener fwDownloadListener) {
        this.fwDownloadListener = fwDownloadListener;
    }

    /**
     * Callbacks to the host screen: a finished download, the offline case where a local firmware
     * file can still be used, and the end of the flow.
     */
    public interface OnFWDownloadedListener {
        void onDownloaded(boolean result, String versionName, String releaseNotes);
        void onNetworkErrorButFwFileExisted();
        void onFinish();
    }
}
