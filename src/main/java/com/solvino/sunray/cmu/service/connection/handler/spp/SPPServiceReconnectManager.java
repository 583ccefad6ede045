/*
 * Watches Bluetooth ACL link events for one target address and tells the connection manager when
 * that device has connected and then disconnected. An ACL connect sets a flag; the next ACL
 * disconnect posts onTargetAclReconnected(null) to the constructing thread's Handler and clears
 * it. onSocketConnected also clears the flag, so a link that reached a socket connection does not
 * report on its later disconnect. The constructor opens an RFCOMM server socket under the SPP
 * service record, but run only logs and never accepts on it; cancel unregisters the receiver,
 * closes that socket and interrupts the thread.
 */
package com.solvino.sunray.cmu.service.connection.handler.spp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.solvino.fwk.ble.v02.service.bt.uuid.BTServices;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISPPConnectionManager;

import java.io.IOException;

public class SPPServiceReconnectManager extends Thread {

    private static final boolean IS_RECONNECT_BY_ACCEPT_SOCKET = false;

    private static final String TAG = SPPServiceReconnectManager.class.getSimpleName();
    private Handler mCallerHandler;
    private String mTargetAddress;
    /**
     * Set by an ACL connect from the target and cleared by the next reported disconnect or by
     * onSocketConnected; it is read and written only under the instance lock.
     */
    private boolean mIsAclConnectedRecent;

    /**
     * Null when listening failed; closeServerSocket returns early then.
     */
    private final BluetoothServerSocket mServerSocket;
    ISPPConnectionManager mSPPConnectionManager;
    private Context mContext;

    private BroadcastReceiver mConnectStatusChangeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device == null) {
                DLog.i(TAG, "device is null!");
                return;
            }

            String address = device.getAddress();
            // Events from any other device are ignored, as are intents with no device extra.
            if (!address.equals(mTargetAddress)) {
                DLog.v(TAG, "connected to non-target device, address: " + address + ", target: " + mTargetAddress);
                return;
            }

            if (intent.getAction().equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                DLog.d(TAG, "connected to target device, address: " + address);
                // Locks the outer instance, the same monitor that onSocketConnected uses.
                synchronized (SPPServiceReconnectManager.this) {
                    mIsAclConnectedRecent = true;
                }
            } else if (intent.getAction().equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                DLog.d(TAG, "disconnected to target device, address: " + address);
                synchronized (SPPServiceReconnectManager.this) {
                    if (mIsAclConnectedRecent) {
                        // The callback runs on mCallerHandler's thread, once per
                        // connect-then-disconnect pair, since the flag is cleared right after
                        // posting.
                        mCallerHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mSPPConnectionManager.onTargetAclReconnected(null);
                            }
                        });
                        mIsAclConnectedRecent = false;
                    }
                }
            }

        }
    };

    public SPPServiceReconnectManager(ISPPConnectionManager mgr, Context context, String targetAddress) {
        mSPPConnectionManager = mgr;
        mTargetAddress = targetAddress;
        // Binds to the constructing thread's Looper; on a thread without one this throws.
        mCallerHandler = new Handler();
        mContext = context;

        BluetoothServerSocket tmp = null;

        try {
            tmp = BluetoothAdapter.getDefaultAdapter().listenUsingRfcommWithServiceRecord(TAG,
                    BTServices.SPP.SERVER_SERVICE);
        } catch (IOException e) {
            DLog.e(TAG, "initiate BluetoothServerSocket failed", e);
        }
        mServerSocket = tmp;

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // Registered on the application context, so it keeps receiving until cancel unregisters
        // it.
        mContext.getApplicationContext().registerReceiver(mConnectStatusChangeBroadcastReceiver, filter);

    }

    @Override
    public void run() {
        DLog.d(TAG, "no need to accept incoming socket for reconnect mechanism.");
    }

    public void onSocketConnected() {
        synchronized (this) {
            mIsAclConnectedRecent = false;
        }
    }

    public void cancel() {
        // cancel should run only once: unregistering a receiver that is no longer registered
        // throws IllegalArgumentException.
        mContext.getApplicationContext().unregisterReceiver(mConnectStatusChangeBroadcastReceiver);
        closeServerSocket();
        this.interrupt();
    }

    private void closeServerSocket() {
        if (mServerSocket == null) {
            return;
        }
        try {
            mServerSocket.close();
        } catch (IOException e) {
            DLog.w(TAG, Log.getStackTraceString(e));
        }
    }
}
