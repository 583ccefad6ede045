/*
 * Runs firmware updates through the DFU library's base service and relays their progress to the
 * app's service event bus. onCreate registers a local broadcast receiver for the library's
 * progress, error and log actions and fetches the bus, and onDestroy unregisters the receiver.
 * Each progress or error broadcast is reduced to a code and passed to handleDfuProgressCode. That
 * method logs stage codes and sends FirmwareUpdateProgressEvents tagged NORDIC: the percentage
 * while updating, 101 on completion and -1 on error.
 */
package com.solvino.fwk.ble.v02.service.dfu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.solvino.fwk.ble.v02.bus.RxBus;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.FirmwareUpdateProgressEvent;
import com.solvino.fwk.ble.v02.bus.instance.NDBTServiceEventBus;

import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.error.GattError;

public class NDDfuService extends DfuBaseService{

    /**
     * Assigned in onCreate and used for every send in handleDfuProgressCode, so events can only go
     * out once onCreate has run.
     */
    private RxBus mNDBTServiceEventBus;

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return NDDfuNotificationActivity.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DLog.i("NDBleService","onCreate");
        LocalBroadcastManager.getInstance(this).registerReceiver(mDfuUpdateReceiver, makeDfuUpdateIntentFilter());
        mNDBTServiceEventBus = NDBTServiceEventBus.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DLog.i("NDBleService","onDestroy");
        // Pairs with the registration in onCreate. Without it, the LocalBroadcastManager singleton
        // would keep holding the receiver, and through it this service, after destruction.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mDfuUpdateReceiver);
    }

    private final BroadcastReceiver mDfuUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            // Progress broadcasts carry either a percentage or one of the library's PROGRESS_
            // stage constants in EXTRA_DATA. A missing extra reads as 0.
            if ("no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS".equals(action)) {
                final int progress = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_DATA", 0);
                int currentPart = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_PART_CURRENT", 1);
                int totalParts = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_PARTS_TOTAL", 1);
                DLog.d("NDBleService", String.format("nordic dfu progress: %d, currentPart: %d, totalParts: %d",
                        progress,
                        currentPart,
                        totalParts));
                handleDfuProgressCode(progress, currentPart, totalParts, false);


            } else if ("no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR".equals(action)) {
                final int error = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_DATA", 0);
                // isError set to true makes the default branch send -1 instead of the raw error
                // code.
                handleDfuProgressCode(error, 0, 0, true);
            }
        }
    };

    /**
     * Stage constants are matched first and are only logged, except PROGRESS_COMPLETED, which also
     * sends 101. Any other code reaches default, which sends it unchanged as the percentage, or
     * sends -1 for an error. For example, progress 42 gives an event carrying 42, while error 133
     * gives one carrying -1.
     */
    private void handleDfuProgressCode(int progressCode, int currentPart, int totalParts, boolean isError) {
        switch (progressCode){
            case DfuBaseService.PROGRESS_CONNECTING:
                DLog.i("NDBleService", "nordic dfu progress: PROGRESS_CONNECTING");
                break;
            case DfuBaseService.PROGRESS_STARTING:
                DLog.i("NDBleService", "nordic dfu progress: PROGRESS_STARTING");
                break;
            case DfuBaseService.PROGRESS_ENABLING_DFU_MODE:
                DLog.i("NDBleService", "nordic dfu progress: PROGRESS_ENABLING_DFU_MODE");
                break;
            case DfuBaseService.PROGRESS_VALIDATING:
                DLog.i("NDBleService", "nordic dfu progress: PROGRESS_VALIDATING");
                break;
            case DfuBaseService.PROGRESS_DISCONNECTING:
                DLog.i("NDBleService", "nordic dfu progress: PROGRESS_DISCONNECTING");
                break;
            case DfuBaseService.PROGRESS_COMPLETED:
                DLog.i("NDBleService", "nordic dfu progress: PROGRESS_COMPLETED");
                // 101 lies above every percentage, so listeners can tell completion apart from a
                // 100 percent progress event.
                mNDBTServiceEventBus.send(new FirmwareUpdateProgressEvent(101, FirmwareUpdateProgressEvent.FIRMWARE_TYPE.NORDIC));
                break;
            case DfuBaseService.PROGRESS_ABORTED:
                DLog.e("NDBleService", "nordic dfu progress: PROGRESS_ABORTED");
                break;
            default:
                if(isError) {
                    DLog.e("NDBleService", "nordic dfu error: " + getErrorMessage(progressCode));
                    mNDBTServiceEventBus.send(new FirmwareUpdateProgressEvent(-1, FirmwareUpdateProgressEvent.FIRMWARE_TYPE.NORDIC));
                }else {
                    mNDBTServiceEventBus.send(new FirmwareUpdateProgressEvent(progressCode, FirmwareUpdateProgressEvent.FIRMWARE_TYPE.NORDIC));
                }
                break;
        }
    }

    /**
     * Converts the complex error code into readable error message.
     */
    private static String getErrorMessage(int errorCode) {
        // Masking with ~0x3000 clears bits 12 and 13 before the number is printed, e.g. 0x1085
        // becomes 0x85, printed as 133. GattError.parse still receives the unmasked code.
        return GattError.parse(errorCode) + " (" + (errorCode & ~0x3000) + ")";
    }

	private static IntentFilter makeDfuUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS");
        intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR");
        intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_LOG");
        return intentFilter;
    }
}
