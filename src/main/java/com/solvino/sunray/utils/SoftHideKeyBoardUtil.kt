package com.solvino.sunray.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * Keeps the content of a screen above the soft keyboard where adjustResize does not act (e.g.
 * full-screen windows): the content is shrunk to the visible height while the keyboard shows and
 * restored when it hides. An activity that implements SoftHideKeyBoardListener hears each change.
 */
class SoftHideKeyBoardUtil private constructor(activity: Activity) {

    interface SoftHideKeyBoardListener {
        fun isKeyboardVisible(visible: Boolean)
    }

    private val childOfContent: View =
        activity.findViewById<FrameLayout>(android.R.id.content).getChildAt(0)
    private val frameLayoutParams = childOfContent.layoutParams as FrameLayout.LayoutParams
    private val listener = activity as? SoftHideKeyBoardListener
    private var usableHeightPrevious = 0

    init {
        childOfContent.viewTreeObserver.addOnGlobalLayoutListener { possiblyResizeChildOfContent() }
    }

    private fun possiblyResizeChildOfContent() {
        val usableHeightNow = computeUsableHeight()
        if (usableHeightNow == usableHeightPrevious) return

        val usableHeightSansKeyboard = childOfContent.rootView.height
        val heightDifference = usableHeightSansKeyboard - usableHeightNow
        // A difference of more than a quarter of the screen can only be the keyboard.
        val keyboardVisible = heightDifference > usableHeightSansKeyboard / 4
        frameLayoutParams.height = if (keyboardVisible) {
            usableHeightSansKeyboard - heightDifference
        } else {
            FrameLayout.LayoutParams.MATCH_PARENT
        }
        childOfContent.requestLayout()
        usableHeightPrevious = usableHeightNow
        listener?.isKeyboardVisible(keyboardVisible)
    }

    private fun computeUsableHeight(): Int {
        val rect = Rect()
        childOfContent.getWindowVisibleDisplayFrame(rect)
        return rect.bottom - rect.top
    }

    companion object {
        fun assistActivity(activity: Activity) {
            SoftHideKeyBoardUtil(activity)
        }
    }
}
