/*
 * Close button for the missing map resource dialog, with action id 1; its click handler just
 * returns true.
 */
package com.solvino.sunray.main

import androidx.appcompat.app.AlertDialog
import com.solvino.sunray.utils.dialog.DialogFactory

class MapResourceCloseDialogAction(label: String?) : DialogFactory.DialogAction(1, label) {
    override fun onActionClick(dialog: AlertDialog, extra: Any?): Boolean {
        return true
    }
}
