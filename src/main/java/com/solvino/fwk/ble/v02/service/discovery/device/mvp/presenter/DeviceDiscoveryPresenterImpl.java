/*
 * Runs BLE device discovery on a private handler thread and reports results to the view on the
 * thread that created the presenter. onCreateComponent must be called first: it binds
 * mCallerHandler to the calling thread's looper and starts the worker thread. That thread's
 * PresenterHandler then runs every start, stop, device and destroy step in queue order. A start
 * subscribes to DeviceDiscoveryEventBus, begins adapter scanning and schedules a stop SCAN_PERIOD
 * later; each bus event is forwarded to the worker as a message, then posted to the view.
 * mSubscription doubles as the scan-running flag and is touched only on the worker thread.
 */
package com.solvino.fwk.ble.v02.service.discovery.device.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.solvino.fwk.ble.v02.NDBleAdapter;
import com.solvino.fwk.ble.v02.bus.events.discovery.DiscoveredDevicesEvent;
import com.solvino.fwk.ble.v02.bus.instance.DeviceDiscoveryEventBus;
import com.solvino.fwk.ble.v02.service.discovery.device.DiscoveredDevice;
import com.solvino.fwk.ble.v02.service.discovery.device.mvp.view.DeviceDiscoveryMvpView;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

public class DeviceDiscoveryPresenterImpl implements DeviceDiscoveryPresenter {

    private static final String TAG = DeviceDiscoveryPresenterImpl.class.getSimpleName();

    private static final String PRESENTER_HANDLER_THREAD_PREFIX = DeviceDiscoveryPresenterImpl.class.getSimpleName();

    /**
     * Message what codes, compared only against each other in PresenterHandler, so any four
     * distinct values work.
     */
    private static final int START_DISCOVERY_MSG = 73985;
    private static final int STOP_DISCOVERY_MSG = 73986;
    private static final int DESTROY_MSG = 73987;
    private static final int HANDLE_DISCOVERED_DEVICE_MSG = 73988;
    /**
     * 10 s, that is 10,000 ms, after which the delayed stop queued by startScanning ends the scan.
     */
    private static final long SCAN_PERIOD = TimeUnit.SECONDS.toMillis(10L);

    /**
     * Bound to the looper of the thread that calls onCreateComponent; every view callback is
     * posted through it.
     */
    private Handler mCallerHandler;
    private Handler mPresenterHandler;
    private Context mApplicationContext;
    private DeviceDiscoveryMvpView mDiscoveryView;
    /**
     * Non-null exactly while a scan runs; it makes a second start and a second stop return early.
     */
    private Subscription mSubscription;

    @Override
    public void onCreateComponent(DeviceDiscoveryMvpView deviceDiscoveryMvpView) {
        mDiscoveryView = deviceDiscoveryMvpView;
        // new Handler() needs a Looper on the current thread, so onCreateComponent must be called
        // from a looper thread such as the main thread.
        mCallerHandler = new Handler();
        mApplicationContext = mDiscoveryView.getContext().getApplicationContext();

        // A random UUID suffix gives each presenter instance's thread a distinct name.
        HandlerThread handlerThread = new HandlerThread(PRESENTER_HANDLER_THREAD_PREFIX + UUID.randomUUID());
        handlerThread.start();
        mPresenterHandler = new PresenterHandler(handlerThread.getLooper());
    }

    @Override
    public void onDestroyComponent() {
        // Drops any pending start, delayed stop and undelivered device messages, so only the stop
        // and destroy below remain, run in that order on the worker thread.
        mPresenterHandler.removeCallbacksAndMessages(null);

        Message stopScanningMsg = mPresenterHandler.obtainMessage(STOP_DISCOVERY_MSG);
        mPresenterHandler.sendMessage(stopScanningMsg);

        // Destroy is queued after the stop so the scan is torn down while mDiscoveryView is still
        // set.
        Message destroyMsg = mPresenterHandler.obtainMessage(DESTROY_MSG);
        mPresenterHandler.sendMessage(destroyMsg);
    }

    @Override
    public void startDiscovery() {
        // Only a queued start is dropped before the new start is queued; a pending delayed stop and
        // queued device messages are kept.
        mPresenterHandler.removeMessages(START_DISCOVERY_MSG);

        Message msg = mPresenterHandler.obtainMessage(START_DISCOVERY_MSG);
        mPresenterHandler.sendMessage(msg);
    }

    /**
     * Runs on the worker thread as the last queued message; quitting the looper ends the
     * HandlerThread, so this presenter cannot scan again.
     */
    private void onDestroy() {
        // Nulling the view makes any callbacks already posted to mCallerHandler return without
        // touching it.
        mDiscoveryView = null;
        mPresenterHandler.removeCallbacksAndMessages(null);
        mPresenterHandler.getLooper().quit();
    }

    private void startScanning() {
        // A start during a scan is ignored, so it neither resubscribes nor pushes back the pending
        // stop: the scan still ends 10 s after the first start.
        if(mSubscription != null) {
            return;
        }

        // Whatever thread the bus emits on, the callback only hands matching events to the worker
        // thread, so onDeviceDiscovered always runs there.
        mSubscription = DeviceDiscoveryEventBus.getInstance().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Other event types on the bus are ignored.
                if(o instanceof DiscoveredDevicesEvent) {
                    Message deviceFoundMsg = mPresenterHandler.obtainMessage(HANDLE_DISCOVERED_DEVICE_MSG);
                    deviceFoundMsg.obj = o;
                    mPresenterHandler.sendMessage(deviceFoundMsg);
                }
            }
        });

        NDBleAdapter.getInstance().startScanning(mApplicationContext);

        Message stopScanningMsg = mPresenterHandler.obtainMessage(STOP_DISCOVERY_MSG);
        // Bounds each scan to SCAN_PERIOD; onDestroyComponent removes this message and queues its
        // own stop instead.
        mPresenterHandler.sendMessageDelayed(stopScanningMsg, SCAN_PERIOD);
    }

    private void stopScanning() {
        if(mSubscription == null) {
            return;
        }

        // Unsubscribing first stops new device messages; ones already queued are still delivered
        // afterwards.
        mSubscription.unsubscribe();
        mSubscription = null;

        if(mDiscoveryView == null) {
            return;
        }

        NDBleAdapter.getInstance().stopScanning(mApplicationContext);

        // The view is reread inside the runnable because destroy may null it between posting here
        // and running on the caller thread.
        mCallerHandler.post(new Runnable() {
            @Override
            public void run() {
                DeviceDiscoveryMvpView view = mDiscoveryView;
                if(view == null) {
                    return;
                }

                view.onDiscoveryStopped();
            }
        });
    }

    /**
     * Runs on the worker thread and hands the device to the caller thread, where a view detached
     * in the meantime receives nothing.
     */
    private void onDeviceDiscovered(final DiscoveredDevice discoveredDevice) {
        mCallerHandler.post(new Runnable() {
            @Override
            public void run() {
                DeviceDiscoveryMvpView view = mDiscoveryView;
                if (view == null) {
                    return;
                }

                view.onNewDeviceDiscovered(discoveredDevice);
            }
        });
    }

    private class PresenterHandler extends Handler {

        public PresenterHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if(msg.what == START_DISCOVERY_MSG) {
                startScanning();
            } else if(msg.what == STOP_DISCOVERY_MSG) {
                stopScanning();
            } else if(msg.what == DESTROY_MSG) {
                onDestroy();
            } else if(msg.what == HANDLE_DISCOVERED_DEVICE_MSG) {
                // The cast holds because only the bus subscriber in startScanning sends this code,
                // and only with a DiscoveredDevicesEvent as obj.
                DiscoveredDevicesEvent event = (DiscoveredDevicesEvent) msg.obj;
                onDeviceDiscovered(event.getDevice());
            } else {
                // Unknown codes fall through to the default Handler behaviour.
                super.handleMessage(msg);
            }
        }
    }
}
