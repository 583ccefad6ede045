/*
 * Base intro screen on the AppIntro library that applies the app's bar styling and layout.
 * Subclasses add slides after calling this onCreate.
 */
package com.solvino.sunray.intro

import android.content.Context
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.github.paolorotolo.appintro.AppIntro
import com.solvino.sunray.R
import com.solvino.sunray.utils.applySunrayNavigationBarColor
import com.solvino.sunray.utils.transparentStatusBar

import io.github.inflationx.viewpump.ViewPumpContextWrapper

abstract class SolvinoAppIntro : AppIntro() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Styling runs after super.onCreate, so it sets up the library's already created window
        // and controls.
        transparentStatusBar()
        applySunrayNavigationBarColor()
        showStatusBar(false)
        // A transparent bottom bar lets the slide background show through.
        setBarColor(ContextCompat.getColor(this, android.R.color.transparent))
        setGoBackLock(true)
        showSkipButton(true)
        setProgressButtonEnabled(true)
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wrapping with ViewPump lets its inflation interceptors act on this activity. When
        // newBase is null, super.attachBaseContext is not called.
        newBase?.let { super.attachBaseContext(ViewPumpContextWrapper.wrap(it)) }
    }

    /**
     * Replaces the library's default intro layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.layout_solvino_app_intro
    }
}
