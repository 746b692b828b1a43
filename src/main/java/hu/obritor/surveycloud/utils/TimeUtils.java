/*
 * Shifts Date values between time zones by re-reading their clock text, converts Dates to and from
 * "yyyy-MM-dd HH:mm:ss" text, and splits a second count into minutes and seconds. The two shorter
 * date2TimeZone overloads fill in the current time and the JVM default zone, then delegate to the
 * three-argument one.
 */
package hu.obritor.surveycloud.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    public static final String GMT1 = "GMT+1";

    private static final String DATE_FORMAT_TEXT = "yyyy-MM-dd HH:mm:ss";

    public static String getLocalTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static Date date2TimeZone(String timezone) {
        return date2TimeZone(new Date(), getLocalTimeZone(), timezone);
    }

    public static Date date2TimeZone(Date datum, String timezone) {
        return date2TimeZone(datum, getLocalTimeZone(), timezone);
    }

    /**
     * Formats datum as clock text in timezone_to, then parses that text as if it were in
     * timezone_from, so with from GMT+1 and to GMT+3, 12:00 GMT+1 becomes "14:00:00" and comes
     * back as 14:00 GMT+1, two hours later. If the parse fails, the input Date is returned
     * unchanged.
     */
    public static Date date2TimeZone(Date datum, String timezone_from, String timezone_to) {
        Date retval = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_TEXT, Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone(timezone_to));
            String datum_str = null;
            datum_str = dateFormat.format(datum);
            dateFormat = new SimpleDateFormat(DATE_FORMAT_TEXT, Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone(timezone_from));

            retval = dateFormat.parse(datum_str);
        } catch (ParseException e) {
            retval = datum;
        }

        return retval;
    }

    /**
     * Uses the JVM default zone and returns null on any exception.
     */
    public static String date2Str(Date date) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_TEXT, Locale.getDefault());
            return dateFormat.format(date);
        } catch (Exception e) {
            return null;
        }
    }

    public static Date str2Date(String date) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_TEXT, Locale.getDefault());
            return dateFormat.parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * For 125 seconds, min is 2 and sec is 5.
     */
    public static String getClockText(int seconds) {
        int min, sec, rest;
        min = seconds / 60;
        rest = seconds - (min * 60);
        sec = rest;
        return StringUtils.numberWithZeros(min, 2) + ":" + StringUtils.numberWithZeros(sec, 2);
    }

}
