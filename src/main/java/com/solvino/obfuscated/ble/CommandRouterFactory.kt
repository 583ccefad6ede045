/*
 * Koin definition that ignores scope and parameters and always returns CommandRouter.instance, so
 * all resolutions share one router.
 */
package com.solvino.obfuscated.ble

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CommandRouterFactory : Function2<Scope, DefinitionParameters, CommandRouter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CommandRouter {
        return CommandRouter.instance
    }
}
