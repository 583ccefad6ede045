/*
 * Activity extensions for the window's system bars: a transparent status bar, a chosen navigation
 * bar color, and the app's black navigation bar. Below API level M the status bar is made
 * translucent through a window flag instead.
 */
package com.solvino.sunray.utils

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.solvino.sunray.R

fun Activity.transparentStatusBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        window.statusBarColor = Color.TRANSPARENT
    } else {
        //透明状态栏
        window.setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true)
    }
}

fun Activity.setNavigationBarColor(
    @ColorInt colorInt: Int
) {
    window.navigationBarColor = colorInt
}

fun Activity.applySunrayNavigationBarColor() {
    this.setNavigationBarColor(ContextCompat.getColor(this, R.color.sunray_black))
}

/**
 * Reads the window attributes, sets or clears the given bits and assigns the attributes back,
 * since that assignment applies the change. Example: flags 0b0100 with bits 0b0001 and on = true
 * become 0b0101; with on = false they stay 0b0100.
 */
private fun Window.setWindowFlag(
    bits: Int,
    on: Boolean
) {
    val layoutParams = attributes
    if (on) {
        layoutParams.flags = layoutParams.flags or bits
    } else {
        layoutParams.flags = layoutParams.flags and bits.inv()
    }
    attributes = layoutParams
}
