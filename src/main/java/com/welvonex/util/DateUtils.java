/*
 * Formats instants as text: formatMonthYear and formatLocalDate take seconds since the epoch,
 * while formatDate and formatDateInZone take milliseconds.
 */
package com.welvonex.util;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    private static TimeZone defaultZone=TimeZone.getDefault();

    public static String formatMonthYear(long timeInSeconds) {
        SimpleDateFormat dateFormat =  new SimpleDateFormat("MM/yyyy", Locale.getDefault());
        // Formatting in GMT keeps the month the same wherever the device is; for example 0 seconds
        // gives "01/1970".
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(new Date(timeInSeconds * 1000L));
    }

    public static String formatDate(long millis,String format)
    {
        return formatDateInZone(millis,format,TimeZone.getDefault());
    }

    public static String formatDateInZone(long millis,String format,TimeZone timeZone) {
        Calendar cal = Calendar.getInstance(timeZone);
        cal.setTimeInMillis(millis);
        // Locale.ENGLISH keeps month and day names in English whatever the device language.
        SimpleDateFormat formatter = new SimpleDateFormat(format,Locale.ENGLISH);
        formatter.setTimeZone(timeZone);
        return formatter.format(cal.getTime());
    }

    public static String formatLocalDate(long seconds, String format) {
        TimeZone tz = TimeZone.getTimeZone(TimeZone.getDefault().getID());
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(seconds * 1000L);
        // Changing the zone after setting the time keeps the same instant and recomputes the
        // fields for local time; the pattern follows android.text.format.DateFormat rules.
        cal.setTimeZone(tz);
        return DateFormat.format(format, cal).toString();
    }
}
