/*
 * Lets a settings entry open a further page from a given Context.
 */
package com.solvino.sunray.ui.settings.model.decoration.action

import android.content.Context

interface HasNextPage {
    fun openNextPage(context: Context)
}
