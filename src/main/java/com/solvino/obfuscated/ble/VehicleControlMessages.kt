/*
 * Manages a vehicle-control subscription on a dedicated Handler thread, so every state change runs
 * serially on one looper. The factory method starts a HandlerThread and builds the handler on it.
 * Construction then registers for network changes and, if online, posts a subscribe message. A
 * subscribe opens the repository stream once, guarded by an atomic flag, and hands each response
 * to a ResponseDispatcher. Stream errors post an error message that clears the flag and retries
 * while the network is up. A cancel message tears everything down and stops the looper. Listener
 * changes also go through messages, so the list is touched on the handler thread.
 */
package com.solvino.obfuscated.ble

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.data.model.VehicleControlResponse
import com.solvino.ccu.data.repository.CommandRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.core.Koin

class VehicleControlMessages(looper: Looper, private val vehicleCertification: VehicleCertification): Handler(looper),
    AppComponent, CcuNetworkStateManager.NetworkStateListener {
    interface VehicleControlListener {
        fun onVehicleControlResponse(response: VehicleControlResponse)
    }
/**
 * Maps handler message "what" values to actions. fromMessageId returns null for an id that matches
 * no entry, and handleMessage then ignores that message.
 */
enum class VehicleControlMessageType constructor(private val messageId: Int) {
    MSG_VEHICLE_CONTROL_SUBSCRIBE(0x1400),
    MSG_VEHICLE_CONTROL_ERROR(0x1401),
    MSG_VEHICLE_CONTROL_CANCEL(0x1402),
    MSG_VEHICLE_CONTROL_NETWORK_AVAILABLE(0x1403),
    MSG_ADD_VEHICLE_CONTROL_LISTENER(0x1404),
    MSG_REMOVE_VEHICLE_CONTROL_LISTENER(0x1405);

    companion object {
        fun fromMessageId(messageId: Int): VehicleControlMessageType? {
            values().find { it.messageId == messageId }?.let { return it }

            return null
        }
    }

    fun getMessageId(): Int {
        return messageId
    }
}
private val networkStateManager: CcuNetworkStateManager by getKoin().rootScope.inject()
private val commandRepository: CommandRepository by getKoin().rootScope.inject()
private val disposables = CompositeDisposable()
/**
 * True from the moment a subscription starts until an error or cancel resets it. It stops a second
 * SUBSCRIBE, for example one posted both by init and by onConnected, from opening a duplicate
 * stream.
 */
private val subscribing = AtomicBoolean(false)

val listeners: MutableList<VehicleControlListener> = mutableListOf()

/**
 * The listener is registered before connectivity is checked, so a connection made in between is
 * still reported. If both paths post SUBSCRIBE, the flag drops the extra one.
 */
init {
    networkStateManager.addListener(this)
    if (networkStateManager.isConnected()) {
        sendMessage(obtainMessage(VehicleControlMessageType.MSG_VEHICLE_CONTROL_SUBSCRIBE.getMessageId()))
    }
}

/**
 * Posts instead of subscribing directly, so the subscription starts on this handler's thread.
 */
override fun onConnected() {
    sendMessage(obtainMessage(VehicleControlMessageType.MSG_VEHICLE_CONTROL_NETWORK_AVAILABLE.getMessageId()))
}

override fun onDisconnected() {}

/**
 * Called from the stream's onError. Posting moves the flag reset and the retry onto the handler
 * thread.
 */
fun sendError() {
    sendMessage(obtainMessage(VehicleControlMessageType.MSG_VEHICLE_CONTROL_ERROR.getMessageId()))
}

override fun handleMessage(msg: Message) {
    VehicleControlMessageType.fromMessageId(msg.what)?.let { type ->
        when (type) {
            VehicleControlMessageType.MSG_VEHICLE_CONTROL_SUBSCRIBE -> {
                // compareAndSet lets only the first SUBSCRIBE through while the flag is false. Any
                // later one does nothing until ERROR or CANCEL clears the flag.
                if (subscribing.compareAndSet(false, true)) {
                    commandRepository.listenVehicleControl(vehicleCertification)
                        .subscribeBy(
                            onError = { sendError() },
                            onNext = ResponseDispatcher(this)
                        )
                        .addTo(disposables)
                }
            }

            // The flag is cleared before the connectivity check, so that when the network is down,
            // the next onConnected can subscribe again.
            VehicleControlMessageType.MSG_VEHICLE_CONTROL_ERROR -> {
                subscribing.set(false)
                if (!networkStateManager.isConnected()) {
                    return
                }

                // Retry the subscription after a short delay while the network is up.
                val clearBloodVolume =
                    obtainMessage(VehicleControlMessageType.MSG_VEHICLE_CONTROL_SUBSCRIBE.getMessageId());
                // The delay is 3000 ms. Each failure schedules one retry, so repeated failures
                // retry every 3 s while connected.
                sendMessageDelayed(clearBloodVolume, 3000);
            }

            VehicleControlMessageType.MSG_VEHICLE_CONTROL_NETWORK_AVAILABLE -> {
                val message = obtainMessage(VehicleControlMessageType.MSG_VEHICLE_CONTROL_SUBSCRIBE.getMessageId())
                sendMessage(message)
            }

            // quitSafely still handles messages that are already due but drops delayed ones, so a
            // pending retry never runs after cancel.
            VehicleControlMessageType.MSG_VEHICLE_CONTROL_CANCEL -> {
                subscribing.set(false)
                networkStateManager.removeListener(this)
                listeners.clear()
                disposables.clear()
                looper?.quitSafely()
            }

            VehicleControlMessageType.MSG_ADD_VEHICLE_CONTROL_LISTENER -> {
                (msg.obj as? VehicleControlListener)?.let { listener ->
                    listeners.add(listener)
                }
            }

            VehicleControlMessageType.MSG_REMOVE_VEHICLE_CONTROL_LISTENER -> {
                (msg.obj as? VehicleControlListener)?.let { listener ->
                    listeners.remove(listener)
                }
            }
        }
    }

    // This runs for every message, including ids that fromMessageId did not recognise.
    super.handleMessage(msg)
}

companion object {

    @JvmStatic
    fun create(vehicleCertification: VehicleCertification): VehicleControlMessages {
        // The random UUID gives each instance's thread a distinct name.
        val threadName = "VehicleControlHandler-${UUID.randomUUID()}"
        val handlerThread = HandlerThread(threadName)
        handlerThread.start()
        // Handler construction and init run on the caller's thread. The SUBSCRIBE that init posts
        // is handled on the new thread.
        val vehicleControlMessages = VehicleControlMessages(handlerThread.looper, vehicleCertification);

        return vehicleControlMessages
    }

}

/**
 * Both injections above resolve from this primary Koin, including networkStateManager, which is
 * first needed during init.
 */
override fun getKoin(): Koin {
    return CcuHelper.getPrimaryKoin()
}
}
