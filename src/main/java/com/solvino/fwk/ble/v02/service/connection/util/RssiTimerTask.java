/*
 * A TimerTask that, once built, asks a BluetoothGatt for the remote RSSI every two seconds on its
 * own Timer thread; results arrive through the GATT callback.
 */
package com.solvino.fwk.ble.v02.service.connection.util;

import android.bluetooth.BluetoothGatt;

import java.util.Timer;
import java.util.TimerTask;

public class RssiTimerTask extends TimerTask {
    private BluetoothGatt mGatt;
    private Timer mRssiTimer;
    private static final int READ_RSSI_PERIOD = 2000;

    public RssiTimerTask(BluetoothGatt mGatt) {
        this.mGatt = mGatt;
        mRssiTimer = new Timer();
        // The constructor schedules the task itself, so the first read happens 2000 ms after
        // construction and then every 2000 ms, with no separate start call.
        mRssiTimer.schedule(this, READ_RSSI_PERIOD, READ_RSSI_PERIOD);
    }

    @Override
    public void run() {
        mGatt.readRemoteRssi();
    }

    @Override
    public boolean cancel() {
        // Also cancels the private Timer, which ends its background thread; without this the
        // thread would outlive the task.
        mRssiTimer.cancel();
        return super.cancel();
    }
}
