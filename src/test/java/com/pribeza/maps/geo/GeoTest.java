/*
 * Checks the geo value types through their public calls. A WGS84 point must survive the trip to
 * Mercator and back, and a latitude of 90 is rejected. Distance and azimuth along a meridian must
 * come out right, and a point is projected onto a segment. Bounds built from two corners must know
 * its centre and corners and contain its own edges.
 */
package com.pribeza.maps.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GeoTest {

    @Test
    public void mercatorRoundTripKeepsThePoint() {
        LatLng budapest = new LatLng(47.4979, 19.0402);
        LatLngMercator mercator = ProjectionConverter.wgs84ToMercator(budapest);
        // The Mercator longitude is an integer and is pinned exactly.
        assertEquals(2119545, mercator.getLng());
        LatLng back = ProjectionConverter.mercatorToWgs84(mercator);
        assertEquals(budapest.getLat(), back.getLat(), 1e-4);
        assertEquals(budapest.getLng(), back.getLng(), 1e-4);
    }

    @Test(expected = IllegalArgumentException.class)
    public void latitudeNinetyIsOutOfRange() {
        new LatLng(90, 0);
    }

    @Test
    public void distanceAndAzimuthAlongAMeridian() {
        LatLng a = new LatLng(47, 19);
        LatLng b = new LatLng(48, 19);
        // One degree of latitude along the 19° meridian, within a metre.
        assertEquals(111195, a.distanceTo(b), 1);
        assertEquals(0, a.azimuthTo(b), 1e-3);
        assertEquals(180, b.azimuthTo(a), 1e-3);
        // a point beside the segment's end projects onto the end
        assertEquals(b, new LatLng(49, 19).closestPointOnSegment(a, b));
    }

    @Test
    public void boundsFromCornersEnclosesThemWithEdgesInside() {
        Bounds bounds = new Bounds(new LatLng(10, 20), new LatLng(20, 40));
        // The centre is the corners' midpoint, (15, 30); the north-west corner takes the larger
        // latitude and the smaller longitude.
        assertEquals(new LatLng(15, 30), bounds.getCenter());
        assertEquals(new LatLng(20, 20), bounds.getNWCorner());
        // A point on the south-east corner counts as inside, so the edges are inclusive.
        assertTrue(bounds.contains(new LatLng(10, 40)));
        assertFalse(bounds.contains(new LatLng(9.99, 30)));
    }

    @Test(expected = IllegalArgumentException.class)
    public void boundsOfOneLatitudeAreRejected() {
        new Bounds(new LatLng(10, 20), new LatLng(10, 40));
    }
}
