package com.solvino.sunray.communication.bt

/**
 * The dashboard over classic Bluetooth, as the command senders see it.
 */
interface BluetoothManager {

    /**
     * Whether a command can go to the dashboard now. useStrict, the default, also needs the key
     * on; otherwise a connection is enough.
     */
    fun isDashboardOperable(useStrict: Boolean = true): Boolean
}
