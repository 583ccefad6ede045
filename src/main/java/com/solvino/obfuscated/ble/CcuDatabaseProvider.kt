/*
 * Koin definition that builds the CCU database from the Context resolved in the given scope and
 * ignores the definition parameters.
 */
package com.solvino.obfuscated.ble

import android.content.Context
import com.solvino.ccu.data.db.CcuDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CcuDatabaseProvider : Function2<Scope, DefinitionParameters, CcuDatabase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CcuDatabase {
        return CcuDatabase.buildDatabase(scope.get<Context>(null, null))
    }
}
