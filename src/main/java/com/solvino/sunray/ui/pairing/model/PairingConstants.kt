/*
 * Builds the component list with a single Solvino component whose minimum version follows the
 * device type. getSolvinoComponent creates a new one-element list. checkSolvinoComponent rewrites
 * an existing list so it ends with exactly one such component. Both take the version string from
 * getMinimumVersion. The companion functions keep no state, and @JvmStatic lets Java callers reach
 * them as static methods.
 */
package com.solvino.sunray.ui.pairing.model

import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager
import com.solvino.sunray.data.api.model.pairing.Component
import kotlin.jvm.JvmStatic
import timber.log.Timber

class PairingConstants {
    companion object {
        /**
         * Returns a new one-element list whose component has a fixed name and vendor and the
         * minimum version for deviceType, e.g. VERSION_1_5 gives "1.5".
         */
        @JvmStatic
        fun getSolvinoComponent(deviceType: ISunrayBTConnectionManager.DEVICE_TYPE): List<Component> {

            val rawMinimumVersion = getMinimumVersion(deviceType)
            return listOf(
                Component.SolvinoComponent(
                    name = "SOLVINO",
                    vendor = "solvino",
                    rawMinimumVersion = rawMinimumVersion
                )
            )
        }

        @JvmStatic
        fun checkSolvinoComponent(
            deviceType: ISunrayBTConnectionManager.DEVICE_TYPE,
            originalComponents: List<Component>
        ): List<Component> {
            // Uses the first SolvinoComponent found, or a default one when the input has none. In
            // both cases its minimum version is then replaced based on deviceType.
            val solvinoComponent =
                (originalComponents.firstOrNull { it is Component.SolvinoComponent }
                    ?: getSolvinoComponent(deviceType)[0]) as Component.SolvinoComponent
            val rawMinimumVersion = getMinimumVersion(deviceType)
            // copy keeps the name, vendor and any other fields of the component taken from the
            // input; only rawMinimumVersion changes.
            val newSolvinoComponent = solvinoComponent.copy(rawMinimumVersion = rawMinimumVersion)

            Timber.d("PairingConstants, checkSolvinoComponent, rawMinimumVersion:${newSolvinoComponent.rawMinimumVersion}")
            Timber.d("PairingConstants, checkSolvinoComponent, deviceType:$deviceType")

            // Removes every SolvinoComponent, duplicates included, and keeps the order of the rest.
            // Appending afterwards leaves exactly one at the end. An empty input gives a
            // one-element list.
            val modifiedComponents = originalComponents.filter {
                (it !is Component.SolvinoComponent)
            }.toMutableList()

            modifiedComponents.add(newSolvinoComponent)
            return modifiedComponents
        }

        /**
         * Maps the device type to a version string: INVALID and VERSION_1_0 give "1.0",
         * VERSION_1_5 gives "1.5", VERSION_2_0 gives "2.0".
         */
        private fun getMinimumVersion(deviceType: ISunrayBTConnectionManager.DEVICE_TYPE): String {
            Timber.d("PairingConstants, getMinimumVersion, deviceType:$deviceType")
            // "1.0" stays the result for any device type that no branch below matches.
            var rawMinimumVersion: String = "1.0"
            when (deviceType) {
                ISunrayBTConnectionManager.DEVICE_TYPE.INVALID -> {
                    rawMinimumVersion = "1.0"
                }
                ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_1_0 -> {
                    rawMinimumVersion = "1.0"
                }
                ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_1_5 -> {
                    rawMinimumVersion = "1.5"

                }
                ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_2_0 -> {
                    rawMinimumVersion = "2.0"
                }
            }
            return rawMinimumVersion
        }
    }
}
