/*
 * Caches, per device address, one dispatcher and four helper objects, each resolved from the
 * secondary Koin container with the address as parameter and reused on later calls. The dispatcher
 * has to be requested first: until getConnectionManager has stored one for an address, the helper
 * getters log a warning and return null instead of creating anything. Every getter and
 * removeAddress is synchronized on the registry, so one check-then-create sequence never
 * interleaves with another. After removeAddress forgets all five objects for an address, the
 * helpers again need a fresh dispatcher.
 */
package com.solvino.obfuscated.ble

import org.koin.core.Koin
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class CcuConnectionRegistry @JvmOverloads constructor(val isOQCMode: Boolean = false) :
    CcuConnectionManager {

    /**
     * All five maps are keyed by device address and are touched only inside synchronized methods.
     */
    private val connectionManagers: MutableMap<String, CommandDispatcher> = mutableMapOf()
    private val inputDeserializers: MutableMap<String, CcuConnection> = mutableMapOf()
    private val outputSerializers: MutableMap<String, CcuCommandSender> = mutableMapOf()
    private val commandHandlers: MutableMap<String, CcuBleCommandManager> = mutableMapOf()
    private val notifyHandlers: MutableMap<String, CcuNotifyHandler> = mutableMapOf()

    /**
     * Never returns null. The first call for an address creates and stores the manager, and later
     * calls return that same instance. The registry is locked meanwhile: the new manager's thread
     * asks at once for its helpers, which need the manager stored.
     */
    @Synchronized
    fun getConnectionManager(address: String): CommandDispatcher {
        if (connectionManagers.containsKey(address)) {
            return connectionManagers.getValue(address)
        }

        // Koin builds the dispatcher from the address parameter; if resolution throws, nothing is
        // stored, and a later call tries again.
        val connectionManager: CommandDispatcher = getKoin().get { parametersOf(address) }
        connectionManagers[address] = connectionManager

        return connectionManager
    }

    @Synchronized
    fun getInputDeserializer(address: String): CcuConnection? {
        if (inputDeserializers.containsKey(address)) {
            return inputDeserializers.getValue(address)
        }
        // A helper is created only when a dispatcher exists, so an unknown or removed address
        // yields null and caches nothing.
        if (!connectionManagers.containsKey(address)) {
            Timber.w("get CCUBLEInputDeserializer when ICCUBLEConnectionManager is null, address: $address")
            return null
        }

        val connectionManager: CcuConnection = getKoin().get { parametersOf(address) }
        inputDeserializers[address] = connectionManager

        return connectionManager
    }

    @Synchronized
    fun getOutputSerializer(address: String): CcuCommandSender? {
        if (outputSerializers.containsKey(address)) {
            return outputSerializers.getValue(address)
        }
        if (!connectionManagers.containsKey(address)) {
            Timber.w("get CCUBLEOutputSerializer when ICCUBLEConnectionManager is null, address: $address")
            return null
        }

        val connectionManager: CcuCommandSender = getKoin().get { parametersOf(address) }
        outputSerializers[address] = connectionManager

        return connectionManager
    }

    @Synchronized
    fun getCommandHandler(address: String): CcuBleCommandManager? {
        if (commandHandlers.containsKey(address)) {
            return commandHandlers.getValue(address)
        }
        if (!connectionManagers.containsKey(address)) {
            Timber.w("get CCUBLECommandHandler when ICCUBLEConnectionManager is null, address: $address")
            return null
        }

        // Unlike the other helpers, the command manager receives isOQCMode as a second parameter.
        val connectionManager: CcuBleCommandManager = getKoin().get { parametersOf(address, isOQCMode) }
        commandHandlers[address] = connectionManager

        return connectionManager
    }

    @Synchronized
    fun getNotifyHandler(address: String): CcuNotifyHandler? {
        if (notifyHandlers.containsKey(address)) {
            return notifyHandlers.getValue(address)
        }
        if (!connectionManagers.containsKey(address)) {
            Timber.w("get CCUBLENotifyHandler when ICCUBLEConnectionManager is null, address: $address")
            return null
        }

        val connectionManager: CcuNotifyHandler = getKoin().get { parametersOf(address) }
        notifyHandlers[address] = connectionManager

        return connectionManager
    }

    @Synchronized
    fun removeAddress(address: String) {
        // Only drops references; the removed objects are not closed here, and a later
        // getConnectionManager call builds a new set.
        connectionManagers.remove(address)
        inputDeserializers.remove(address)
        outputSerializers.remove(address)
        commandHandlers.remove(address)
        notifyHandlers.remove(address)
    }

    override fun getKoin(): Koin = CcuHelper.getSecondaryKoin()
}
