/*
 * Declares one Koin module: the registry and GATT profile as singletons, and the connection,
 * sender and notify objects as new instances on each request; allModules exposes it.
 */
package com.solvino.obfuscated.ble

import org.koin.dsl.module

private val appModule = module {
    single(definition = CcuConnectionRegistryFactory)
    single(definition = GattProfileFactory)
    factory<CommandDispatcher>(definition = CcuBleConnectionFactory.instance)
    factory(definition = CcuConnectionFactory.instance)
    factory(definition = CcuCommandSenderFactory)
    factory(definition = ConnectionFactory)
    factory(definition = CcuNotifyHandlerFactory)

    factory<BleConnectionManager>(definition = BleConnectionFactory)
}
val allModules = listOf(appModule)
