/*
 * Koin definition function that builds a CcuNotifyHandler from the notify UUID given as a
 * definition parameter.
 */
package com.solvino.obfuscated.ble

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CcuNotifyHandlerFactory : Function2<Scope, DefinitionParameters, CcuNotifyHandler> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CcuNotifyHandler {
        // The first definition parameter must be a String, and the caller has to supply it.
        val notifyUUID = parameters.component1<String>()
        return CcuNotifyHandler(notifyUUID)
    }

}
