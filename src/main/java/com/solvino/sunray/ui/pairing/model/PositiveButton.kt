/*
 * ButtonModel fixed to the red hollow background drawable and text color resources.
 */
package com.solvino.sunray.ui.pairing.model

import com.solvino.sunray.R

class PositiveButton(textRes: Int) : ButtonModel(textRes) {
    override val background: Int
        get() = R.drawable.btn_red_hollow_background
    override val textColor: Int
        get() = R.color.btn_red_hollow_text
}
