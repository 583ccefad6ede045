/*
 * Sets up dependency injection for the app: it records the debug flag and runs KoinInitializer.
 */
package com.solvino.obfuscated.ble

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.dsl.koinApplication

class KoinBootstrap {
    companion object {
        fun init(applicationContext: Context, isDebug: Boolean) {
            // The flag is set before any Koin setup, so code run during initialization already
            // sees it.
            KoinState.started = isDebug

            KoinInitializer.initKoin(applicationContext)

            // koinApplication builds a standalone application holding allModules, and this is kept
            // in KoinState.
            KoinState.koinApplication = koinApplication {
                androidContext(applicationContext)
                androidLogger()
                modules(allModules)
            }
        }
    }
}
