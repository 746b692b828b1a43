/*
 * Geometry helpers for Android Location objects: direction and great-circle distance between two
 * points, an exact coordinate comparison and an angle offset within a full turn.
 */
package hu.obritor.surveycloud.utils;

import android.location.Location;

public class PositionUtils {
    
    /**
     * atan2 gives the initial bearing from -180 to 180 degrees clockwise from north. Adding 360
     * and taking the remainder moves it into 0 to 360, and subtracting from 360 reverses it. For
     * example, due east gives 90 and so 270, while due north gives 360 rather than 0.
     */
    public static double getBearing(Location latLngFrom, Location latLngTo) {
        double latFrom = Math.toRadians(latLngFrom.getLatitude());
        double lngFrom = Math.toRadians(latLngFrom.getLongitude());
        double latTo = Math.toRadians(latLngTo.getLatitude());
        double lngTo = Math.toRadians(latLngTo.getLongitude());

        double longDiff = lngTo - lngFrom;
        double y = Math.sin(longDiff) * Math.cos(latTo);
        double x = Math.cos(latFrom) * Math.sin(latTo) - Math.sin(latFrom) * Math.cos(latTo) * Math.cos(longDiff);

        // counter-clockwise angle
        return 360 - (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }
    
    /**
     * Applies the haversine formula on a sphere of radius 6371 km; the factor 1000 turns the
     * result into meters.
     */
    public static double getDistance(Location pos1, Location pos2) {
        
        double lat1 = pos1.getLatitude();
        double lat2 = pos2.getLatitude();
        double lng1 = pos1.getLongitude();
        double lng2 = pos2.getLongitude();
        
        double earthRadius = 6371;
        
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        
        double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
                        Math.sin(dLng/2) * Math.sin(dLng/2) * Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2));
        
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
        
        return earthRadius * c * 1000;
    }
    
    /**
     * A missing position counts as different, and the exact double comparison reports any tiny
     * change.
     */
    public static boolean isDifferentCoordinates(Location pos1, Location pos2) {
        if (pos1 == null || pos2 == null) {
            return true;
        }
        
        return (pos1.getLatitude() != pos2.getLatitude() ||
                pos1.getLongitude() != pos2.getLongitude());
    }
    
    /**
     * For example, value 90 and attr 30 give (360 - 90 + 30) % 360 = 300.
     */
    public static double getRotation(double value, double attr) {
        return (360 - value + attr) % 360;
    }
    
}
