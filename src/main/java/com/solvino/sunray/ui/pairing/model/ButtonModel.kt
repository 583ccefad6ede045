/*
 * Base for pairing buttons: subclasses supply background and text-color resource IDs.
 */
package com.solvino.sunray.ui.pairing.model

abstract class ButtonModel(val textRes: Int) {
    abstract val background: Int
    abstract val textColor: Int
}
