/*
 * Exposes a Koin module whose declaration block registers nothing, wrapped in a one-item modules
 * list.
 */
package com.solvino.obfuscated.ble

import org.koin.core.module.Module
import org.koin.dsl.module

object KoinModules {

    class EmptyModuleDefinition : (Module) -> Unit {

        override fun invoke(module: Module) {}

        companion object {
            val instance = EmptyModuleDefinition()
        }

    }

    val appModule = module(moduleDeclaration = KoinModules.EmptyModuleDefinition.instance)

    val modules = listOf(appModule)

}
