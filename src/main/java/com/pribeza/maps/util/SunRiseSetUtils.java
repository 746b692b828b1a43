package com.pribeza.maps.util;

import com.pribeza.maps.location.Location;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Approximates today's sunrise and sunset for a location in the device's default time zone; trig
 * helpers work in degrees.
 */
public class SunRiseSetUtils {

    // Zenith angle in decimal degrees
    private static double ZENITH = 91.0;

    private final static int HOUR_IN_MILLIS = 60 * 60 * 1000;
    private final static int DAY_IN_MILLIS = 24 * HOUR_IN_MILLIS;

    private enum Mode {
        SUNRISE, SUNSET
    }

    public static boolean isNight(Location location) {
        Calendar sunrise = calculateSunRise(location);
        Calendar sunset = calculateSunSet(location);
        // Both results are shifted to the next day once passed, so sunrise before sunset means the
        // sun has set and not yet risen.
        return sunrise.before(sunset);
    }

    public static Calendar calculateSunRise(Location location) {
        return calculateSunRiseSet(location, Mode.SUNRISE);
    }

    public static Calendar calculateSunSet(Location location) {
        return calculateSunRiseSet(location, Mode.SUNSET);
    }

    private static Calendar calculateSunRiseSet(Location location, Mode mode) {
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = calendar.getTimeZone();

        // Calculate day of year
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Day of year from the calendar date, with a correction for February in leap years; for
        // example, March 1 in a non-leap year gives 60.
        int dayOfYear = (int) ((275 * month / 9) - ((month + 9) / 12) * (1 + Math.floor((year - 4 * Math.floor(year / 4) + 2) / 3)) + day - 30);

        // Convert longitude to hour value and calculate an approximate time
        double longHour = location.getLon() / 15;

        double timeSunInfo = 0;
        switch (mode) {
            case SUNRISE:
                // Approximate event time in fractional days, assuming sunrise near 06:00 and
                // sunset near 18:00 local solar time, shifted by longitude.
                timeSunInfo = dayOfYear + ((6 - longHour) / 24);
                break;
            case SUNSET:
                timeSunInfo = dayOfYear + ((18 - longHour) / 24);
                break;
        }

        // Calculate the sun's mean anomaly
        double M = 0.9856 * timeSunInfo - 3.289;

        // Calculate the sun's true longitude. (L between 0 and 360)
        double L = M + (1.916 * sin(M)) + (0.020 * sin(2 * M)) + 282.634;
        if (L >= 360) L -= 360;
        if (L < 0) L += 360;

        // Calculate the sun's right ascension. (RA between 0 and 360)
        double RA = atan(0.91764 * tan(L));
        if (RA >= 360) RA -= 360;
        if (RA < 0) RA += 360;

        // Ascension value need to be in the same quadrant as L
        double Lquadrant = (Math.floor(L / 90)) * 90;
        double RAquadrant = (Math.floor(RA / 90)) * 90;
        // atan only returns the principal value, so RA is shifted into L's 90-degree quadrant.
        RA = RA + (Lquadrant - RAquadrant);

        // Right ascension value needs to be converted into hours;
        RA = RA / 15;

        // Calculate the sun's declination
        double sinDec = 0.39782 * sin(L);
        double cosDec = cos(asin(sinDec));

        // Calculate the sun's local hour angle
        double cosH = (cos(ZENITH) - (sinDec * sin(location.getLat()))) / (cosDec * cos(location.getLat()));

        double H = 0;
        switch (mode) {
            case SUNRISE:
                H = 360 - acos(cosH);
                break;
            case SUNSET:
                H = acos(cosH);
                break;
        }

        // Convert H to hours
        H = H / 15;

        // Calculate local mean time of rising/setting
        double T = H + RA - (0.06571 * timeSunInfo) - 6.622;

        // Adjust back to utc
        double UT = T - longHour;
        if (UT >= 24) UT -= 24;
        if (UT < 0) UT += 24;

        // Convert UT value to local time zone of latitude/longitude
        double localT = UT + ((double) timeZone.getOffset(calendar.getTimeInMillis()) / HOUR_IN_MILLIS);
        // Adding a positive offset can exceed 24; the modulo keeps it in range. A negative result
        // stays negative.
        localT = localT % 24;

        Calendar result = Calendar.getInstance();
        result.set(Calendar.HOUR_OF_DAY, (int) localT);
        // Minutes come from the fractional hour, for example 6.75 gives 06:45; seconds are zeroed.
        result.set(Calendar.MINUTE, (int) ((localT - (int) localT) * 60));
        result.set(Calendar.SECOND, 0);

        // If this date is already in past, move to next day
        if (calendar.after(result)) {
            result.setTime(new Date(result.getTime().getTime() + DAY_IN_MILLIS));
        }

        return result;
    }

    private static double sin(double degree) {
        return Math.sin(Math.toRadians(degree));
    }

    private static double asin(double x) {
        return Math.toDegrees(Math.asin(x));
    }

    private static double cos(double degree) {
        return Math.cos(Math.toRadians(degree));
    }

    private static double acos(double x) {
        return Math.toDegrees(Math.acos(x));
    }

    private static double tan(double degree) {
        return Math.tan(Math.toRadians(degree));
    }

    private static double atan(double x) {
        return Math.toDegrees(Math.atan(x));
    }
}
