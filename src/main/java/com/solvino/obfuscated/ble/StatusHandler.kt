/*
 * Runs vehicle-status loading on its own handler thread as a message-driven state machine. INIT
 * fetches the status once when BLE is not connected, or moves straight to SUBSCRIBE when it is.
 * SUBSCRIBE opens a live status stream that the subscribed flag allows only once. ERROR clears
 * that flag and, if the network is connected, retries INIT after 3 seconds. A network coming back
 * also restarts INIT, and CANCEL tears everything down and quits the looper. Adding and removing
 * listeners are also done by message, so those changes run on the handler thread.
 */
package com.solvino.obfuscated.ble

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.solvino.ccu.control.status.StatusManager
import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.data.model.VehicleComponent
import com.solvino.ccu.data.repository.VehicleRepository
import com.solvino.obfuscated.ble.StatusHandler.VehicleStatusMessage.*
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.core.Koin
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

class StatusHandler(looper: Looper, private val vehicleCertification: VehicleCertification) : Handler(looper), AppComponent,
	CcuNetworkStateManager.NetworkStateListener {
	/**
	 * Resolved lazily from the primary Koin on first use, which happens in the init block below.
	 */
	private val networkStateManager: CcuNetworkStateManager by lazy {
		getKoin().get<CcuNetworkStateManager>()
	}
	private val vehicleRepository: VehicleRepository by lazy {
		getKoin().get<VehicleRepository>()
	}
	private val statusManager: StatusManager by lazy {
		getKoin().get<StatusManager>()
	}
	/**
	 * Holds the status subscriptions; it is cleared on CANCEL.
	 */
	private val disposables: CompositeDisposable = CompositeDisposable()
	/**
	 * Set when a status stream is opened and cleared on ERROR or CANCEL, so repeated SUBSCRIBE
	 * messages do not open a second stream.
	 */
	private val subscribed: AtomicBoolean = AtomicBoolean(false)
	val listeners: MutableList<VehicleStatusListener> = ArrayList()

	init {
		networkStateManager.addListener(this)
		// INIT is sent at once only when the network is already connected; otherwise the first
		// onConnected starts it through NETWORK_AVAILABLE.
		if (networkStateManager.isConnected()) {
			sendMessage(obtainMessage(MSG_VEHICLE_STATUS_INIT.messageId))
		}
	}

	override fun onConnected() {
		sendMessage(obtainMessage(MSG_VEHICLE_STATUS_NETWORK_AVAILABLE.messageId))
	}

	/**
	 * A disconnect does nothing here; open subscriptions are left in place.
	 */
	override fun onDisconnected() {

	}

	/**
	 * Posts ERROR, which clears subscribed and schedules a retry while the network is connected.
	 */
	fun sendErrorMessage() {
		sendMessage(obtainMessage(MSG_VEHICLE_STATUS_ERROR.messageId))
	}

	fun sendSubscribeMessage() {
		sendMessage(obtainMessage(MSG_VEHICLE_STATUS_SUBSCRIBE.messageId))
	}

	override fun getKoin(): Koin {
		return CcuHelper.getPrimaryKoin()
	}

	override fun handleMessage(msg: Message) {
		val message = VehicleStatusMessage.fromMessageId(msg.what)
		if (message != null) {
			when (message) {
				MSG_VEHICLE_STATUS_INIT -> {
					if (!statusManager.isBleConnected) {
						// One-shot fetch used when BLE is down; both callbacks are given this
						// handler.
						vehicleRepository.getVehicleStatus(vehicleCertification)
							.subscribeBy(
								onError = ServiceErrorHandler(this),
								onSuccess = com.solvino.obfuscated.ble.VehicleStatusListener(this)
							)
							.addTo(disposables)
					} else {
						// With BLE connected, the one-shot fetch is skipped and the live stream is
						// requested instead.
						sendMessage(obtainMessage(MSG_VEHICLE_STATUS_SUBSCRIBE.messageId))
					}
				}

				MSG_VEHICLE_STATUS_SUBSCRIBE -> {
					// compareAndSet lets only the first SUBSCRIBE after creation, ERROR or CANCEL
					// open a stream; later ones do nothing.
					if (subscribed.compareAndSet(false, true)) {
						vehicleRepository.listenVehicleStatus(vehicleCertification)
							.subscribeBy(
								onNext = VehicleComponentsDispatcher(this),
								onError = FailureHandler(this)
							)
							.addTo(disposables)
					}
				}

				MSG_VEHICLE_STATUS_ERROR -> {
					subscribed.set(false)
					// Retry after 3 seconds while the network is available
					if (networkStateManager.isConnected()) {
						// Example: an error at time t with the network up posts INIT for t plus
						// 3000 ms; with the network down, nothing is scheduled, and the next
						// onConnected restarts the cycle.
						sendMessageDelayed(obtainMessage(MSG_VEHICLE_STATUS_INIT.messageId), 3000)
					}
				}

				MSG_VEHICLE_STATUS_NETWORK_AVAILABLE -> {
					sendMessage(obtainMessage(MSG_VEHICLE_STATUS_INIT.messageId))
				}

				MSG_VEHICLE_STATUS_CANCEL -> {
					subscribed.set(false)
					networkStateManager.removeListener(this)
					listeners.clear()
					disposables.clear()
					// quitSafely still runs messages that are already due, drops delayed ones such
					// as a pending retry, and then ends the handler thread.
					looper?.quitSafely()
				}

				MSG_ADD_VEHICLE_STATUS_LISTENER -> {
					val listener = msg.obj as? VehicleStatusListener
					if (listener != null) {
						listeners.add(listener)
					}
				}

				MSG_REMOVE_VEHICLE_STATUS_LISTENER -> {
					val listener1 = msg.obj as? VehicleStatusListener
					if (listener1 != null) {
						listeners.remove(listener1)
					}
				}

				else -> {
				}
			}
		}
		// Every message, handled here or not, is also passed to Handler.handleMessage.
		super.handleMessage(msg)
	}

	/**
	 * Ids used in Message.what; fromMessageId returns null for any other id, and that message goes
	 * only to the base Handler.
	 */
	enum class VehicleStatusMessage(val messageId: Int) {
		MSG_VEHICLE_STATUS_INIT(0x1300),
		MSG_VEHICLE_STATUS_SUBSCRIBE(0x1301),
		MSG_VEHICLE_STATUS_ERROR(0x1302),
		MSG_VEHICLE_STATUS_CANCEL(0x1303),
		MSG_VEHICLE_STATUS_NETWORK_AVAILABLE(0x1304),
		MSG_ADD_VEHICLE_STATUS_LISTENER(0x1305),
		MSG_REMOVE_VEHICLE_STATUS_LISTENER(0x1306);

		companion object {
			fun fromMessageId(messageId: Int): VehicleStatusMessage? {
				for (value in values()) {
					if (value.messageId == messageId) {
						return value
					}
				}
				return null
			}
		}
	}

	companion object {
		@JvmStatic
		fun create(vehicleCertification: VehicleCertification): StatusHandler {
			// A random UUID keeps thread names distinct across instances.
			val name = CcuUtils.createStringBuilder("VehicleStatusHandler-")
				.append(UUID.randomUUID())
				.toString()
			val handlerThread = HandlerThread(name)
			// The thread is started before its looper is read and handed to the handler.
			handlerThread.start()
			return StatusHandler(handlerThread.looper, vehicleCertification)
		}
	}

	/**
	 * Receives loaded vehicle components; instances enter and leave the listener list through the
	 * ADD and REMOVE messages.
	 */
	interface VehicleStatusListener {
		fun onVehicleComponentsLoaded(vehicleComponents: List<VehicleComponent>)
	}
}
