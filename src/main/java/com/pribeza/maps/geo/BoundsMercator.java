/*
 * Integer counterpart of Bounds for projected Mercator coordinates: a center plus an int width and
 * height, built directly or as the tightest box around a list of points. Edges and corners are
 * derived from the center and half the sizes. Every half-size is integer division, so an odd width
 * or height loses its remainder when edges and corners are derived. Unlike Bounds, it defines
 * value equality over center, width and height, so instances can serve as hash keys as long as
 * they are not mutated afterwards.
 */
package com.pribeza.maps.geo;

import java.util.Arrays;
import java.util.List;

public class BoundsMercator {
    private LatLngMercator center;
    private int width;
    private int height;

    public BoundsMercator(BoundsMercator rect) {
        this(rect.center, rect.width, rect.height);
    }

    public BoundsMercator(LatLngMercator center) {
        this.center = center;
    }

    public BoundsMercator(LatLngMercator center, int width, int height) {
        this.center = center;
        this.width = width;
        this.height = height;
    }

    public BoundsMercator(LatLngMercator startCorner, LatLngMercator endCorner) {
        buildViewRect(Arrays.asList(startCorner, endCorner));
    }

    public BoundsMercator(List<LatLngMercator> tiles) {
        buildViewRect(tiles);
    }

    /**
     * Same scan as Bounds, but in ints, with the center at the minimum plus half the span,
     * truncated. E.g. latitudes 0 and 5 give height 5 and center latitude 2, so getMinLat returns
     * 0 and getMaxLat returns 4. A list whose points all share one latitude or one longitude is
     * rejected.
     */
    private void buildViewRect(List<LatLngMercator> tiles) {
        int minLat = Integer.MAX_VALUE;
        int maxLat = Integer.MIN_VALUE;
        int minLon = Integer.MAX_VALUE;
        int maxLon = Integer.MIN_VALUE;
        for (LatLngMercator tile : tiles) {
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
        int latCenter = minLat + (height / 2);
        int lonCenter = minLon + (width / 2);
        center = new LatLngMercator(latCenter, lonCenter);
    }

    public LatLngMercator getCenter() {
        return center;
    }

    public void setCenter(LatLngMercator center) {
        this.center = center;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * The half sizes are truncated, so for width 7 the corner lies 3 units west of the center.
     */
    public LatLngMercator getNWCorner() {
        int latPart = (height / 2);
        int lonPart = (width / 2) * -1;
        return center.move(latPart, lonPart);
    }

    public LatLngMercator getNECorner() {
        int latPart = (height / 2);
        int lonPart = (width / 2);
        return center.move(latPart, lonPart);
    }

    public LatLngMercator getSECorner() {
        int latPart = (height / 2) * -1;
        int lonPart = (width / 2);
        return center.move(latPart, lonPart);
    }

    public LatLngMercator getSWCorner() {
        int latPart = (height / 2) * -1;
        int lonPart = (width / 2) * -1;
        return center.move(latPart, lonPart);
    }

    public int getMinLat() {
        return center.getLat() - (height / 2);
    }

    public int getMaxLat() {
        return center.getLat() + (height / 2);
    }

    public int getMinLon() {
        return center.getLng() - (width / 2);
    }

    public int getMaxLon() {
        return center.getLng() + (width / 2);
    }

    public void moveCenter(int dLatitude, int dLongitude) {
        center = center.move(dLatitude, dLongitude);
    }

    public void growExactly(int dWidth, int dHeight) {
        width += dWidth;
        height += dHeight;
    }

    /**
     * The compound assignment multiplies in float and narrows back to int, dropping any fraction:
     * width 101 scaled by 1.5 becomes 151.
     */
    public void growPercental(float PercentWidth, float PercentHeight) {
        width *= PercentWidth;
        height *= PercentHeight;
    }

    /**
     * Inclusive on all four edges, like Bounds.contains.
     */
    public boolean contains(LatLngMercator location) {
        return location.getLat() >= getMinLat() && location.getLat() <= getMaxLat() &&
                location.getLng() >= getMinLon() && location.getLng() <= getMaxLon();
    }

    /**
     * Combines the same three fields that equals compares, so equal instances hash alike; mutating
     * any of them changes the hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((center == null) ? 0 : center.hashCode());
        result = prime * result + height;
        result = prime * result + width;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        // A null center equals only another null center; otherwise LatLngMercator.equals compares
        // both coordinates exactly.
        BoundsMercator other = (BoundsMercator) obj;
        if (center == null) {
            if (other.center != null)
                return false;
        } else if (!center.equals(other.center))
            return false;
        if (height != other.height)
            return false;
        if (width != other.width)
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "ViewRectMercator [center=" + center + ", width=" + width + ", height=" + height + "]";
    }
}
