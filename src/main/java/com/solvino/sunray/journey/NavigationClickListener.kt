package com.solvino.sunray.journey

import android.app.Activity
import android.view.View

/**
 * The toolbar's navigation button acts as back.
 */
internal class NavigationClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
