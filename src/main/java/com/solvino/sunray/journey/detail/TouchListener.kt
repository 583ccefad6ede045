package com.solvino.sunray.journey.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.view.MotionEvent
import android.view.View

/**
 * Touches on the toolbar go on to the activity's own onTouchEvent, whose result decides whether
 * the toolbar consumes them.
 */
internal class TouchListener(private val activity: Activity) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean = activity.onTouchEvent(event)
}
