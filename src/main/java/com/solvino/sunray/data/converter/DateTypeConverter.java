/*
 * Maps Dates to epoch milliseconds for Room and back, using 0 for a missing date in both
 * directions, so a Date of exactly 0 ms reads back as null.
 */
package com.solvino.sunray.data.converter;

import androidx.room.TypeConverter;

import java.util.Date;

public class DateTypeConverter {

    @TypeConverter
    public static Date toDate(long dateLong) {
        return dateLong == 0 ? null : new Date(dateLong);
    }

    @TypeConverter
    public static long fromDate(Date date) {
        return date == null ? 0 : date.getTime();
    }
}
