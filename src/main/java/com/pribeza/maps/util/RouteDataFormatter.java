/*
 * Turns route distances in meters and times in seconds into display text. Distances are rounded to
 * a step that grows with their size and paired with a unit, and times become h:mm or h:mm:ss
 * strings.
 */
package com.pribeza.maps.util;

public class RouteDataFormatter {

    public RouteDataFormatter() {
        // Intentionally left empty
    }

    /**
     * Round distance in meters
     * @param distanceMeters in meters
     * @return distance rounded to nearest value
     */
    public static int roundDistance(float distanceMeters) {
        // Round according to distance
        if (distanceMeters < 100.0f) {
            return Math.round(distanceMeters);
        } else if (distanceMeters < 1000.0f) {
            // Values from 100 up to 1000 m round to tens, e.g. 347.6 becomes 34.76, then 35, then
            // 350.
            return Math.round(distanceMeters / 10.0f) * 10;
        } else if (distanceMeters < 10000.0f) {
            return Math.round(distanceMeters / 100.0f) * 100;
        }
        // Values from 10 km up round to whole kilometers, e.g. 12499 becomes 12.499, then 12, then
        // 12000.
        return Math.round(distanceMeters / 1000.0f) * 1000;
    }

    public static Distance formatDistance(float distanceMeters, boolean roundDistance) {
        if (roundDistance)
            distanceMeters = roundDistance(distanceMeters);

        // Without rounding the value is truncated, so 1234.9 gives 1234 meters.
        int meters = (int) distanceMeters;

        int kilometers = meters / 1000;     // Km part of distance
        int metersPart = meters % 1000;     // m part of distance

        // The branches test the value after rounding, so 999.6 rounds to 1000 and shows as "1.0"
        // km. In the middle branch the tenths digit is truncated, so an unrounded 2399 shows as
        // "2.3".
        if (distanceMeters < 1000.0f) {
            // Display meters
            return new Distance(String.valueOf(metersPart), DistanceUnit.METER);
        } else if (distanceMeters < 10000.0f) {
            // Display kilometers and 100m wide bins
            return new Distance(kilometers + "." + (metersPart / 100), DistanceUnit.KILOMETER);
        } else {
            // Display kilometers
            return new Distance(String.valueOf(kilometers), DistanceUnit.KILOMETER);
        }
    }

    public static String formatTime(float timeSeconds, boolean displaySeconds) {
        // Fractional seconds are dropped first. For example, 3725.9 becomes 3725, which is 1 h, 2
        // min and 5 s, and is shown as "1:02" or "1:02:05". Hours are never zero-padded, and
        // minutes and seconds are padded to two digits.
        int time = (int) timeSeconds;

        int hours = (time - time % 3600) / 3600;
        int minutes = ((time - time % 60) / 60) - 60 * hours;
        int seconds = time - 3600 * hours - 60 * minutes;

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(String.valueOf(hours));
        stringBuilder.append(":");

        if (minutes < 10) stringBuilder.append("0");
        stringBuilder.append(String.valueOf(minutes));

        if (displaySeconds) {
            stringBuilder.append(":");
            if (seconds < 10) stringBuilder.append("0");
            stringBuilder.append(String.valueOf(seconds));
        }

        return stringBuilder.toString();
    }

    /**
     * Each unit has an abbreviated label and a spelled-out label.
     */
    public enum DistanceUnit {
        METER("m", "méter"),
        KILOMETER("km", "kilométer");

        private String shortForm;
        private String longForm;

        DistanceUnit(String shortForm, String longForm) {
            this.shortForm = shortForm;
            this.longForm = longForm;
        }

        public String getShortForm() {
            return shortForm;
        }

        public String getLongForm() {
            return longForm;
        }
    }

    /**
     * Immutable pair holding the formatted number text and the unit it is expressed in.
     */
    public static class Distance {

        private final String value;
        private final DistanceUnit unit;

        public Distance(String value, DistanceUnit unit) {
            this.value = value;
            this.unit = unit;
        }

        public String getValue() {
            return value;
        }

        public DistanceUnit getUnit() {
            return unit;
        }
    }
}
