/*
 * Holds a latitude/longitude rectangle in degrees as a center point plus a width (longitude span)
 * and a height (latitude span). It is built either from those values directly or as the tightest
 * box around a list of points. Every edge and corner is derived on demand from the center and half
 * the sizes, so the setters, moveCenter and the grow methods change all of them at once. Corners
 * go through LatLng.move, which throws when a result falls outside the accepted latitude and
 * longitude ranges.
 */
package com.pribeza.maps.geo;

import java.util.Arrays;
import java.util.List;

public class Bounds {
    private LatLng center;
    private double width;
    private double height;

    public Bounds(Bounds rect) {
        this(rect.center, rect.width, rect.height);
    }

    /**
     * Width and height stay 0.0 here, so every derived edge equals the center, and contains
     * matches only the center itself.
     */
    public Bounds(LatLng center) {
        this.center = center;
    }

    public Bounds(LatLng center, double width, double height) {
        this.center = center;
        this.width = width;
        this.height = height;
    }

    public Bounds(LatLng startCorner, LatLng endCorner) {
        buildViewRect(Arrays.asList(startCorner, endCorner));
    }

    public Bounds(List<LatLng> corners) {
        buildViewRect(corners);
    }

    /**
     * Scans the points for the extreme latitudes and longitudes and places the center halfway
     * between them; e.g. (10, 20) and (12, 26) give width 6, height 2 and center (11, 23). Points
     * that all share one latitude or one longitude would make a zero-size box, which is rejected
     * with IllegalArgumentException.
     */
    private void buildViewRect(List<LatLng> corners) {
        double minLat = Double.MAX_VALUE;
        double maxLat = -Double.MAX_VALUE;
        double minLon = Double.MAX_VALUE;
        double maxLon = -Double.MAX_VALUE;
        for (LatLng tile : corners) {
            if (tile.getLat() < minLat) {
                minLat = tile.getLat();
            }
            if (tile.getLat() > maxLat) {
                maxLat = tile.getLat();
            }
            if (tile.getLng() < minLon) {
                minLon = tile.getLng();
            }
            if (tile.getLng() > maxLon) {
                maxLon = tile.getLng();
            }
        }

        if ((minLat == maxLat) || (minLon == maxLon)) {
            throw new IllegalArgumentException("Unable to construct a valid ViewRect.");
        }

        width = maxLon - minLon;
        height = maxLat - minLat;
        double latCenter = minLat + (height / 2);
        double lonCenter = minLon + (width / 2);
        center = new LatLng(latCenter, lonCenter);
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    /**
     * North is +latitude and west is -longitude; the move throws if the corner falls outside
     * LatLng's accepted range.
     */
    public LatLng getNWCorner() {
        double latPart = (height / 2);
        double lonPart = (width / 2) * -1;
        return center.move(latPart, lonPart);
    }

    public LatLng getNECorner() {
        double latPart = (height / 2);
        double lonPart = (width / 2);
        return center.move(latPart, lonPart);
    }

    public LatLng getSECorner() {
        double latPart = (height / 2) * -1;
        double lonPart = (width / 2);
        return center.move(latPart, lonPart);
    }

    public LatLng getSWCorner() {
        double latPart = (height / 2) * -1;
        double lonPart = (width / 2) * -1;
        return center.move(latPart, lonPart);
    }

    public double getMinLat() {
        return center.getLat() - (height / 2);
    }

    public double getMaxLat() {
        return center.getLat() + (height / 2);
    }

    public double getMinLon() {
        return center.getLng() - (width / 2);
    }

    public double getMaxLon() {
        return center.getLng() + (width / 2);
    }

    public void moveCenter(double dLatitude, double dLongitude) {
        center = center.move(dLatitude, dLongitude);
    }

    /**
     * Adds whole degrees to the sizes around the unchanged center.
     */
    public void growExactly(int dWidth, int dHeight) {
        width += dWidth;
        height += dHeight;
    }

    /**
     * Multiplies the sizes by the factors around the same center, so 1.5 widens by half and 0.5
     * halves them.
     */
    public void growPercental(float PercentWidth, float PercentHeight) {
        width *= PercentWidth;
        height *= PercentHeight;
    }

    /**
     * Edges are inclusive, so a point exactly on an edge counts as inside.
     */
    public boolean contains(LatLng location) {
        if (location.getLat() < getMinLat() || location.getLat() > getMaxLat() ||
                location.getLng() < getMinLon() || location.getLng() > getMaxLon()) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "ViewRectWgs84 [center=" + center + ", width=" + width + ", height=" + height + "]";
    }
}
