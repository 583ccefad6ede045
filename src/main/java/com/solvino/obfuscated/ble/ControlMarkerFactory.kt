/*
 * Koin definition that builds a new DefaultControlMarker per call, ignoring scope and parameters.
 */
package com.solvino.obfuscated.ble

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ControlMarkerFactory : (Scope, DefinitionParameters) -> ControlMarker {

    override fun invoke(scope: Scope, params: DefinitionParameters): ControlMarker = DefaultControlMarker()
}
