/*
 * Koin definition that creates LocationRepositoryImpl, resolving its single constructor dependency
 * from the container by type.
 */
package com.solvino.obfuscated.ble

import org.koin.core.definition.Definition

val LocationRepositoryDefinition: Definition<LocationRepositoryImpl> = {
    LocationRepositoryImpl(
        get()
    )
}
