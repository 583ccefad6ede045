/*
 * Answers the device's page query, handling only page 80, the resource update page. A
 * no-page-found reply tells the device there is nothing to update. That reply is sent when
 * resource OTA is unsupported, when the current resources are ready for the newest firmware, when
 * no version or zip is found, or when the total size is too large. Otherwise it sums the bytes to
 * be sent, starts the page-80 notifier and replies with the "resource_config" page and that total.
 * Each received message moves the state to ListenState, and a disconnect moves it to
 * PreconnectState.
 */
package com.solvino.sunray.communication.transmitter.backward.device_1_0;

import android.bluetooth.BluetoothDevice;

import com.solvino.sunray.R;
import com.solvino.sunray.cmu.library.task.DataTask;
import com.solvino.sunray.cmu.service.connection.handler.listener.IOutputDataListener;
import com.solvino.sunray.communication.transmitter.utils.ITransmitter;
import com.solvino.sunray.communication.transmitter.utils.ParseCommandUtils;
import com.solvino.sunray.communication.transmitter.utils.SendCommandUtils;
import com.solvino.sunray.data.device.SunrayVersion;
import com.solvino.sunray.ota.OTAManager;
import com.solvino.sunray.ota.utils.ResourceConfigs;
import com.solvino.sunray.utils.ZipManager;

import java.io.File;

import timber.log.Timber;

public class ResourceQueryState extends BaseState {

    public ResourceQueryState(ITransmitter context) {
        super(context);
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
        super.onDeviceDisconnected(device);
        getContext().setState(new PreconnectState(getContext()));
    }

    @Override
    public void onBluetoothDataReceived(byte[] hexBytes, String hexString) {
        super.onBluetoothDataReceived(hexBytes, hexString);
        // Any other page is only logged, with no reply to the device, but the state still moves to
        // ListenState.
        int pageNumber = ParseCommandUtils.resolvePageNumber(hexBytes);
        if (pageNumber == 80) {
            replyPageQuery(hexBytes, hexString);
        } else {
            Timber.w("not a resource config query, page: " + pageNumber);
        }
        getContext().setState(new ListenState(getContext()));
    }

    private void replyPageQuery(final byte[] hexByte, final String hexString) {
        // Reply "no page found" when the device does not support resource OTA
        OTAManager manager = new OTAManager();
        if (getContext().getSunrayVersion() == null
                || !OTAManager.isSupportResourceOta(getContext().getSunrayVersion(),
                getContext().getDeviceType())) {
            getContext().getSunrayBTService().sendBTData(
                    new DataTask(
                            SendCommandUtils.composeNoPageFoundResponse(80), null
                    )
            );
            return;
        }

        // The current firmware version is also the baseline for the resources; the check above
        // guarantees it is non-null here.
        SunrayVersion resourceVersion = getContext().getSunrayVersion();
        SunrayVersion newFirmwareVersion = manager.getNewFWVersion(getContext().getDeviceMac(),
                getContext().getSunrayVersion());
        Timber.d("current version: %s, new version : %s",
                resourceVersion == null ? "null" : resourceVersion.toString(),
                newFirmwareVersion != null ? newFirmwareVersion.toString() : "null");

        // compare with the newest version
        if (resourceVersion.isResourceReadyForNewVersion(newFirmwareVersion)) {
            getContext().getSunrayBTService().sendBTData(
                    new DataTask(
                            SendCommandUtils.composeNoPageFoundResponse(80), null
                    )
            );
            Timber.d("resource is new enough");
            return;
        }
        // A zip is fetched only when a newer firmware version exists.
        File targetFile = newFirmwareVersion != null ? manager.fetchResourceFile(newFirmwareVersion) : null;
        // no file for the new version, fall back to the target version if its resource version differs
        if (targetFile == null) {
            SunrayVersion targetFirmwareVersion = manager.getTargetSunrayVersion(resourceVersion);
            // The target version is used only when its resource major or minor number differs from
            // the current one: with current resources 1.2 and target 1.2 there is no fallback,
            // while with target 1.3 its zip is fetched.
            if (targetFirmwareVersion != null
                    && (resourceVersion.resourceMinorVersion != targetFirmwareVersion.resourceMinorVersion
                    || resourceVersion.resourceMajorVersion != targetFirmwareVersion.resourceMajorVersion)) {
                newFirmwareVersion = targetFirmwareVersion;
                targetFile = manager.fetchResourceFile(newFirmwareVersion);
            }
        }
        // The no-page reply here covers the case with neither a version nor a file; a version with
        // a missing zip falls through to onGetConfigFileError below.
        if (newFirmwareVersion == null && targetFile == null) {
            getContext().getSunrayBTService().sendBTData(
                    new DataTask(
                            SendCommandUtils.composeNoPageFoundResponse(80), null
                    )
            );
            return;
        }

        if (targetFile == null || !targetFile.exists()) {
            onGetConfigFileError();
            return;
        }

        // The config is looked up by device MAC and current version, not by the version chosen
        // above.
        ResourceConfigs resourceConfigs = manager.getTargetResourceConfig(
                getContext().getDeviceMac(), getContext().getSunrayVersion());
        if (resourceConfigs == null) {
            onGetConfigFileError();
            return;
        }

        // Same formula as the progress maximum in ResourceFileTransferState: uncompressed size of
        // the configured files plus twice the config file size.
        long totalBytes = ZipManager.getUncompressedFilesSize(targetFile.getAbsolutePath(), resourceConfigs, false)
                + manager.getTargetResourceConfigFileSize(getContext().getDeviceMac(), getContext().getSunrayVersion()) * 2L;
        // total size is sent as an int
        if (totalBytes > Integer.MAX_VALUE) {
            // For example, 3,000,000,000 bytes exceeds 2,147,483,647, so a no-page reply is sent
            // instead.
            Timber.e("total resources files size exceed limitation: " + totalBytes);
            getContext().getSunrayBTService().sendBTData(
                    new DataTask(
                            SendCommandUtils.composeNoPageFoundResponse(80), null
                    )
            );
            return;
        }
        // Puts the notifier on page 80, the page that ResourceFileTransferState checks before
        // starting its own operation.
        getContext().getNotifier().setOperation(80,
                getContext().getAppContext().getString(R.string.sending_resource_updates), totalBytes);
        getContext().getNotifier().start();

        // The reply names "resource_config" as the page file. totalBytes fits in an int after the
        // check above.
        getContext().getSunrayBTService().sendBTData(
                new DataTask(
                        SendCommandUtils.composePageQueryResponse(80,
                                "resource_config", (int) totalBytes, new byte[]{0}), new IOutputDataListener() {
                            @Override
                            public void onOutputDataSuccess() {
                            }

                            @Override
                            public void onOutputDataFail() {
                                Timber.w("send data failed for composeResourceUpdateResponse");
                            }

                            @Override
                            public void onOutputDataProgress(int progress) {
                            }
                        })
        );
    }

    /**
     * Replies no-page-found, then calls checkFWAndUpdate with a null argument.
     */
    private void onGetConfigFileError() {
        getContext().getSunrayBTService().sendBTData(
                new DataTask(
                        SendCommandUtils.composeNoPageFoundResponse(80), null
                )
        );
        OTAManager manager = new OTAManager();
        manager.checkFWAndUpdate(null);
    }

    @Override
    public void onEnterState() {
        super.onEnterState();
        Timber.i("Replying resources request...");
    }

}
