/*
 * Builds a non-cancelable, untitled file-transfer progress dialog with a white background from a
 * layout, with an abort link that is underlined and shown only when a listener is given.
 */
package com.solvino.sunray.utils

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solvino.sunray.R

fun createFileTransferProgressDialog(
    context: Context,
    onAbortClickListener: OnAbortClickListener? = null
): AlertDialog {
    val dialog = AlertDialog.Builder(context)
        .setCancelable(false).create()
    // Window.requestFeature must run before any content is added, so it comes before setView.
    dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.WHITE))
    val rootView = LayoutInflater.from(context).inflate(R.layout.file_transfer_progress_dialog, null) as ConstraintLayout
    val abortBtn = rootView.findViewById<AppCompatTextView>(R.id.abortTransferBtn)
    // Without a listener the abort link is INVISIBLE rather than GONE, so it still takes up its
    // space in the layout.
    if (onAbortClickListener == null) {
        abortBtn.visibility = View.INVISIBLE
    } else {
        abortBtn.visibility = View.VISIBLE
        // OR-ing in the flag adds the underline while keeping the existing paint flags.
        abortBtn.paintFlags = abortBtn.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        abortBtn.setOnClickListener {
            onAbortClickListener.onAbortClicked()
        }
    }
    dialog.setView(rootView)
    // The dialog is returned unshown. Since it is not cancelable, the back key and outside touches
    // do not close it, so it has to be dismissed in code.
    return dialog
}
