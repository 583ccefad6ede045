/*
 * Activity that gets the map SDK instance, binds itself to it and forwards its lifecycle events to
 * it, while sending its task to the back instead of closing. Both onCreate and onResume call
 * finish, so each time it shows it moves itself out of view.
 */
package com.solvino.sunray.navigation.ui

import android.app.Activity
import android.os.Bundle

import com.solvino.map.SolvinoMapSdk
import com.solvino.map.SolvinoMapSdkImpl
import com.solvino.sunray.SunrayApplication

class SolvinoMapBindingActivity : Activity() {

    private var solvinoMapSdk: SolvinoMapSdk? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The SDK is stored only when this succeeds; every later call goes through a null-safe
        // call, so a null instance makes the lifecycle forwarding do nothing.
        solvinoMapSdk = SolvinoMapSdkImpl.getInstance(this,SunrayApplication.targetSdkDir)

        solvinoMapSdk?.let {
            it.bindActivity(this)
        }
        finish()
    }

    /**
     * Does not call the base finish, so the activity is never closed through this method; it only
     * moves the whole task behind others and stays alive for the SDK.
     */
    override fun finish() {
        moveTaskToBack(true)
    }

    override fun onResume() {
        super.onResume()
        solvinoMapSdk?.onResume()
        finish()
    }

    override fun onPause() {
        super.onPause()
        solvinoMapSdk?.onPause()
    }

    override fun onDestroy() {
        solvinoMapSdk?.onDestroy()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        solvinoMapSdk?.onSaveInstanceState(outState)
    }

}
