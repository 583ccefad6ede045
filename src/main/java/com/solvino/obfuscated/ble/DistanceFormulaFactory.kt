/*
 * Koin definition function that returns a new BaseDistanceFromRssiFormula on each call, ignoring
 * scope and parameters.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.control.distance.BaseDistanceFromRssiFormula
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class DistanceFormulaFactory : Function2<Scope, DefinitionParameters, BaseDistanceFromRssiFormula> {

    companion object {
        /**
         * Shared factory object to pass where a definition is registered.
         */
        val instance = DistanceFormulaFactory()
    }

    override fun invoke(scope: Scope, params: DefinitionParameters): BaseDistanceFromRssiFormula {
        return BaseDistanceFromRssiFormula()
    }
}
