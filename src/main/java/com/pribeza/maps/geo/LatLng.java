/*
 * Immutable latitude/longitude point in degrees. The constructor rejects NaN and values outside
 * [-90, 90) and [-180, 180), so move also throws when a shift leaves that range. It provides
 * great-circle distance and initial bearing on a sphere, a nearest-point-on-segment calculation
 * done in plain degree space, and a display string labelled by hemisphere.
 */
package com.pribeza.maps.geo;

import java.util.Locale;

public final class LatLng {
    private static final double METERS_PER_RADIAN = 6371000;

    private final double lat;
    private final double lng;

    /**
     * Upper limits are exclusive, so a latitude of exactly 90 or a longitude of exactly 180 is
     * refused.
     */
    public LatLng(double latitude, double longitude) {
        if (Double.isNaN(latitude) || (latitude < -90) || (latitude >= 90)) {
            throw new IllegalArgumentException("Latitude (" + latitude + ") is invalid.");
        }
        if (Double.isNaN(longitude) || (longitude < -180) || (longitude >= 180)) {
            throw new IllegalArgumentException("Longitude (" + longitude + ") is invalid.");
        }
        this.lat = latitude;
        this.lng = longitude;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public LatLng move(double dLatitude, double dLongitude) {
        double newLat = lat + dLatitude;
        double newLon = lng + dLongitude;
        return new LatLng(newLat, newLon);
    }

    public LatLng move(LatLng relative) {
        return move(relative.getLat(), relative.getLng());
    }

    /**
     * Haversine formula: the half-angle sines of the differences feed the arcsine, and the
     * resulting central angle in radians is scaled by the radius constant into meters, then
     * narrowed to float.
     */
    public float distanceTo(LatLng dest) {
        double curLat = Math.toRadians(lat);
        double curLon = Math.toRadians(lng);
        double destLat = Math.toRadians(dest.getLat());
        double destLon = Math.toRadians(dest.getLng());
        double dLat = Math.sin((curLat - destLat) / 2.0);
        double dLon = Math.sin((curLon - destLon) / 2.0);
        double rootTerm = Math.sqrt(dLat * dLat + Math.cos(curLat) * Math.cos(destLat) * (dLon * dLon));
        double arcTerm = 2.0 * Math.asin(rootTerm);
        double dist = METERS_PER_RADIAN * arcTerm;
        return (float) dist;
    }

    public float distanceToSegment(LatLng start, LatLng end) {
        LatLng closestPoint = closestPointOnSegment(start, end);
        return distanceTo(closestPoint);
    }

    /**
     * Projects this point onto the segment, treating longitude as x and latitude as y, with u the
     * fraction along the segment, clamped to its ends. E.g. start (0, 0), end (0, 10) and this
     * point (2, 4) give u = 40 / 100 = 0.4 and the result (0, 4).
     */
    public LatLng closestPointOnSegment(LatLng start, LatLng end) {
        // Equal endpoints would make the divisor for u below zero.
        if (start.equals(end)) {
            return start;
        }
        double x10 = end.getLng() - start.getLng();
        double y10 = end.getLat() - start.getLat();
        double x20 = getLng() - start.getLng();
        double y20 = getLat() - start.getLat();
        double u = (x20 * x10 + y20 * y10) / (x10 * x10 + y10 * y10);
        if (u < 0) {
            return start;
        } else if (u > 1) {
            return end;
        } else {
            return new LatLng(start.getLat() + u * y10, start.getLng() + u * x10);
        }
    }

    /**
     * Initial great-circle bearing from this point. atan2 yields -180..180, and adding 360 before
     * the modulo maps that to [0, 360), so -90 becomes 270.
     */
    public float azimuthTo(LatLng dest) {
        double from_lat = Math.toRadians(lat);
        double from_lon = Math.toRadians(lng);
        double to_lat = Math.toRadians(dest.getLat());
        double to_lon = Math.toRadians(dest.getLng());
        double d_lon = to_lon - from_lon;
        double y = Math.sin(d_lon) * Math.cos(to_lat);
        double x = Math.cos(from_lat) * Math.sin(to_lat) - Math.sin(from_lat)
                * Math.cos(to_lat) * Math.cos(d_lon);
        return (float) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }

    /**
     * Shows absolute values with N/S and E/W suffixes to four decimals; the US locale keeps the
     * decimal separator a period.
     */
    public CharSequence toFormattedString() {
        StringBuilder result = new StringBuilder();
        if (lat >= 0) {
            result.append(String.format(Locale.US, "%1$.4f°N ", lat));
        } else {
            result.append(String.format(Locale.US, "%1$.4f°S ", -lat));
        }
        if (lng >= 0) {
            result.append(String.format(Locale.US, "%1$.4f°E ", lng));
        } else {
            result.append(String.format(Locale.US, "%1$.4f°W ", -lng));
        }
        return result;
    }

    @Override
    public String toString() {
        return "LatLngWgs84{" + "lat=" + lat + ", lng=" + lng + '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final LatLng other = (LatLng) obj;
        // Comparing bit patterns makes 0.0 and -0.0 differ, which matches hashCode.
        if (Double.doubleToLongBits(this.lat) != Double.doubleToLongBits(other.lat)) {
            return false;
        }
        if (Double.doubleToLongBits(this.lng) != Double.doubleToLongBits(other.lng)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 79 * hash + (int) (Double.doubleToLongBits(this.lat) ^ (Double.doubleToLongBits(this.lat) >>> 32));
        hash = 79 * hash + (int) (Double.doubleToLongBits(this.lng) ^ (Double.doubleToLongBits(this.lng) >>> 32));
        return hash;
    }
}
