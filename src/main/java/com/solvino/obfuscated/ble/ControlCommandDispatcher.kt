/*
 * Turns a control request into a concrete control command, queues it as a task and starts the
 * queue. The factory argument doubles as a CommandKey that gives the command type and status, and
 * both are checked against the vehicle component before any command is built. Observers register
 * as weakly held task listeners, so registering them does not keep them alive.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.CommandType
import com.solvino.ccu.data.model.VehicleComponentType
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet

class ControlCommandDispatcher<Request, Response>(
    val taskHandler: TaskQueue<Request, Response>
) {

    /**
     * Callbacks for task state changes, each given the current response, which may be null.
     */
    interface TaskListener<Response> {
        fun onIdle(arg: Response?)
        fun onCanceled(arg: Response?)
        fun onProcessing(arg: Response?)
        fun onSubmitted(arg: Response?, eventPosiiton: Int)
    }

    interface CommandFactory<Request, Response>

    /**
     * Weak references let listeners be collected without removeListener; the copy-on-write set
     * allows iteration while listeners are added or removed.
     */
    val listeners = CopyOnWriteArraySet<WeakReference<TaskListener<Response>>>()

    fun submit(
        request: Request,
        factory: CommandFactory<Request, Response>
    ) {
        /**
         * Throws ClassCastException unless the factory also implements CommandKey.
         */
        val componentType = (factory as CommandKey).type.toVehicleComponentType()
        if (componentType == VehicleComponentType.UNKNOWN) {
            throw UnsupportedOperationException("${factory.type} is unknown for vehicle component type")
        }
        // Only statuses the component accepts may be sent; a null list accepts any status
        val clickStatus = componentType.clickStatus
        if (clickStatus != null && !clickStatus.contains(factory.status)) {
            throw UnsupportedOperationException("${factory.status} is not supported by ${factory.type}")
        }

        val command: ControlCommandHandler = when (factory.type) {
            CommandType.CTRL_SCOOTER_IGN -> ScooterIgnitionCommand(factory.status)
            CommandType.CTRL_SEAT_OPEN -> SeatOpenCommand(factory.status)
            CommandType.CTRL_WINKER -> WinkCommand(factory.status)
            CommandType.CTRL_HEADLIGHT -> HeadlightCommand(factory.status)
            CommandType.CTRL_HANDLE -> HandleCommand(factory.status)
            CommandType.CTRL_FUEL_CAP -> FuelCapCommand(factory.status)
            CommandType.CTRL_SCOOTER_BMS -> ScooterBmsCommand(factory.status)
            CommandType.CTRL_BATT_BAY -> BatteryBayCommand(factory.status)
            CommandType.CTRL_IQ_LED -> IqLedControlCommand(factory.status)
            CommandType.CTRL_CANCEL_ALL -> TODO()
            else -> TODO()
        }

        /**
         * The task carries a listener bound to this dispatcher; runNext is called right after
         * enqueueing, so submitting also drives the queue.
         */
        taskHandler.enqueue(
            ControlCommandTask(
                request,
                command as RequestResponse<Request, Response>,
                CommandTaskListener(this)
            )
        )

        taskHandler.runNext()
    }

    fun addListener(onTaskFinishedListener: TaskListener<Response>) {
        // Identity comparison keeps one entry per listener object, so a second call with the same
        // listener has no effect.
        if (listeners.none { it.get() === onTaskFinishedListener }) {
            listeners.add(WeakReference(onTaskFinishedListener))
        }
    }

    fun removeListener(onTaskFinishedListener: TaskListener<Response>) {
        listeners.firstOrNull { it.get() === onTaskFinishedListener }
            ?.let { listeners.remove(it) }
    }
}
