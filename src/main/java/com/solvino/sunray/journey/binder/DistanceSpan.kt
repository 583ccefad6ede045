/*
 * Builds bold text for a trip's distance: two tabs, then the distance divided by 1000 to one
 * decimal at size 36, then the localized km unit at size 18.
 */
package com.solvino.sunray.journey.binder

import com.solvino.sunray.R
import com.solvino.sunray.model.journey.Trip
import com.solvino.sunray.utils.extension.bold
import com.solvino.sunray.utils.extension.plus
import com.solvino.sunray.utils.extension.size

internal class DistanceSpan (private val item: Trip, private val holder: TripInfoBinder.ViewHolder) : () -> Any {

    override fun invoke(): Any {
        // For example, a distance of 12345 shows as "12.3". The unit string is read through the
        // holder's view context.
        val string = size(36, bold("\t\t"))
            .plus(size(36, bold(String.format("%.1f", item.distance / 1000f))))
            .plus(size(18, bold(StringBuilder(" ").append(holder.displacementValTv.context.getString(R.string.unit_km)).toString()).plus(" ")))

        return string
    }
}
