/*
 * Koin definition function that resolves StatusManager to the existing StatusManager.instance
 * rather than building one.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.control.status.StatusManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class StatusManagerProvider : (Scope, DefinitionParameters) -> StatusManager {

    /**
     * Delegates to StatusManager.instance; scope and parameters are not used.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StatusManager =
        StatusManager.instance

    companion object {
        /**
         * One shared provider that can be passed wherever the definition is needed.
         */
        val instance = StatusManagerProvider()
    }

}
