/*
 * Converts epoch-millisecond Long values to and from UTC timestamp strings for GraphQL custom
 * scalars.
 */
package com.solvino.obfuscated.ble

import com.apollographql.apollo.api.CustomTypeAdapter
import com.apollographql.apollo.api.CustomTypeValue
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class DateLongTypeAdapter : CustomTypeAdapter<Long> {

    /**
     * The Z pattern writes and reads numeric offsets such as +0000, which is why encode and decode
     * rewrite the Z suffix.
     */
    private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    /**
     * Used only as the decode fallback for text without a fraction of a second; the offset in the
     * text sets the instant, so its own time zone is never set.
     */
    private val dateTimeFormatNoMillis = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")

    override fun encode(value: Long): CustomTypeValue<*> {
        return formatTimestamp(value)
    }

    /**
     * The zone is set to UTC on each call. A zero timestamp formats with a .000+0000 ending, which
     * the replace turns into .000Z.
     */
    private fun formatTimestamp(value: Long): CustomTypeValue<String> {
        dateTimeFormat.timeZone = TimeZone.getTimeZone("UTC")
        return dateTimeFormat.format(Date(value))
            .replace("+0000", "Z")
            .run {
                CustomTypeValue.GraphQLString(this)
            }
    }

    override fun decode(value: CustomTypeValue<*>): Long {
        dateTimeFormat.timeZone = TimeZone.getTimeZone("UTC")
        // Turns the Z suffix back into +0000 and an offset such as +01:00 into +0100 so the
        // patterns can parse it. Milliseconds are optional. Unparseable text is rejected with an
        // exception.
        val text = value.value.toString().replace("Z", "+0000")
            .replace(Regex("([+-]\\d\\d):(\\d\\d)$"), "$1$2")
        // The millisecond pattern is tried first, and the second pattern is tried only when it
        // throws ParseException.
        val date: Date? = try {
            dateTimeFormat.parse(text)
        } catch (e: ParseException) {
            try {
                dateTimeFormatNoMillis.parse(text)
            } catch (e2: ParseException) {
                throw IllegalArgumentException("Unparseable date: ${value.value}", e2)
            }
        }
        // SimpleDateFormat.parse(String) throws instead of returning null, so date is set whenever
        // this line is reached.
        return date!!.time
    }

}
