package com.solvino.sunray.utils.extension

import org.joda.time.DateTime
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

const val fullyDateTimeFormatDateType1 = "E MMM dd yyyy 'at' hh:mm:ss:SSS aaa"
const val shortDateTimeFormatDateType1 = "yyyy/MM/dd"
const val shortDateTimeFormatDateType2 = "dd-MM-yyyy"

/**
 * Get the end of day for the target day.
 *
 * Note:
 * Do subtract 1 millisecond for only falling into the target day.
 */
fun DateTime.withTimeAtEndOfDay() =
    DateTime(plusDays(1).withTimeAtStartOfDay().millis - 1)

/**
 * Get the start of the day after the target day.
 */
fun DateTime.withTimeAtStartOfNextDay() =
    DateTime(plusDays(1).withTimeAtStartOfDay().millis)

/**
 * Converts LocalDateTime to epoch milliseconds in the system default time zone.
 */
fun LocalDateTime.toLocalEpochSecond(): Long {
    return atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
}

fun LocalDateTime.toLocalizedDateTime(pattern: String = shortDateTimeFormatDateType1): String {
    return format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()))
}


/**
 * The string must hold epoch milliseconds, or toLong throws NumberFormatException. "0" gives
 * 1970-01-01 in UTC but 1969-12-31 in zones west of UTC.
 */
fun String.toLocalDate(): LocalDate {
    val time = LocalDateTime.ofInstant(Instant.ofEpochMilli(this.toLong()), ZoneId.systemDefault())
    return LocalDate.of(time.year, time.monthValue, time.dayOfMonth)
}
