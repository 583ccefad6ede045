/*
 * Converts Date values to and from GraphQL string scalars in UTC. Output has its "+0000" offset
 * rewritten as "Z", and input has "Z" turned back into "+0000" before parsing.
 */
package com.solvino.sunray.data.api.adapter

import com.apollographql.apollo.api.CustomTypeAdapter
import com.apollographql.apollo.api.CustomTypeValue
import com.solvino.sunray.utils.DateTimeUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class DateCustomTypeAdapter : CustomTypeAdapter<Date> {

    private val dateTimeFormat: SimpleDateFormat = DateTimeUtils.rfc3999Formatter

    override fun encode(value: Date): CustomTypeValue<*> {
        // SimpleDateFormat is not thread-safe, so each use locks the formatter and sets UTC before
        // formatting or parsing.
        return synchronized(dateTimeFormat) {
            dateTimeFormat.timeZone = TimeZone.getTimeZone("UTC")
            CustomTypeValue.GraphQLString(dateTimeFormat.format(value).replace("+0000", "Z"))
        }
    }

    override fun decode(value: CustomTypeValue<*>): Date {
        return synchronized(dateTimeFormat) {
            dateTimeFormat.timeZone = TimeZone.getTimeZone("UTC")
            // Input that cannot be parsed falls back to the epoch, Date(0), instead of throwing.
            try {
                dateTimeFormat.parse(value.value.toString().replace("Z", "+0000"))
            } catch (e: ParseException) {
                e.printStackTrace()
                Date(0)
            }
        }
    }
}
