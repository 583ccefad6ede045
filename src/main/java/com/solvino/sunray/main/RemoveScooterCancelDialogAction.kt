/*
 * Cancel button of the remove-scooter confirmation, with action id 0; its click handler just
 * returns true.
 */
package com.solvino.sunray.main

import androidx.appcompat.app.AlertDialog
import com.solvino.sunray.utils.dialog.DialogFactory

class RemoveScooterCancelDialogAction(label: String) : DialogFactory.DialogAction(0, label) {
    override fun onActionClick(dialog: AlertDialog, extra: Any?): Boolean {
        return true
    }
}
