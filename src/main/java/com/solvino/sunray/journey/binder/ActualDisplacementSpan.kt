/*
 * Builds bold text for a trip's actual displacement: two tabs and a space, then the value at size
 * 36, then " cc " at size 18.
 */
package com.solvino.sunray.journey.binder

import com.solvino.sunray.model.journey.Trip
import com.solvino.sunray.utils.extension.bold
import com.solvino.sunray.utils.extension.plus
import com.solvino.sunray.utils.extension.size

internal class ActualDisplacementSpan(private val item: Trip) : () -> Any {

    override fun invoke(): Any {
        val string = size(36, bold(StringBuilder("\t\t ").append(item.actualDisplacement).toString()))
            .plus(size(18, bold(" cc ")))

        return string
    }
}
