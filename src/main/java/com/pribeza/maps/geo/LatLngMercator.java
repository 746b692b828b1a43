/*
 * Immutable integer point in projected Mercator units with no range check, offering shifting,
 * straight-line distance and value equality.
 */
package com.pribeza.maps.geo;

import android.annotation.SuppressLint;
import android.util.FloatMath;

public final class LatLngMercator {
    private final int lat;
    private final int lng;

    public LatLngMercator(int latitude, int longitude) {
        this.lat = latitude;
        this.lng = longitude;
    }

    public int getLat() {
        return lat;
    }

    public int getLng() {
        return lng;
    }

    /**
     * The int sums wrap around on overflow instead of failing.
     */
    public LatLngMercator move(int dLatitude, int dLongitude) {
        int newLat = lat + dLatitude;
        int newLon = lng + dLongitude;
        return new LatLngMercator(newLat, newLon);
    }

    public LatLngMercator move(LatLngMercator relative) {
        return move(relative.getLat(), relative.getLng());
    }

    /**
     * Planar Euclidean distance computed in float; e.g. (0, 0) to (3, 4) gives 5.
     */
    @SuppressLint("FloatMath")
    public float distanceTo(LatLngMercator dest) {
        float dx = lng - dest.getLng();
        float dy = lat - dest.getLat();
        return FloatMath.sqrt(dx * dx + dy * dy);
    }

    @Override
    public String toString() {
        // Prints latitude then longitude, each followed by a degree sign even though the values
        // are projected units.
        return lat + "° " + lng + "°";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final LatLngMercator other = (LatLngMercator) obj;
        if (this.lat != other.lat) {
            return false;
        }
        if (this.lng != other.lng) {
            return false;
        }
        return true;
    }

    /**
     * Mixes both coordinates that equals compares, so equal points hash alike.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 71 * hash + lat;
        hash = 71 * hash + lng;
        return hash;
    }

}
