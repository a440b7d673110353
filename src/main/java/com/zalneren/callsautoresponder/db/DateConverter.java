/*
 * Room calls this pair to map a nullable Long column to a Date and back; null maps to null both
 * ways.
 */
package com.zalneren.callsautoresponder.db;

import androidx.room.TypeConverter;
import java.util.Date;

/** Dates are stored as epoch milliseconds. */
public final class DateConverter {
    @TypeConverter
    public static Date toDate(Long millis) {
        return millis == null ? null : new Date(millis);
    }

    @TypeConverter
    public static Long toMillis(Date date) {
        return date == null ? null : date.getTime();
    }
}
