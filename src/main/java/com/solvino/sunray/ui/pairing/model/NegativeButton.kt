/*
 * ButtonModel fixed to the red solid background drawable and text color resources.
 */
package com.solvino.sunray.ui.pairing.model

import com.solvino.sunray.R

class NegativeButton(textRes: Int) : ButtonModel(textRes) {
    override val background: Int
        get() = R.drawable.btn_red_solid_background
    override val textColor: Int
        get() = R.color.btn_red_solid_text
}
