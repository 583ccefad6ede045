/*
 * Koin definition that builds a SettingsCleaner from the scope's shared-preference storage and
 * ignores the parameters.
 */
package com.solvino.obfuscated.ble

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PreferenceCleanerFactory : (Scope, DefinitionParameters) -> PreferenceCleaner by ({ scope, parameters ->
    SettingsCleaner(
        sharedPrefStorage = scope.get()
    )
})
