/*
 * Koin definition that wraps a RemoteLocalDataSourceLocator, taken from the resolving scope, in a
 * new PagedVehicleControlRepository.
 */
package com.solvino.obfuscated.ble

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class CommandRepositoryFactory : (Scope, DefinitionParameters) -> PagedVehicleControlRepository {
    companion object {
        /**
         * Shared factory instance; the constructor is still public, so callers can create other
         * instances.
         */
        val instance: CommandRepositoryFactory = CommandRepositoryFactory()
    }

    /**
     * Builds the repository from the scope's RemoteLocalDataSourceLocator. Definition parameters
     * are unused.
     */
    override fun invoke(it: Scope, parameters: DefinitionParameters): PagedVehicleControlRepository {
        val remoteLocalDataSourceLocator: RemoteLocalDataSourceLocator = it.get()
        return PagedVehicleControlRepository(remoteLocalDataSourceLocator)
    }
}
