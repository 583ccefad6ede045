package com.solvino.obfuscated.ble

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

private val appModule = module {
    // Singles are shared app-wide. androidContext() needs Koin started with an Android context.
    single { CcuConnectionRegistry(androidContext()) }
    single { CcuGattProfile() }
    // Factories build a new instance on every injection, so no state is shared between users.
    factory {
        CcuBleConnection()
    }
    factory {
        CcuConnection()
    }
    factory {
        CcuCommandSender()
    }
    factory {
        CcuBleCommandManager()
    }
    factory {
        CcuNotifyHandler()
    }

    factory {
        BleConnectionManager()
    }
}
val allModules = listOf(appModule)
