/*
 * Koin definition that builds a new CcuPreferences from the scope's Android context each time it
 * is invoked; the parameters are ignored.
 */
package com.solvino.obfuscated.ble

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CcuPreferencesFactory : (Scope, DefinitionParameters) -> CcuPreferences {
    override fun invoke(scope: Scope, params: DefinitionParameters): CcuPreferences {
        return CcuPreferences(scope.androidContext())
    }
}
