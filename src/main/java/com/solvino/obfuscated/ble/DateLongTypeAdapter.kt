package com.solvino.obfuscated.ble

import com.apollographql.apollo.api.CustomTypeAdapter
import com.apollographql.apollo.api.CustomTypeValue
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class DateLongTypeAdapter : CustomTypeAdapter<Long> {

    /**
     * SimpleDateFormat holds mutable state, so calls on one adapter instance must not overlap
     * across threads.
     */
    private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")

    override fun encode(value: Long): CustomTypeValue<*> {
        return formatTimestamp(value)
    }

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
        val date: Date? = try {
            // Turns the Z suffix back into +0000 so the pattern can parse it. Unparseable text
            // decodes to 0 ms.
            dateTimeFormat.parse(value.value.toString().replace("Z", "+0000"))
        } catch (e: ParseException) {
            e.printStackTrace()
            Date(0L)
        }
        return date!!.time
    }

}
