/*
 * Static helper giving the smaller angle between two bearings in degrees.
 */
package com.pribeza.maps.geo;

public class GeoTools {
    private GeoTools() {

    }

    public static float calculateAzimuthDiff(float azimuth1, float azimuth2) {
        float base = Math.min(azimuth1, azimuth2);
        float diff1 = azimuth1 - base;
        float diff2 = azimuth2 - base;
        float diff = Math.max(diff1, diff2);
        // E.g. for 350 and 10, the raw difference of 340 wraps to 20.
        if (diff > 180) {
            diff = 360 - diff;
        }
        return diff;
    }
}
