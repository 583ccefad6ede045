/*
 * Keeps one process-wide CommandListener in the companion, which itself is a CommandListener that
 * callers can invoke directly.
 */
package com.solvino.obfuscated.ble

import timber.log.Timber

class CommandListenerHolder {

    interface CommandListener {
        fun onCommand(event: ParcelableMarker)
    }

    /**
     * Open for subclassing; this base version only logs each event at debug level.
     */
    open class LoggingCommandListener : CommandListener {
        override fun onCommand(event: ParcelableMarker) {
            Timber.d("command -> $event")
        }
    }

    // Forwards each command to the currently registered listener, if any.
    companion object delegating : CommandListener {

        /**
         * Null by default, which makes onCommand a no-op; setListener replaces rather than adds,
         * so at most one listener gets events.
         */
        private var listener: CommandListener? = null

        override fun onCommand(event: ParcelableMarker) {
            listener?.onCommand(event)
        }

        fun setListener(listener: CommandListener?) {
            this.listener = listener
        }

    }

}
