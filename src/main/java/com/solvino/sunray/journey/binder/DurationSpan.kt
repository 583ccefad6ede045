package com.solvino.sunray.journey.binder

import com.solvino.sunray.utils.extension.bold
import com.solvino.sunray.utils.extension.plus
import com.solvino.sunray.utils.extension.size
import org.joda.time.Period

internal class DurationSpan(private val period: Period) : () -> Any {

    override fun invoke(): Any {
        // After two tabs, the hours and minutes are shown at size 36, each followed by a size-18 "h" or "m"
        // label.
        val string = size(36, bold(StringBuilder("\t\t").append(period.hours.toString()).toString()))
            .plus(size(18, bold("h")))
            .plus(size(36, bold(period.minutes.toString())))
            .plus(size(18, bold("m")))

        return string
    }
}
