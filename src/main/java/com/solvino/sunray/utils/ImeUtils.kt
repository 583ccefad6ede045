package com.solvino.sunray.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard.
 */
class ImeUtils {
    companion object {

        /** Hides the keyboard from the activity's focused view, if it shows one. */
        fun hideKeyboard(activity: Activity) {
            val view = activity.currentFocus ?: View(activity)
            hideKeyboardFrom(activity, view)
        }

        /** Hides the keyboard that the view's window shows. */
        fun hideKeyboardFrom(context: Context, view: View) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
