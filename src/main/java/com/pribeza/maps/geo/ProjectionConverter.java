/*
 * Static conversions between LatLng degrees and spherical-Mercator integer units, for single
 * points and for whole rectangles, using one linear degree-to-meter factor.
 */
package com.pribeza.maps.geo;

public class ProjectionConverter {
    private static final double DEGREE_METER_FACTOR = 111319.49077777777;

    private ProjectionConverter() {

    }

    public static LatLngMercator wgs84ToMercator(LatLng coordWgs84) {
        double lon = degreeToMeter(coordWgs84.getLng());
        // (90 + lat) * PI / 360 equals PI/4 + lat/2 in radians; its log-tangent is the Mercator y,
        // which is then scaled back to degrees and then to meters.
        double latRad = (90 + coordWgs84.getLat()) * Math.PI / 360;
        double mercatorLatRad = Math.log(Math.tan(latRad));
        double lat = degreeToMeter(mercatorLatRad / (Math.PI / 180));
        return new LatLngMercator((int) lat, (int) lon);
    }

    /**
     * Only the center is projected; width and height are scaled linearly.
     */
    public static BoundsMercator wgs84ToMercator(Bounds rectWsg84) {
        LatLngMercator center = wgs84ToMercator(rectWsg84.getCenter());
        int width = degreeToMeter(rectWsg84.getWidth());
        int height = degreeToMeter(rectWsg84.getHeight());
        return new BoundsMercator(center, width, height);
    }

    public static LatLng mercatorToWgs84(LatLngMercator coordMercator) {
        double lon = meterToDegree(coordMercator.getLng());
        double lat = meterToDegree(coordMercator.getLat());
        double latRad = lat * Math.PI / 180;
        // Inverse of the forward formula: 2 * atan(e^y) - PI/2 recovers the latitude in radians.
        double wgsLatRad = 2 * Math.atan(Math.exp(latRad)) - Math.PI / 2;
        double wgsLat = wgsLatRad * (180 / Math.PI);
        return new LatLng(wgsLat, lon);
    }

    public static Bounds mercatorToWgs84(BoundsMercator rectMercator) {
        LatLng center = mercatorToWgs84(rectMercator.getCenter());
        double width = meterToDegree(rectMercator.getWidth());
        double height = meterToDegree(rectMercator.getHeight());
        return new Bounds(center, width, height);
    }

    public static double meterToDegree(int meter) {
        return meter / DEGREE_METER_FACTOR;
    }

    /**
     * Adds 0.5 before the int cast, so 1.5 degrees becomes 166979.74 and then 166979.
     */
    public static int degreeToMeter(double degree) {
        return (int) (degree * DEGREE_METER_FACTOR + 0.5);
    }
}
