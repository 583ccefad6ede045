/*
 * Turns a distance and angle into a BleManager.Destination with a rounded distance, an ETA and one
 * of eight direction sectors, then hands it to the injected BleManager. A single flag gates
 * sending: once sendDestinationUpdate accepts a destination, later calls are dropped until
 * onSetupDeviceResult fires or restartSending is called. The instance passes itself as the task
 * listener on each send, which is how the setup callbacks reach the flag.
 */
package com.solvino.sunray.service.adapter.navigation;

import android.content.Context;

import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.utils.DateTimeUtils;

import javax.inject.Inject;

import timber.log.Timber;

@Deprecated
public class NavigationAdapterImpl implements NavigationAdapter,
                                              BleManager.OnTaskListener{
    @Inject
    BleManager bleManager;

    /**
     * Divisor for the ETA: the distance is divided by it and rounded up, so 2500 gives
     * ceil(3.0012) = 4.
     */
    private static double AVE_SPEED = 833.0;
    /**
     * Starts true, so the first call after construction is sent.
     */
    private boolean canSendDataToBt = true;

    /**
     * The application context of the given context must be a SunrayApplication
     */
    public NavigationAdapterImpl(Context context) {
        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void restartSending() {
        this.canSendDataToBt = true;
    }

    @Override
    public void sendNavigationData(double distance, double angle) {
        // A negative distance is logged and dropped without touching the flag.
        if(distance < 0) {
            Timber.e("sendNavigationData. invalid parameters " + distance + ", " + angle);
            return;
        }

        if(!canSendDataToBt) return;

        BleManager.Destination destination = new BleManager.Destination();
        // Truncated toward zero, so 44.9 is sent as 44.
        destination.relativeAngle = (int) (angle);
        // Rounded up, then any result from 11 to 100 is raised to 100; 50.2 becomes 51 and then
        // 100, while 7.3 becomes 8 and is kept.
        destination.distance = (int) Math.ceil(distance);
        if (destination.distance <= 100 && destination.distance > 10) {
            destination.distance = 100;
        }

        destination.eta = (int) (Math.ceil(distance / AVE_SPEED));
        // Eight 45-degree sectors centred on 0, 45, 90 and so on; 30 gives 1, 300 gives 7, and
        // negative angles fall into 0.
        if (angle <= 22.5 || angle > 337.5) {
            destination.direction = 0;
        } else if (angle > 22.5 && angle <= 67.5) {
            destination.direction = 1;
        } else if (angle > 67.5 && angle <= 112.5) {
            destination.direction = 2;
        } else if (angle > 112.5 && angle <= 157.5) {
            destination.direction = 3;
        } else if (angle > 157.5 && angle <= 202.5) {
            destination.direction = 4;
        } else if (angle < 337.5 && angle >= 292.5) {
            destination.direction = 7;
        } else if (angle < 292.5 && angle >= 247.5) {
            destination.direction = 6;
        } else if (angle < 247.5 && angle >= 202.5) {
            destination.direction = 5;
        }

        Timber.d("---> Sending navigation data with ETA: " + destination.eta
                + " ,distance: " + destination.distance
                + " ,direction: " + destination.direction
                + " @ " + DateTimeUtils.getFormattedUpdateTime(System.currentTimeMillis()));

        if (bleManager.sendDestinationUpdate(destination, NavigationAdapterImpl.this)) {
            canSendDataToBt = false;
        }
    }

    @Override
    public void onSetupStart() {
        Timber.d("Setup started.");
    }

    @Override
    public void onSetupDeviceProgress(int index, int progress) {

    }

    @Override
    public void onSetupDeviceResult(int index, boolean success, Object object) {
        Timber.d("Setup @ %d : %s ", index, (success ? ": Succeed" : ": Failed"));
        // Any result, success or failure, reopens the gate.
        canSendDataToBt = true;
    }

    @Override
    public void onSetupEnd() {
        Timber.d("Setup ended.");
    }
}
