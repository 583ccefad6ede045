/*
 * Runs one Bluetooth LE GATT connection at a time as an Android started service. Start intents
 * carry an address to connect or disconnect, and requests for any other address are queued in a
 * static list while a device is being served. Every connection step goes through GattMainHandler.
 * The GATT callback, the broadcast receivers and the service methods post integer messages to it,
 * and handleMessage drives mConnectStatus through connect, timeout, up to three retries, service
 * discovery, task processing, disconnect and close. Once connected, an NDBTConnection component
 * receives the forwarded GATT callbacks and reports task results back through
 * updateConnectionQualityStatus. Closing stops the service, and the destroy message closes the
 * GATT client and starts the next queued address.
 */
package com.solvino.fwk.ble.v02.service.connection;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.pelnetro.iv01.cmu.event.CmuErrorCode;
import com.pelnetro.iv01.cmu.event.CmuEvent;
import com.pelnetro.iv01.cmu.event.CmuEventConstants;
import com.pelnetro.iv01.cmu.utils.DLog;
import com.solvino.fwk.ble.v02.bus.events.gatt.connection.GattConnectionStatusChangeEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskCompletedEvent;
import com.solvino.fwk.ble.v02.library.handler.SimpleDevice;
import com.solvino.fwk.ble.v02.ottoBus.NDBTEventBus;
import com.solvino.fwk.ble.v02.service.connection.mvp.component.NDBTServiceComponent;
import com.solvino.fwk.ble.v02.service.connection.util.CMUUtils;
import com.solvino.fwk.ble.v02.service.connection.util.RssiTimerTask;
import com.solvino.fwk.ble.v02.utils.CMUConstants;
import com.solvino.fwk.ble.v02.utils.ServiceConfiguration;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class NDBTService extends Service implements NDBTServiceComponent {

	public static final boolean IS_BT_SUPPORTED = true;
	public static final boolean IS_BLE_SUPPORTED = true;
	/**
	 * Gates the delayed service discovery that mBondingBroadcastReceiver schedules once the served
	 * device finishes bonding.
	 */
	public static final boolean IS_BLE_DISCOVERY_MECHANISM = IS_BLE_SUPPORTED;

	private static final String TAG = "NDBTService";
	/**
	 * Each code names one step of GattMainHandler's state machine. The values must stay distinct
	 * because handleMessage switches on them and hasMessages/removeMessages match by code.
	 */
	private static final int MSG_CREATE = 1;
	private static final int MSG_STOP_SELF_SERVICE = 139764;
	private static final int MSG_DESTROY = 139775;

	private static final int GATT_CONNECT_MSG = 139521;
	private static final int GATT_DISCOVER_SERVICES_DELAY_MSG = 139522;
	private static final int GATT_CLOSE_CONNECTION_MSG = 139523;
	/**
	 * 139523 + 1 gives 139524, which sits just below GATT_DISCONNECT_MSG (139525). Changing either
	 * value must keep the two apart.
	 */
	private static final int GATT_CLOSE_CONNECTION_DELAY_MSG =	GATT_CLOSE_CONNECTION_MSG + 1;
	private static final int GATT_DISCONNECT_MSG = 139525;
	private static final int GATT_REQUEST_DISCONNECT = 139526;
    private static final int GATT_STATE_SERVICE_DISCOVERED = 139682;
    private static final int GATT_STATE_READ_RSSI = 139683;
    private static final int GATT_STATE_DISCONNECTED = 139695;
    private static final int GATT_DISCONNECT_FOR_RETRY_MSG = 139537;
    private static final int GATT_RECONNECT_MSG = 139538;
	private static final int MSG_TASK_COMPLETE = 139763;
	private static final int MSG_TASK_START_SERVICE = 139762;
	private static final int MSG_TASK_CREATE = 139761;
	private static final int GATT_CONNECT_TIMEOUT = 139759;
	private static final int GATT_ERROR_MSG = 139758;
	private static final int GATT_CONNECT_ERROR_MSG = 139757;
	private static final int GATT_STATE_CONNECTED = 139681;

	/**
	 * Intent extra keys read by onStartCommand. startCommandConnectDevice and
	 * startCommandDisconnectDevice write the connect, scanned, N2 and disconnect keys.
	 */
	public static final String SERVICE_CONFIG_EXTRA_NAME = "service_config";
	public static final String DISCONNECT_CONNECTION_EXTRA_NAME = "disconnect_connection";
	public static final String COMMAND_CONNECT_DEVICE_ADDRESS = "cmd_connect_device_address";
	public static final String COMMAND_DISCONNECT_DEVICE_ADDRESS = "cmd_disconnect_device_address";
	public static final String DEVICE_IS_SCANNED = "device_is_scanned";
	public static final String DEVICE_IS_N2_BLOCK = "device_is_n2_block";
	final int DELAY_GATT_CONNECT_TIMEOUT_MS = 10000;
	/**
	 * Starts at 10 000 ms and is raised to 30 000 ms for scanned devices in GATT_CONNECT_MSG.
	 * Nothing here sets it back, so the longer value holds for the rest of this service instance.
	 */
	private int delayGattConnectTimeout = DELAY_GATT_CONNECT_TIMEOUT_MS;
	/**
	 * Assigned only in onStartCommand, and only while it is still null, so one instance serves one
	 * device and a different address is queued instead of replacing it.
	 */
	private BluetoothDevice bluetoothDevice;
	//provide the service configuration into every component of mvp
	private static ServiceConfiguration mServiceConfiguration; 

	private NDBTServiceForegroundNotifier mGattServiceNotifier;
	private GattMainHandler gattMainHandler;

	/**
	 * Becomes started once the remote device is obtained and stopped in onDestroy. It gates
	 * notifier updates and the null-intent check in onStartCommand.
	 */
	private CMUConstants.GattServiceState mGattServiceState = CMUConstants.GattServiceState.stopped;
	/**
	 * Remembers whether the last task failed, so the notifier changes only on a transition and not
	 * on every result.
	 */
	private boolean isCommunicationStable = true;
	private boolean mIsBluetoothOnChangeRegistered = false;
	/**
	 * Placeholder with an empty address and isScanned false, so a device with no real info takes
	 * the default timeout path.
	 */
	private SimpleDevice deviceInfo = new SimpleDevice("", "", false, false);

	/**
	 * Creates a SERVE configuration on first read when neither setServiceConfiguration nor a
	 * service_config intent extra supplied one.
	 */
	public static ServiceConfiguration getServiceConfiguration() {
		if ( null == mServiceConfiguration ) {
			mServiceConfiguration = new ServiceConfiguration(ServiceConfiguration.SERVICE_TYPE.SERVE, true );
		}
		return mServiceConfiguration;
	}

	/**
	 * FIFO of addresses that arrived while another device was being served. It is static, so it
	 * outlives the instance that is destroyed, and MSG_DESTROY hands its head to a fresh start
	 * command.
	 */
	static private ArrayList<SimpleDevice> cmuToConnectList = new ArrayList<>();

	public static void addCmuToConnectList (SimpleDevice simpleDevice) {
		cmuToConnectList.add(simpleDevice);
	}

	/**
	 * Returns null on an empty list. Otherwise it removes the head, so [A, B] yields A and leaves
	 * [B].
	 */
	public static SimpleDevice popCmuToConnectList() {
		if (cmuToConnectList.size() == 0) {
			return null;
		} else {
			return cmuToConnectList.remove(0);
		}
	}

	public static void setServiceConfiguration(ServiceConfiguration serviceConfiguration) {
		NDBTService.mServiceConfiguration = serviceConfiguration;
	}

	/**
	 * Sends an explicit start intent; startService creates the service if needed and delivers the
	 * intent to onStartCommand.
	 */
	public static void startCommandConnectDevice(Context context, String macAddress, boolean isScanned, boolean isN2Block) {
		final Intent intent = new Intent(context, NDBTService.class);
		intent.putExtra(NDBTService.COMMAND_CONNECT_DEVICE_ADDRESS, macAddress);
		intent.putExtra(NDBTService.DEVICE_IS_SCANNED, isScanned);
		intent.putExtra(NDBTService.DEVICE_IS_N2_BLOCK, isN2Block);
		context.startService(intent);
	}

	/**
	 * The intent carries no connect address, so onStartCommand falls through to its disconnect
	 * branch.
	 */
	public static void startCommandDisconnectDevice(Context context, String macAddress) {
		final Intent intent = new Intent(context, NDBTService.class);
		intent.putExtra(NDBTService.COMMAND_DISCONNECT_DEVICE_ADDRESS, macAddress);
		context.startService(intent);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// The service is start-only; it cannot be bound.
		return null;
	}

	@Override
	public void onCreate() {
		// The handler must exist before anything posts to it. MSG_CREATE registers the bond and
		// pairing receivers on the handler's first pass, and registering on the bus lets
		// onTaskCompletedEvent receive events.
		super.onCreate();

		gattMainHandler = new GattMainHandler();
		gattMainHandler.sendEmptyMessage(MSG_CREATE);

		//register receiver
		registerBluetoothChangeReceiver();

		NDBTEventBus.getInstance().register(this);
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		DLog.i(TAG, String.format("onStartCommand [%d] %s", startId, String.valueOf(this)));

		// Extract the configuration first
		if (intent == null) {
			// A null intent is the system restarting a sticky service. If no device was ever
			// started here there is nothing to resume, so START_NOT_STICKY keeps it from being
			// restarted again.
			if (mGattServiceState != CMUConstants.GattServiceState.started) {
				if (bluetoothDevice == null ) {
					DLog.w(TAG, "bluetoothDevice is null.");

					return Service.START_NOT_STICKY;
				}
			}
		} else {
			// A configuration passed in the intent replaces the static one shared by every
			// component.
			final ServiceConfiguration serviceConfiguration = intent.getParcelableExtra(SERVICE_CONFIG_EXTRA_NAME);
			if (serviceConfiguration != null) {
				NDBTService.mServiceConfiguration = serviceConfiguration;
			}

			//abort the connection
			boolean disconnectConnection = intent.getBooleanExtra(DISCONNECT_CONNECTION_EXTRA_NAME, false);

			// A true disconnect_connection extra throws IllegalAccessError, so callers must use
			// COMMAND_DISCONNECT_DEVICE_ADDRESS to end a connection.
			if (disconnectConnection) {
				throw new IllegalAccessError("obsolete code");
			}

			final String macAddress = intent.getStringExtra(NDBTService.COMMAND_CONNECT_DEVICE_ADDRESS);
			final boolean isScanned = intent.getBooleanExtra(NDBTService.DEVICE_IS_SCANNED, false);
			final boolean isN2Block = intent.getBooleanExtra(NDBTService.DEVICE_IS_N2_BLOCK, false);

			// There are three cases. The same address as the served device re-sends
			// GATT_CONNECT_MSG, which re-posts the connected event if already connected. A
			// different address is queued. With no device yet, the address becomes the served
			// device.
			if (macAddress != null) {
				if (bluetoothDevice != null) {
					if (macAddress.equals(bluetoothDevice.getAddress())) {
						DLog.w(TAG, String.format("!! Send GATT_CONNECT_MSG for (%s) again", macAddress));
						gattMainHandler.sendEmptyMessage(GATT_CONNECT_MSG);
					} else {
						DLog.w(TAG, String.format("!! Connecting(%s). addCmuToConnectList (%s) isScanned(%s) isN2(%s)",
								bluetoothDevice.getAddress(),
								macAddress,
								String.valueOf(isScanned),
								String.valueOf(isN2Block)));
						addCmuToConnectList(new SimpleDevice(macAddress, "", isScanned, isN2Block));
					}
				} else {
					DLog.d(TAG, String.format("getting remote device (%s) isScanned(%s) isN2(%s)", macAddress, String.valueOf(isScanned), String.valueOf(isN2Block)));
					// Once set here, bluetoothDevice is never replaced, so later connect requests
					// for other addresses only reach the queue.
					bluetoothDevice = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getRemoteDevice(macAddress);
					if (bluetoothDevice != null) {
						deviceInfo = new SimpleDevice(macAddress, "", isScanned, isN2Block);
						DLog.i(TAG, String.format("Got remote device (%s)", macAddress));
						// The state and foreground notifier are set before the connect message, so
						// later handler steps see started and can update the notifier.
						mGattServiceState = CMUConstants.GattServiceState.started;
						mGattServiceNotifier = new NDBTServiceForegroundNotifier(this);
						mGattServiceNotifier.showStart(bluetoothDevice);

						gattMainHandler.sendEmptyMessage(GATT_CONNECT_MSG);
					} else {
						DLog.e(TAG, String.format("Failed to get remote device (%s)", macAddress));
					}
				}

			} else {
				// With no connect address, a disconnect address is checked. Queued entries for it
				// are dropped first, and the live connection is disconnected only when it matches,
				// or when no device is set.
				final String deviceAddress = intent.getStringExtra(NDBTService.COMMAND_DISCONNECT_DEVICE_ADDRESS);
				if (deviceAddress != null) {
					DLog.i(TAG, String.format("Disconnect on purpose (%s)", deviceAddress));
					// Iterates backwards so a removal does not shift entries not yet visited. For
					// [A, B, A] removing A: i=2 gives [A, B], i=1 keeps B, i=0 gives [B].
					for (int i = cmuToConnectList.size() - 1; i >= 0; i--) {
						if (deviceAddress.equals(cmuToConnectList.get(i).getMacAddress())) cmuToConnectList.remove(i);
					}
					if (gattMainHandler != null && (bluetoothDevice == null || deviceAddress.equals(bluetoothDevice.getAddress()))) gattMainHandler.sendEmptyMessage(GATT_DISCONNECT_MSG);
				}
			}
		}

		// Sticky, so the system restarts the service with a null intent, which the branch above
		// handles.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Posted to the same thread that runs onDestroy, so MSG_DESTROY is handled only after this
		// method returns. By then the state is stopped and the bus is unregistered.
		gattMainHandler.sendEmptyMessage(MSG_DESTROY);
	
		DLog.i(TAG, String.format("onDestroy %s", String.valueOf(this)));
		super.onDestroy();

		mGattServiceState = CMUConstants.GattServiceState.stopped;

		//unregister receiver
		unregisterBluetoothChangeReceiver();

		NDBTEventBus.getInstance().unregister(this);
	}

	@Subscribe
	public void onTaskCompletedEvent(TaskCompletedEvent taskCompletedEvent){
		NDBTEventBus.getInstance().post(new CmuEvent<>("Cmu_Task_Completed", taskCompletedEvent));
	}

	@Override
	public void onGattConnectionStatusChangeEvent(GattConnectionStatusChangeEvent ev) {
		NDBTEventBus.getInstance().post(ev);
	}

	@Override
	public void restartGattService() {

		// Any call throws IllegalAccessError.
		throw new IllegalAccessError("obsolete code");
	}

	/**
	 * Holds all mutable connection state. It is built with no looper argument in onCreate, so it
	 * runs on the service's main thread, and state changes happen one message at a time in posting
	 * order.
	 */
	private class GattMainHandler extends Handler{

		/**
		 * Used only to turn the pairing request's variant extra into a log name.
		 */
		private static final int PAIRING_VARIANT_PIN = 0;
		private static final int PAIRING_VARIANT_PASSKEY = 1;
		private static final int PAIRING_VARIANT_PASSKEY_CONFIRMATION = 2;
		private static final int PAIRING_VARIANT_CONSENT = 3;
		private static final int PAIRING_VARIANT_DISPLAY_PASSKEY = 4;
		private static final int PAIRING_VARIANT_DISPLAY_PIN = 5;
		private static final int PAIRING_VARIANT_OOB_CONSENT = 6;
		/**
		 * Wait in milliseconds before discoverServices, both after MSG_TASK_CREATE and after
		 * bonding completes.
		 */
		private static final int DISCOVER_SERVICES_DELAY = 500;
		private Context mContext;
		/**
		 * Moves from None to tryToConnect, connected, processingTask and completedTask, with
		 * disconnected and closing as terminal states. Only None lets GATT_CONNECT_MSG open a new
		 * connection.
		 */
		private CMUConstants.ConnectionState mConnectStatus = CMUConstants.ConnectionState.None;
		private RssiTimerTask mRssiTimerTask;
		private NDBTConnection mConnection = null;
		private BluetoothGatt bluetoothGatt;
		/**
		 * Stays false on the first attempt. For scanned devices it copies hasTriedReconnect, so
		 * their retries connect with autoConnect true.
		 */
		boolean autoConnect = false;
		private boolean hasTriedReconnect;
		/**
		 * Retry budget for unexpected disconnects. Each retry uses one and nothing refills it, so
		 * an instance retries at most three times.
		 */
		private int allowToTryConnect = 3;
		/**
		 * Delay in milliseconds between a retryable disconnect and GATT_RECONNECT_MSG.
		 */
		private int RETRY_CONNECT_DELAY = 2*1000;
		/**
		 * After an error that did not set autoCloseAfterDisconnect, closing waits this many
		 * milliseconds through GATT_CLOSE_CONNECTION_DELAY_MSG.
		 */
		final int DELAY_GATT_CLOSE_MSG = 3500;
		/**
		 * Set when a disconnect arrives during processingTask, so the disconnect runs once the
		 * task completes or GATT_REQUEST_DISCONNECT fires.
		 */
		private boolean autoDisconnectAfterTaskComplete = false;
		/**
		 * Set only after a connect error with no retries left, so disconnect and error steps close
		 * at once instead of waiting.
		 */
		private boolean autoCloseAfterDisconnect = false;
		final int DELAY_STOP_SELF = 500;
		/**
		 * Non-null only while mConnection exists. The GATT callback forwards to it, and
		 * GATT_CLOSE_CONNECTION_MSG clears it before the component is destroyed.
		 */
		private NDBTConnection.DelegateBluetoothGattCallback delegateGattCallback;
		
		public GattMainHandler() {
			super();
			mContext = NDBTService.this;
		}

		@Override
		public void handleMessage(Message msg) {
			DLog.d(TAG, String.format("GattMainHandler message: 0x%X (%s)", msg.what, mConnectStatus));
			if (mConnectStatus == CMUConstants.ConnectionState.closing) {
				if (msg.what == MSG_STOP_SELF_SERVICE || msg.what == MSG_DESTROY ) {
					// destroy message OK
				} else {
					DLog.e(TAG, "Expecting only destroy");
					return;
				}
			} else {
				// Only a connection state, disconnect, error, timeout or close message cancels a
				// pending GATT_RECONNECT_MSG. A disconnect, error or close that arrives during the 2 s
				// retry wait therefore wins over the retry.
				if (msg.what == GATT_RECONNECT_MSG || (!hasMessages(GATT_RECONNECT_MSG)) || msg.what == GATT_STATE_READ_RSSI || !cancelsReconnect(msg.what)) {
					// normal flow
				} else {
					DLog.w(TAG, "remove GATT_RECONNECT_MSG");
					removeMessages(GATT_RECONNECT_MSG);
				}

				// The first disconnect during processingTask sets the flag and arms a 1 s forced
				// disconnect. Later ones are ignored while the flag stays set. Returning skips the
				// GATT_DISCONNECT_MSG case below.
				if (msg.what == GATT_DISCONNECT_MSG) {
					switch (mConnectStatus) {
						case processingTask:
							if (!autoDisconnectAfterTaskComplete) {
								DLog.w(TAG, "!!! Request Disconnect while processing task");
								autoDisconnectAfterTaskComplete = true;
								sendEmptyMessageDelayed(GATT_REQUEST_DISCONNECT, 1000);
							}
							return;
						default:
							DLog.d(TAG, "Request Disconnect while " + mConnectStatus);
							break;
					}
				}
			}

			switch (msg.what) {
			case MSG_CREATE:
                CMUUtils.listConnectedDevice(NDBTService.this);
				// Both receivers are registered on the service context and are unregistered in
				// MSG_DESTROY.
				mContext.registerReceiver(mBondingBroadcastReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
				mContext.registerReceiver(mPairingRequestBroadcastReceiver, new IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST));
				break;

			case GATT_CONNECT_MSG:
				switch (mConnectStatus) {
					// Only None opens a connection. A reconnect first resets the status to None
					// for this reason.
					case None:

						if (deviceInfo.isScanned()) {
							// Example: the first attempt has hasTriedReconnect false, so
							// autoConnect is false with a 30 000 ms timeout. After one retry,
							// autoConnect becomes true.
							autoConnect = hasTriedReconnect;
							// scanned device
							delayGattConnectTimeout = 30*1000; // 30 sec
							DLog.d(TAG, String.format("delayGattConnectTimeout=%d, autoConnect=%s", delayGattConnectTimeout, String.valueOf(autoConnect)));
						}

						//trigger timeout
						sendEmptyMessageDelayed(GATT_CONNECT_TIMEOUT, delayGattConnectTimeout);

						setConnectStatus(CMUConstants.ConnectionState.tryToConnect);

						bluetoothGatt = connectGattReflection(bluetoothDevice, mContext, autoConnect, bluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);

						// A null handle means the reflective connect failed. The error path runs
						// while the status is tryToConnect.
						if (bluetoothGatt == null) {
							DLog.e(TAG, "connectGatt failed!!");
							sendEmptyMessage(GATT_ERROR_MSG);
							return;
						}

						DLog.d(TAG, String.format("Start GattConnection (%s) autoConnect=%s", bluetoothDevice.getAddress(), String.valueOf(autoConnect)));

						break;

					// The link is already up, so only the connected event is re-posted for any new
					// listener.
					case completedTask:
					case processingTask:
					case connected:
						// resend the successful event for a new component
						DLog.w(TAG, "Resend onGattConnectionStatusChangeEvent connected");
						onGattConnectionStatusChangeEvent(new GattConnectionStatusChangeEvent(bluetoothDevice.getAddress(), CMUConstants.ConnectionState.connected));
						break;
					// Covers tryToConnect and disconnected, so a repeated request while connecting
					// does not open a second client.
					default:
						DLog.w(TAG, "Ignore connecting the same address. current status = " + mConnectStatus);
						break;

				}
				break;

			// The old handle is closed and cleared and status reset to None so that GATT_CONNECT_MSG
			// takes the connecting branch again.
			case GATT_RECONNECT_MSG:
				// Closing the old client before reconnecting ensures only one GATT client exists
				// for the device at a time.
				if (bluetoothGatt != null) {
					bluetoothGatt.close();
				}
				bluetoothGatt = null;
				setConnectStatus(CMUConstants.ConnectionState.None);
				sendEmptyMessage(GATT_CONNECT_MSG);
				break;

			// Only the deferred-disconnect path posts this, so the flag is already set and the
			// connection is always disconnected here. Any duplicate pending copies are dropped
			// first.
			case GATT_REQUEST_DISCONNECT:
				if (hasMessages(GATT_REQUEST_DISCONNECT)) { removeMessages(GATT_REQUEST_DISCONNECT); }
				setConnectStatus(CMUConstants.ConnectionState.completedTask);
				if (autoDisconnectAfterTaskComplete) {
					DLog.d(TAG, "Auto disconnect after task is completed.");
					sendEmptyMessage(GATT_DISCONNECT_MSG);
				}
				break;

			case GATT_DISCOVER_SERVICES_DELAY_MSG:
				// Only the call's return value is logged. The result arrives later in
				// onServicesDiscovered. Both MSG_TASK_CREATE and the bond receiver can post this
				// message.
				if (bluetoothGatt.discoverServices()) {
					DLog.d(TAG, "@ discoverServices() return success");
				} else {
					DLog.e(TAG, "@ discoverServices() return FAIL");
				}
				break;

			case GATT_CLOSE_CONNECTION_MSG:
				DLog.i(TAG, "GATT Close Msg");
				// Entering closing first makes the pre-filter drop every later message except stop
				// and destroy. The GATT client itself is closed later in MSG_DESTROY.
				setConnectStatus(CMUConstants.ConnectionState.closing);
				removeMessages(GATT_DISCOVER_SERVICES_DELAY_MSG);
				removeMessages(GATT_CLOSE_CONNECTION_DELAY_MSG);
				removeMessages(GATT_CLOSE_CONNECTION_MSG);

				//release all gatt connection utils
				if (mRssiTimerTask != null) {
					mRssiTimerTask.cancel();
					mRssiTimerTask = null;
				}

				if (mConnection != null) {
					delegateGattCallback = null;
					mConnection.onDestroyComponent();
					mConnection = null;
				}

				if (mGattServiceNotifier != null) {
					mGattServiceNotifier.dismiss();
					mGattServiceNotifier = null;
				}


				// The service stops half a second later, and onDestroy then posts MSG_DESTROY,
				// which closes the client and starts the next queued device.
				sendEmptyMessageDelayed(MSG_STOP_SELF_SERVICE, DELAY_STOP_SELF);
				break;

			case GATT_CLOSE_CONNECTION_DELAY_MSG:
				DLog.e(TAG, "GATT Close Delay Msg. " + DELAY_GATT_CLOSE_MSG);
				// The not-connectable error is posted here only for a scanned N2 device that
				// already retried. The connect-error path posts its own copy when it gives up.
				if (deviceInfo.isScanned() && deviceInfo.isN2Block() && hasTriedReconnect) {
					NDBTEventBus.getInstance().post(new CmuErrorCode<>(CmuEventConstants.ERROR_DEVICE_NOT_CONNECTABLE, deviceInfo.getMacAddress()));
				}

				sendEmptyMessage(GATT_CLOSE_CONNECTION_MSG);
				break;

			case GATT_DISCONNECT_MSG:
				DLog.i(TAG, "GATT Disconnect Msg. status was " + mConnectStatus);
				// Skipped when already disconnected. With a client, disconnect() leads to a
				// STATE_DISCONNECTED callback, which finds disconnected, skips the retry and
				// closes. Without a client, closing starts at once.
				if (mConnectStatus != CMUConstants.ConnectionState.disconnected) {
					if (bluetoothGatt != null) {
						DLog.i(TAG, "@@ bluetoothGatt disconnect()");
						bluetoothGatt.disconnect();
						setConnectStatus(CMUConstants.ConnectionState.disconnected);
						if (autoCloseAfterDisconnect) {
							sendEmptyMessage(GATT_CLOSE_CONNECTION_MSG);
						}
					} else {
						sendEmptyMessage(GATT_CLOSE_CONNECTION_MSG);
					}
				}
				break;

			case GATT_DISCONNECT_FOR_RETRY_MSG:
				// The reconnect can still be cancelled during these 2 s by any message that
				// cancelsReconnect accepts.
				sendEmptyMessageDelayed(GATT_RECONNECT_MSG, RETRY_CONNECT_DELAY);
				break;

            case GATT_STATE_READ_RSSI:
                // While connecting, each successful RSSI read restarts the timeout for a full
                // delay, for example another 10 000 ms.
                if (mConnectStatus == CMUConstants.ConnectionState.tryToConnect) {
                    if (hasMessages(GATT_CONNECT_TIMEOUT)) {
                        DLog.d(TAG, "Extend timeout");
                        removeMessages(GATT_CONNECT_TIMEOUT);
                        sendEmptyMessageDelayed(GATT_CONNECT_TIMEOUT, delayGattConnectTimeout);
                    }
                }
                break;

            case GATT_STATE_CONNECTED:
				// The timeout is re-armed, not cleared, so the task component must start within
				// the delay. MSG_TASK_START_SERVICE removes it.
				removeMessages(GATT_CONNECT_TIMEOUT);
				sendEmptyMessageDelayed(GATT_CONNECT_TIMEOUT, delayGattConnectTimeout);

				setConnectStatus(CMUConstants.ConnectionState.connected);

				if (mGattServiceNotifier != null && mGattServiceState == CMUConstants.GattServiceState.started) {
					if (bluetoothDevice != null) {
						mGattServiceNotifier.showConnected(bluetoothDevice.getName());
					} else {
						mGattServiceNotifier.showConnected();
					}
					// Reset only when a notifier is shown, matching updateConnectionQualityStatus,
					// which also needs it.
					isCommunicationStable = true;
				}

				// Simulate the connection event for next task
				sendEmptyMessage(MSG_TASK_CREATE);
				break;

			case GATT_STATE_SERVICE_DISCOVERED:
				break;

			case GATT_STATE_DISCONNECTED:
				removeMessages(GATT_DISCOVER_SERVICES_DELAY_MSG);
				removeMessages(GATT_CONNECT_TIMEOUT);
				DLog.i(TAG, "GATT_STATE_DISCONNECTED");

				// Only connected or tryToConnect counts as unexpected. Drops during processingTask
				// or completedTask, or after a requested disconnect, are not retried.
				if (mConnectStatus == CMUConstants.ConnectionState.connected ||
						mConnectStatus == CMUConstants.ConnectionState.tryToConnect) {
					DLog.e(TAG, String.format("<%d> Got disconnected unexpectedly (%s)", allowToTryConnect, bluetoothDevice.getAddress()));

					// stop task creation immediately in case of disconnect
					removeMessages(MSG_TASK_CREATE);

					// Example: a budget of 3 becomes 2 and a retry is posted. Once a drop finds 0,
					// the code falls through and closes. The break leaves the switch.
					if (allowToTryConnect > 0 ) {
						setConnectStatus(CMUConstants.ConnectionState.tryToConnect);
						allowToTryConnect--;
						hasTriedReconnect = true;
						sendEmptyMessage(GATT_DISCONNECT_FOR_RETRY_MSG);
						break;
					}
				}

				// The final disconnect notifies listeners, then closes everything.
				setConnectStatus(CMUConstants.ConnectionState.disconnected);

				if (mGattServiceNotifier != null && mGattServiceState == CMUConstants.GattServiceState.started) {
					mGattServiceNotifier.showDisconnected();
				}

				onGattConnectionStatusChangeEvent(new GattConnectionStatusChangeEvent(bluetoothDevice.getAddress(), CMUConstants.ConnectionState.disconnected));
				sendEmptyMessage(GATT_CLOSE_CONNECTION_MSG);
				break;

			case GATT_CONNECT_ERROR_MSG:
				// Reached on any non-success callback status.
				DLog.e(TAG, "GATT Connect ERROR msg. allowToTryConnect = " + allowToTryConnect);
				removeMessages(GATT_CONNECT_TIMEOUT);
				// With retries left while connecting or connected, the error is treated as an
				// unexpected disconnect so the retry logic runs. Otherwise the device is reported
				// not connectable and closed without delay.
				if (allowToTryConnect > 0 && (mConnectStatus == CMUConstants.ConnectionState.tryToConnect ||
						mConnectStatus == CMUConstants.ConnectionState.connected)) {
					sendEmptyMessage(GATT_STATE_DISCONNECTED);
				} else {
					NDBTEventBus.getInstance().post(new CmuErrorCode<>(CmuEventConstants.ERROR_DEVICE_NOT_CONNECTABLE, deviceInfo.getMacAddress()));
					autoCloseAfterDisconnect = true;
					sendEmptyMessage(GATT_ERROR_MSG);
				}

				break;

			case GATT_ERROR_MSG:
				removeMessages(GATT_CONNECT_TIMEOUT);
				DLog.e(TAG, "GATT ERROR msg");

				// The status is set to disconnected without waiting for the callback, so the
				// disconnected event that may follow skips the retry branch.
				if (mConnectStatus != CMUConstants.ConnectionState.disconnected) {
					if (bluetoothGatt != null) {
						DLog.i(TAG, "@@ bluetoothGatt disconnect()");
						bluetoothGatt.disconnect();
					}

					setConnectStatus(CMUConstants.ConnectionState.disconnected);
				}

				// After a final connect error the close runs now. Any other error waits 3 500 ms
				// through the delayed close.
				if (autoCloseAfterDisconnect) {
					sendEmptyMessage(GATT_CLOSE_CONNECTION_MSG);
				} else {
					sendEmptyMessageDelayed(GATT_CLOSE_CONNECTION_DELAY_MSG, DELAY_GATT_CLOSE_MSG);
				}

				break;

			case GATT_CONNECT_TIMEOUT:
				DLog.e(TAG, "GATT Connect Timeout");
				// Treated like any other GATT error, which disconnects and then closes.
				sendEmptyMessage(GATT_ERROR_MSG);
				break;

			case MSG_STOP_SELF_SERVICE:
				//stop self service
				stopSelf();
				break;

			case MSG_DESTROY:
				// Drops every pending message first, so no timer or retry fires after the client
				// is closed.
				removeCallbacksAndMessages(null);
				mContext.unregisterReceiver(mBondingBroadcastReceiver);
				mContext.unregisterReceiver(mPairingRequestBroadcastReceiver);
				if (bluetoothGatt != null) {
					DLog.i(TAG, "@@ bluetoothGatt close() @@");
					// The cache refresh needs the client, so it runs before close().
					refreshDeviceCache(bluetoothGatt);
					bluetoothGatt.close();
					bluetoothGatt = null;
				}

				NDBTEventBus.getInstance().post(new CmuEvent<>("Cmu_Task_Device_Done", deviceInfo.getMacAddress()));

				// connect the next queued device, if any
				SimpleDevice nextDevice = popCmuToConnectList();
				if (nextDevice != null) {
					DLog.w(TAG, "Remember to connect next " + nextDevice.getMacAddress());
					startCommandConnectDevice(mContext, nextDevice.getMacAddress(), nextDevice.isScanned(), nextDevice.isN2Block());
				}
				break;

			// Posted by updateConnectionQualityStatus with the event as obj. A finished task makes
			// the 1 s forced disconnect unnecessary, so it is cancelled.
			case MSG_TASK_COMPLETE:
				//task completed
				if (hasMessages(GATT_REQUEST_DISCONNECT)) {
					removeMessages(GATT_REQUEST_DISCONNECT);
				}

				setConnectStatus(CMUConstants.ConnectionState.completedTask);
				if (autoDisconnectAfterTaskComplete) {
					DLog.d(TAG, "Auto disconnect after task is completed.");
					sendEmptyMessage(GATT_DISCONNECT_MSG);
				}

				break;

			case MSG_TASK_CREATE:
				// Each object is created only once per instance. A second connected message reuses
				// them.
				if (mRssiTimerTask == null) {
					mRssiTimerTask = new RssiTimerTask(bluetoothGatt);
				}

				//start task observer
				if (mConnection == null) {
					mConnection = new NDBTConnection(mContext, bluetoothDevice.getAddress(), NDBTService.this, -1);
					mConnection.onCreateComponent(NDBTService.this);
					delegateGattCallback = mConnection.getDelegateGattCallBack();
				}

				//discover service
				sendEmptyMessageDelayed(GATT_DISCOVER_SERVICES_DELAY_MSG, DISCOVER_SERVICES_DELAY);

				break;

			// Posted by onStartService. The outside world sees connected only now, when the status
			// turns processingTask, and the connect timeout is cleared.
			case MSG_TASK_START_SERVICE:
				removeMessages(GATT_CONNECT_TIMEOUT);
				setConnectStatus(CMUConstants.ConnectionState.processingTask);
				onGattConnectionStatusChangeEvent(new GattConnectionStatusChangeEvent(bluetoothDevice.getAddress(), CMUConstants.ConnectionState.connected));
				break;

			default:
				super.handleMessage(msg);
			}
		}

		/**
		 * Turns connection and discovery callbacks into handler messages. Every callback then goes
		 * to the delegate if one exists.
		 */
		private BluetoothGattCallback bluetoothGattCallback = new BluetoothGattCallback() {
			@Override
			public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
				super.onConnectionStateChange(gatt, status, newState);

				// Success with CONNECTED or DISCONNECTED maps to the matching state message. Any
				// other new state maps to a generic error, and a non-success status maps to a
				// connect error.
				if (status == BluetoothGatt.GATT_SUCCESS) {
					if (newState == BluetoothGatt.STATE_CONNECTED) {
						DLog.d(TAG, " -> gattcallback    Connected. device: " + gatt.getDevice().getAddress());

						sendEmptyMessage(GATT_STATE_CONNECTED);

					} else {
						if(newState == BluetoothGatt.STATE_DISCONNECTED) {
							DLog.d(TAG, " -> gattcallback Disconnected. device: " + gatt.getDevice().getAddress());
							sendEmptyMessage(GATT_STATE_DISCONNECTED);
						} else {
							DLog.w(TAG, String.format("!!Unhandled!! onConnectionStateChange (%s) %d, %d", gatt.getDevice().getAddress(), status, newState));
							sendEmptyMessage(GATT_ERROR_MSG);
						}
					}
				} else {
					DLog.e(TAG, String.format(" -> gattcallback <%s - %d> connection (%s) fail: %d",
                            mConnectStatus,
                            allowToTryConnect,
                            bluetoothDevice.getAddress(),
                            status));
					sendEmptyMessage(GATT_CONNECT_ERROR_MSG);
				}

				// Forwarded after the message is posted, whatever the status.
				if (delegateGattCallback != null) {delegateGattCallback.onConnectionStateChange(gatt, status, newState);}
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt gatt, int status) {
				super.onServicesDiscovered(gatt, status);

				DLog.d(TAG, " -> gattcallback onServicesDiscovered");

				// Only a successful discovery reaches the delegate. A failure goes to the error
				// path instead.
				if (status == BluetoothGatt.GATT_SUCCESS) {
					if (delegateGattCallback != null) {delegateGattCallback.onServicesDiscovered(gatt, status);}
					sendEmptyMessage(GATT_STATE_SERVICE_DISCOVERED);

				} else {
					DLog.e(TAG, " -> gattcallback status fail: " + status);
					sendEmptyMessage(GATT_ERROR_MSG);
				}
			}

			@Override
			public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
				super.onCharacteristicRead(gatt, characteristic, status);
				if (delegateGattCallback != null) {delegateGattCallback.onCharacteristicRead(gatt, characteristic, status);}

			}

			@Override
			public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
				super.onCharacteristicWrite(gatt, characteristic, status);
				if (delegateGattCallback != null) {delegateGattCallback.onCharacteristicWrite(gatt, characteristic, status);}
			}

			@Override
			public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
				super.onCharacteristicChanged(gatt, characteristic);
				if (delegateGattCallback != null) {delegateGattCallback.onCharacteristicChanged(gatt, characteristic);}
			}

			@Override
			public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
				super.onDescriptorRead(gatt, descriptor, status);
				if (delegateGattCallback != null) {delegateGattCallback.onDescriptorRead(gatt, descriptor, status);}
			}

			@Override
			public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
				super.onDescriptorWrite(gatt, descriptor, status);
				if (delegateGattCallback != null) {delegateGattCallback.onDescriptorWrite(gatt, descriptor, status);}
			}

			@Override
			public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
				super.onReliableWriteCompleted(gatt, status);
				if (delegateGattCallback != null) {delegateGattCallback.onReliableWriteCompleted(gatt, status);}
			}

			@Override
			public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
				super.onReadRemoteRssi(gatt, rssi, status);
				DLog.d(TAG, String.format(" -> gattcallback onReadRemoteRssi (%s) %d. status=%d", gatt.getDevice().getAddress(), rssi, status));
				// Failed reads are neither forwarded nor allowed to extend the connect timeout.
				if (status == BluetoothGatt.GATT_SUCCESS) {
					sendEmptyMessage(GATT_STATE_READ_RSSI);
					if (delegateGattCallback != null) {delegateGattCallback.onReadRemoteRssi(gatt, rssi, status);}
				}
			}
		};

		/**
		 * Looks up the four-argument connectGatt by reflection and passes TRANSPORT_LE. A failed
		 * lookup leaves the method null, so invoke throws, the catch logs it, and the method
		 * returns null, which the caller treats as failure.
		 */
		private BluetoothGatt connectGattReflection(BluetoothDevice bluetoothDevice, Context mContext, boolean autoConnect, BluetoothGattCallback bluetoothGattCallback, final int TRANSPORT_LE) {
			BluetoothGatt bluetoothGatt = null;

			Method connectGattMethod;
			try {
				connectGattMethod = bluetoothDevice.getClass().getMethod("connectGatt", Context.class, boolean.class, BluetoothGattCallback.class, int.class);
			} catch (NoSuchMethodException e) {
				DLog.w(TAG, "no connectGatt() with transport arg");
				connectGattMethod = null;
			}

			try {
				bluetoothGatt = (BluetoothGatt) connectGattMethod.invoke(bluetoothDevice, mContext, autoConnect, bluetoothGattCallback, TRANSPORT_LE);
			} catch (Exception e) {
				DLog.w(TAG, "An exception occurs while connectGatt with transport arg");
			}


			return bluetoothGatt;
		}

		private void refreshDeviceCache(BluetoothGatt gatt) {
			// Runs only when the device is bonded or bonding. It calls a method named refresh
			// through reflection, and any failure is only logged.
			if (bluetoothDevice.getBondState() != BluetoothDevice.BOND_NONE) {
				DLog.d(TAG, "gatt.refresh()");
				try {
					Method refreshMethod = gatt.getClass().getMethod("refresh");
					if (refreshMethod != null) {
						boolean result = ((Boolean) refreshMethod.invoke(gatt)).booleanValue();
						DLog.d(TAG, "Refreshing result: " + result);
					}
				} catch (Exception e) {
					DLog.w(TAG, "An exception occurs while refreshing device");
				}
			}
		}

		private void setConnectStatus(CMUConstants.ConnectionState connectStatus) {
			mConnectStatus = connectStatus;
		}

		/**
		 * Lists the messages that cancel a pending GATT_RECONNECT_MSG in the pre-filter.
		 * Connection outcomes, errors, timeouts, disconnects and closes end the retry wait, while
		 * other messages leave it running.
		 */
		private boolean cancelsReconnect(int what) {
			return what == GATT_STATE_CONNECTED || what == GATT_STATE_DISCONNECTED || what == GATT_CONNECT_ERROR_MSG
					|| what == GATT_ERROR_MSG || what == GATT_CONNECT_TIMEOUT || what == GATT_DISCONNECT_MSG
					|| what == GATT_CLOSE_CONNECTION_MSG || what == GATT_CLOSE_CONNECTION_DELAY_MSG;
		}

		/**
		 * Filters by the served device's address. When that device reaches BOND_BONDED, it
		 * schedules service discovery 500 ms later.
		 */
		private BroadcastReceiver mBondingBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(final Context context, final Intent intent) {
				final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

				final int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
				final int previousBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);

				if (bluetoothDevice != null && bluetoothDevice.getAddress() != null && bluetoothDevice.getAddress().equals(device.getAddress())) {
					DLog.d(TAG, String.format("BroadcastReceiver %s(%s) bone %d -> %d", device.getName(), device.getAddress(), previousBondState, bondState));

					if (bondState == BluetoothDevice.BOND_BONDED) {
						if (IS_BLE_DISCOVERY_MECHANISM) {
							sendEmptyMessageDelayed(GATT_DISCOVER_SERVICES_DELAY_MSG, DISCOVER_SERVICES_DELAY);
						}
					}
				}
			}
		};

		/**
		 * Only logs pairing requests for the served device and does not answer them.
		 */
		private final BroadcastReceiver mPairingRequestBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(final Context context, final Intent intent) {
				final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

				if (bluetoothDevice != null && bluetoothDevice.getAddress() != null && bluetoothDevice.getAddress().equals(device.getAddress())) {
					final int variant = intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, 0);
					DLog.d(TAG, "[Broadcast] Action received: " + BluetoothDevice.ACTION_PAIRING_REQUEST + ", pairing variant: " + pairingVariantToString(variant) + " (" + variant + ")");
				}
			}
		};

		/**
		 * Values outside 0 to 6 map to UNKNOWN.
		 */
		private String pairingVariantToString(int pairingVariant) {
			switch(pairingVariant) {
				case PAIRING_VARIANT_PIN:
					return "PAIRING_VARIANT_PIN";
				case PAIRING_VARIANT_PASSKEY:
					return "PAIRING_VARIANT_PASSKEY";
				case PAIRING_VARIANT_PASSKEY_CONFIRMATION:
					return "PAIRING_VARIANT_PASSKEY_CONFIRMATION";
				case PAIRING_VARIANT_CONSENT:
					return "PAIRING_VARIANT_CONSENT";
				case PAIRING_VARIANT_DISPLAY_PASSKEY:
					return "PAIRING_VARIANT_DISPLAY_PASSKEY";
				case PAIRING_VARIANT_DISPLAY_PIN:
					return "PAIRING_VARIANT_DISPLAY_PIN";
				case PAIRING_VARIANT_OOB_CONSENT:
					return "PAIRING_VARIANT_OOB_CONSENT";
			}
			return "UNKNOWN";
		}
	}

	@Override
	public void onStartService() {
		// trigger the service actions to start
		gattMainHandler.sendEmptyMessage(MSG_TASK_START_SERVICE);
	}


	// returns the service itself as context
	@Override
	public Context getContext() {
		return this;
	}

	/**
	 * Only logs adapter state changes, and other states are ignored. The connection reacts to a
	 * radio change only through GATT callbacks.
	 */
	private final BroadcastReceiver mBluetoothChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			final String action = intent.getAction();

			if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {

				final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

				if( state == BluetoothAdapter.STATE_OFF ) {
					DLog.i(TAG, "Bluetooth is now OFF");
				}
				else if( state == BluetoothAdapter.STATE_TURNING_OFF ) {
					DLog.i(TAG, "Bluetooth is now TURNING OFF");
				}
				else if( state == BluetoothAdapter.STATE_ON ) {
					DLog.i(TAG, "Bluetooth is now ON");
				}
				else if( state == BluetoothAdapter.STATE_TURNING_ON) {
					DLog.i(TAG, "Bluetooth is now TURNING_ON");
				}

			}



		}
	};

	/**
	 * The flag keeps a repeated call from registering the receiver twice, and unregister checks it
	 * for the same reason.
	 */
	private void registerBluetoothChangeReceiver () {
		if ( mIsBluetoothOnChangeRegistered == true){
			return; // already registered received, do do not register again
		}
		else {
			registerReceiver( mBluetoothChangeReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED) );
			mIsBluetoothOnChangeRegistered = true;
		}
	}

	private void unregisterBluetoothChangeReceiver() {
		if ( mIsBluetoothOnChangeRegistered == false ){
			return;
		}
		else {
			unregisterReceiver( mBluetoothChangeReceiver );
			mIsBluetoothOnChangeRegistered = false;
		}
	}

	@Override
	public void updateConnectionQualityStatus(TaskCompletedEvent taskCompletedEvent) {
		if (taskCompletedEvent.getTaskResult() == CMUConstants.TaskResult.fail) {
			DLog.e(TAG, "TaskCompletedEvent taskId:" + taskCompletedEvent.getTaskId() + " result:" + taskCompletedEvent.getTaskResult().toString());
			if (isCommunicationStable)
			{
				if(null != mGattServiceNotifier)
					mGattServiceNotifier.showUnstable();
				isCommunicationStable = false;
			}
		} else {
			DLog.i(TAG, "TaskCompletedEvent taskId:" + taskCompletedEvent.getTaskId() + " result:" + taskCompletedEvent.getTaskResult().toString());
			if (!isCommunicationStable)
			{
				if(null != mGattServiceNotifier)
					mGattServiceNotifier.showConnected();
				isCommunicationStable = true;
			}
		}

		//update state for flow control
		Message msg = Message.obtain(gattMainHandler, MSG_TASK_COMPLETE, taskCompletedEvent);
		gattMainHandler.sendMessage(msg);

		NDBTEventBus.getInstance().post(taskCompletedEvent);
	}

}
