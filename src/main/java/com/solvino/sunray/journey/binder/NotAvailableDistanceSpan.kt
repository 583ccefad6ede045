/*
 * Produces the same bold size-36 "N/A" text, independent of any trip.
 */
package com.solvino.sunray.journey.binder

import com.solvino.sunray.utils.extension.bold
import com.solvino.sunray.utils.extension.size

internal class NotAvailableDistanceSpan : () -> Any {

    override fun invoke() = size(36, bold("N/A"))
}
