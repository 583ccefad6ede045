/*
 * Base for BLE command routers. Subclasses implement input and output processing, while this class
 * keeps input and output listener lists and calls each listener in the order it was added.
 * addListener and addTask cast this object to CcuBleConnection and forward to its listener
 * registry. They therefore throw ClassCastException on any other subclass.
 */
package com.solvino.obfuscated.ble

import timber.log.Timber

abstract class CommandDispatcher {

    abstract fun processInput(inputCommand: CcuBleInputCommand)

    abstract fun processOutput(outputCommand: OutputCommand)

    fun addListener(listener: NotifyDataListener) {
        (this as CcuBleConnection).listenerRegistry.addNotifyDataListener(listener)
    }

    fun addListener(listener: StateChangeListener) {
        (this as CcuBleConnection).listenerRegistry.addStatusChangeListener(listener)
    }

    fun addTask(task: CharacteristicWriteTask) {
        (this as CcuBleConnection).listenerRegistry.sendTaskChWrite(task)
    }

    /**
     * Duplicates are allowed, so a listener added twice is notified twice.
     */
    private val inputListeners = ArrayList<InputCommandHandler>()
    private val outputListeners = ArrayList<OutputListener>()

    fun addInputListener(listener: InputCommandHandler) {
        inputListeners.add(listener)
    }

    fun addOutputListener(listener: OutputListener) {
        outputListeners.add(listener)
    }

    fun notifyInputListeners(inputCommand: CcuBleInputCommand) {
        Timber.v("notifyNewInputCommandListeners: $inputCommand")
        inputListeners.forEach { listener ->
            listener.onCommand(inputCommand)
        }
    }

    fun notifyOutputListeners(inputCommand: OutputCommand) {
        Timber.v("notifyNewOutputCommandListeners: $inputCommand")
        // Each output listener is cast to CcuCommandSender. An OutputListener of any other type
        // makes this call throw.
        outputListeners.forEach { listener ->
            (listener as CcuCommandSender).postOutputCommand(inputCommand)
        }
    }
}
