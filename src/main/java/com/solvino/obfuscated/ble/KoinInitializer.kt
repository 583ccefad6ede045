/*
 * Builds a Koin application with the Android context, logger and KoinModules.modules, storing it
 * in KoinHolder rather than starting the global Koin context.
 */
package com.solvino.obfuscated.ble

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.dsl.koinApplication

class KoinInitializer {
    companion object {
        fun initKoin(applicationContext: Context) {

            val koinApp = koinApplication {
                androidContext(applicationContext)
                androidLogger()
                modules(KoinModules.modules)
            }

            KoinHolder.koinApplication = koinApp
        }
    }
}
