/*
 * Holds one routed edge with its maneuver, cost and waypoints, and does all geometry work once in
 * the constructor: per-step lengths and azimuths, their total length and a Mercator Path. Route
 * reads these cached values repeatedly as progress moves, so nothing is recomputed per query. The
 * sub-segment getters index by the waypoint that ends a step, matching Route's waypoint cursor.
 */
package com.pribeza.maps.navigation.model;

import android.graphics.Path;

import com.pribeza.maps.geo.LatLng;
import com.pribeza.maps.geo.LatLngMercator;
import com.pribeza.maps.geo.ProjectionConverter;
import com.pribeza.maps.map.model.MapPolylineType;

import java.util.ArrayList;
import java.util.List;

public class RouteSegment implements RouteSegmentInfo {
    private final int edgeId;
    private final boolean reversed;
    private final boolean restricted;
    private final MapPolylineType type;
    private final NavigationActionType navigationActionType;
    private final float costEstimated;
    private final String streetName;
    private final List<LatLng> waypoints;
    private final List<Float> lengthCache;
    private final List<Float> azimuthCache;
    private final float sumLength;
    private final Path path;

    public RouteSegment(int edgeId, boolean reversed, boolean restricted, MapPolylineType type, NavigationActionType navigationActionType,
                        float costEstimated, String streetName, List<LatLng> waypoints) {
        this.edgeId = edgeId;
        this.reversed = reversed;
        this.restricted = restricted;
        this.type = type;
        this.navigationActionType = navigationActionType;
        this.costEstimated = costEstimated;
        this.streetName = streetName;
        this.waypoints = waypoints;

        // Entry i describes the step from waypoint i to i+1, so n waypoints give n-1 entries; one
        // waypoint leaves both lists empty and sumLength 0, and an empty list asks for capacity
        // -1, which ArrayList rejects.
        lengthCache = new ArrayList<>(waypoints.size() - 1);
        azimuthCache = new ArrayList<>(waypoints.size() - 1);
        for (int i = 0; i < waypoints.size() - 1; i++) {
            LatLng subSegmentStart = waypoints.get(i);
            LatLng subSegmentEnd = waypoints.get(i + 1);
            lengthCache.add(subSegmentStart.distanceTo(subSegmentEnd));
            azimuthCache.add(subSegmentStart.azimuthTo(subSegmentEnd));
        }

        float segmentLength = 0;
        for (float subSegmentLength : lengthCache) {
            segmentLength += subSegmentLength;
        }
        sumLength = segmentLength;

        // Built once so Route can reuse whole paths for segments it has not reached; the first
        // waypoint starts the contour, and y is the negated Mercator latitude as in Route.
        path = new Path();
        boolean start = true;
        for (LatLng waypoint : waypoints) {
            LatLngMercator mercatorWaypoint = ProjectionConverter.wgs84ToMercator(waypoint);
            if (start) {
                path.moveTo((float) mercatorWaypoint.getLng(), (float) (-1 * mercatorWaypoint.getLat()));
                start = false;
            } else {
                path.lineTo((float) mercatorWaypoint.getLng(), (float) (-1 * mercatorWaypoint.getLat()));
            }
        }
    }

    @Override
    public int getEdgeId() {
        return edgeId;
    }

    @Override
    public boolean isReversed() {
        return reversed;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public MapPolylineType getType() {
        return type;
    }

    @Override
    public NavigationActionType getNavigationActionType() {
        return navigationActionType;
    }

    @Override
    public float getCostEstimated() {
        return costEstimated;
    }

    @Override
    public String getStreetName() {
        return streetName;
    }

    public List<LatLng> getWaypoints() {
        return waypoints;
    }

    public float getSumLength() {
        return sumLength;
    }

    public Path getPath() {
        return path;
    }

    /**
     * Valid waypointIndex runs from 1 to size-1: index 3 reads entry 2, the length from waypoint 2
     * to waypoint 3.
     */
    public float getSubSegmentLength(int waypointIndex) {
        return lengthCache.get(waypointIndex - 1);
    }

    /**
     * Same indexing as getSubSegmentLength, giving the azimuth of the step arriving at
     * waypointIndex, which Route returns as the current bearing.
     */
    public float getSubSegmentAzimuth(int waypointIndex) {
        return azimuthCache.get(waypointIndex - 1);
    }
}
