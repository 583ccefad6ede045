/*
 * Returns a fixed bold "N/A" at size 36 and uses no trip data.
 */
package com.solvino.sunray.journey.binder

import com.solvino.sunray.utils.extension.bold
import com.solvino.sunray.utils.extension.size

internal class NotAvailableDisplacementSpan : () -> Any {

    override fun invoke() = size(36, bold("N/A"))

}
