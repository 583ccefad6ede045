/*
 * Serves as the context of the transmitter state machine. A Bluetooth listener registered in the
 * constructor forwards connection and data events to whichever TransmitterState is current. States
 * read the Bluetooth service, settings, device MAC, firmware version and a shared progress
 * notifier through it. It also builds one CreationBundle per installed dashboard bundle directory
 * and keeps the bundle for the current 1-based page index. Call initialize before the notifier is
 * needed, and onDestroy to unregister the listener.
 */
package com.solvino.sunray.communication.transmitter.backward.device_1_0;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.solvino.sunray.bundle.CreationBundle;
import com.solvino.sunray.cmu.library.task.DataTask;
import com.solvino.sunray.cmu.service.connection.SunrayBTService;
import com.solvino.sunray.cmu.service.connection.handler.listener.IOutputDataListener;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;
import com.solvino.sunray.cmu.service.connection.listener.DeprecatedBTListener;
import com.solvino.sunray.cmu.utils.SunrayCMUConstants;
import com.solvino.sunray.communication.notifier.Notifier;
import com.solvino.sunray.communication.notifier.NullNotifier;
import com.solvino.sunray.communication.notifier.StatusBarNotifier;
import com.solvino.sunray.communication.transmitter.utils.ITransmitter;
import com.solvino.sunray.dashboards.DashboardPosition;
import com.solvino.sunray.data.device.SunrayVersion;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;

import timber.log.Timber;

/**
 * Transmitter class (context) is responsible for data transmission
 * <p>
 * It holds the current transmitter state and forwards Bluetooth events to it.
 */
public class Transmitter implements ITransmitter {

    /**
     * Null until initialize is called; getNotifier returns a NullNotifier while it is null.
     */
    private Context context;
    private ISunrayBTConnectionManager.DEVICE_TYPE deviceType;
    private List<CreationBundle> pageBundles;
    private CreationBundle bundle;
    private AppSettings appSettings;
    private DashboardManager dashboardManager;
    /**
     * Replaced only through setState; it may be null, and while it is, incoming Bluetooth events
     * are dropped.
     */
    private TransmitterState currentState;
    private SunrayBTService sunrayBTService;
    /**
     * 1-based: setCurrentHandlingPageIndex(2) selects pageBundles.get(1). triggerInstall resets it
     * to 0.
     */
    private int currentHandlingPageIndex;
    /**
     * Created lazily and then reused, so every state updates the same progress notification.
     */
    private Notifier notifier;

    public Transmitter(
            SunrayBTService sunrayBTService,
            AppSettings appSettings,
            DashboardManager dashboardManager, ISunrayBTConnectionManager.DEVICE_TYPE deviceType) {
        this.sunrayBTService = sunrayBTService;
        this.appSettings = appSettings;
        this.dashboardManager = dashboardManager;
        this.deviceType = deviceType;
        // Registration happens at construction, so events can arrive before initialize or before
        // any state is set.
        sunrayBTService.addDeprecatedBTListener(mDeprecatedBTListener);
    }

    @Override
    public void initialize(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        sunrayBTService.removeBTListener(mDeprecatedBTListener);
    }

    /**
     * Clears pageBundles and rebuilds it with prepareCreationBundles. Always returns true; the
     * send result is only logged.
     */
    @Override
    public boolean triggerInstall() {
        // pageBundles is cleared under the lock because prepareCreationBundles returns early on a
        // non-null list. The rebuild therefore always rereads the bundle directories.
        synchronized (this) {
            pageBundles = null;
            prepareCreationBundles();
        }
        // Resetting the index to 0 makes the next setCurrentHandlingPageIndex with a nonzero page
        // reload the bundle from the rebuilt list.
        currentHandlingPageIndex = 0;
        // Sends the file-change notice as five bytes: the command code followed by four zeros.
        getSunrayBTService().sendBTData(
                new DataTask(
                        new byte[]{
                                SunrayCMUConstants.COMMAND_CODE.NOTICE_FILE_CHANGE.getCommandByteCode(),
                                0, 0, 0, 0,
                        }, new IOutputDataListener() {
                    @Override
                    public void onOutputDataSuccess() {
                        Timber.tag("peter").e("triggerInstall success");
                    }

                    @Override
                    public void onOutputDataFail() {
                        Timber.i("triggerInstall failed");
                    }

                    @Override
                    public void onOutputDataProgress(int progress) {

                    }
                }
        ));
        return true;
    }

    @Override
    public boolean triggerInstallIfPreviousFailed() {
        return false;
    }

    @Override
    public synchronized void setState(TransmitterState state) {
        if (currentState != null) {
            currentState.onExitState();
        }

        currentState = state;

        // the new state may be null
        if (currentState != null) {
            currentState.onEnterState();
        }
    }

    protected CreationBundle getBundle() {
        return bundle;
    }

    public int getCurrentHandlingPageIndex() {
        return currentHandlingPageIndex;
    }

    public void setCurrentHandlingPageIndex(int currentHandlingPageIndex) {
        // The same index returns early, so the bundle is not refetched even if pageBundles has
        // been rebuilt since.
        if (this.currentHandlingPageIndex == currentHandlingPageIndex) {
            return;
        }

        this.currentHandlingPageIndex = currentHandlingPageIndex;
        bundle = getShiftedPageBundle(currentHandlingPageIndex);
    }

    public int getCurrentBundleSize() {
        // Returns 0 when no bundle is selected; otherwise it returns the total size of the
        // bundle's files.
        return bundle != null ? lengthOf(bundle) : 0;
    }

    @Override
    public boolean isResourceTransferCompleted() {
        return false;
    }

    @Override
    public void abortInstallTasks() {

    }

    @Override
    public AppSettings getAppSettings() {
        return appSettings;
    }

    @Override
    public Context getAppContext() {
        return context;
    }

    @Override
    public SunrayBTService getSunrayBTService() {
        return sunrayBTService;
    }

    @Override
    public Notifier getNotifier() {
        // Before initialize, each call returns a new NullNotifier, so nothing done on it is kept.
        if (context == null) {
            return new NullNotifier();
        }
        if (notifier == null) {
            notifier = new StatusBarNotifier(context);
        }
        return notifier;
    }

    @Override
    public String getDeviceMac() {
        return sunrayBTService.getLinkedDeviceAddress();
    }

    @Override
    public SunrayVersion getSunrayVersion() {
        return appSettings.getFWVersion();
    }

    @Override
    public void setToBeInstalledFWVersion(final SunrayVersion sunrayVersion) {
        appSettings.setToBeInstalledFWVersion(sunrayVersion);
    }

    @Override
    public SunrayVersion getToBeInstalledFWVersion() {
        return appSettings.getToBeInstalledFWVersion();
    }

    /**
     * Utility functions
     */
    private CreationBundle getShiftedPageBundle(final int position) {
        synchronized (this) {
            if (pageBundles == null) {
                Timber.e("pageBundles is null");
                return null;
            }

            // With 3 bundles, position 3 returns get(2) and position 4 returns null.
            return pageBundles.size() >= position ? pageBundles.get(position - 1) : null;
        }
    }

    protected String getBundleOfDashboard(DashboardPosition position) {
        if (position == DashboardPosition.FIRST_DASHBOARD) {
            return appSettings.getPositionOneBundlePath();
        } else if (position == DashboardPosition.SECOND_DASHBOARD) {
            return appSettings.getPositionTwoBundlePath();
        } else if (position == DashboardPosition.THIRD_DASHBOARD) {
            return appSettings.getPositionThreeBundlePath();
        }

        // Any other position yields an empty string.
        return "";
    }

    private void prepareCreationBundles() {
        synchronized (this) {
            if (pageBundles != null) {
                return;
            }

            Timber.d("prepare pageBundles");
            pageBundles = new ArrayList<>();
            // Dashboards with an empty path or a missing or non-directory bundle are skipped, so
            // each later bundle shifts down one index.
            for (DashboardManager.Dashboard dashboard : dashboardManager.getDashboard()) {
                String bundlePath = dashboardManager.getInstalledCreationBundlePath(dashboard.getType());
                if (TextUtils.isEmpty(bundlePath)) {
                    continue;
                }
                File bundleFile = new File(bundlePath);
                if (!bundleFile.exists() || !bundleFile.isDirectory()) {
                    continue;
                }

                String[] files = bundleFile.list();
                CreationBundle creationBundle = new CreationBundle();
                Map<String, File> fileMap = new HashMap<>();
                for (String file : files) {
                    creationBundle.getFiles().add(file);
                    // A file with the cfg extension is keyed "creation", and other files are keyed
                    // by base name. For "logo.png" and "logo.jpg" both map to "logo", and the one
                    // listed last wins.
                    if (FilenameUtils.getExtension(file).equals("cfg")) {
                        fileMap.put("creation", new File(bundlePath, file));
                    } else {
                        fileMap.put(FilenameUtils.getBaseName(file), new File(bundlePath, file));
                    }
                }
                creationBundle.setFileMap(fileMap);

                pageBundles.add(creationBundle);
            }
        }

    }

    /**
     * Sums the sizes of all files in the bundle's file map, converting each size to an int before
     * adding it.
     */
    private int lengthOf(CreationBundle bundle) {
        int size = 0;

        Iterator<Map.Entry<String, File>> iter = bundle.getFilesIterator();
        while (iter.hasNext()) {
            Map.Entry<String, File> pairs = iter.next();
            File bundleFile = pairs.getValue();
            size += (int) FileUtils.size(bundleFile);
        }

        return size;
    }

    private DeprecatedBTListener mDeprecatedBTListener = new DeprecatedBTListener() {

        @Override
        public void onDataReceived(byte[] data) {
            // The hex form is also passed to the state, so each state gets the data in both forms.
            Timber.v("onDataReceived: %s", data == null ? "null" : GattUtils.bytesToHexString(data));
            if (currentState != null) {
                currentState.onBluetoothDataReceived(data, GattUtils.bytesToHexString(data));
            }
        }

        @Override
        public void onBTConnected(BluetoothDevice device) {
            Timber.d("onDeviceConnected");
            if (currentState != null) {
                currentState.onDeviceConnected(device);
            }
        }

        @Override
        public void onBTDisconnected(BluetoothDevice device) {
            Timber.d("onDeviceDisconnected");
            if (currentState != null) {
                currentState.onDeviceDisconnected(device);
            }
            // Runs after the state has handled the disconnect, so any pending firmware version to
            // install is cleared on each disconnect.
            setToBeInstalledFWVersion(null);
        }
    };

    @Override
    public ISunrayBTConnectionManager.DEVICE_TYPE getDeviceType() {
        return deviceType;
    }
}
