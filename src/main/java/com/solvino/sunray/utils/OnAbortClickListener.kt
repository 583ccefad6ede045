/*
 * Single-method callback interface; implementers respond in onAbortClicked.
 */
package com.solvino.sunray.utils

interface OnAbortClickListener {
    fun onAbortClicked()
}
