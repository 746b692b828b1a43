/*
 * Tracks progress along an ordered list of RouteSegments and answers RouteInfo queries from it.
 * Three mutable values (the segment cursor, the waypoint cursor inside that segment, and the
 * position on the route) are set from outside through setters and read by every query, which
 * assumes the position lies just before waypoint segmentWaypointCursor of segment
 * routeSegmentCursor. Distance, time and maneuver lookups take the exact remainder of the current
 * segment, then add whole totals of later segments. Paths combine a freshly built partial path
 * with cached segment paths.
 */
package com.pribeza.maps.navigation.model;

import android.graphics.Path;

import com.pribeza.maps.geo.LatLng;
import com.pribeza.maps.geo.LatLngMercator;
import com.pribeza.maps.geo.ProjectionConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public class Route implements RouteInfo {
    private final int id;
    private final List<RouteSegment> routeSegments;
    // do not change these values directly, call setters
    private int routeSegmentCursor;
    /**
     * Index of the next waypoint ahead within the current segment; remaining distance is measured
     * from routePosition to it, and the bearing uses the sub-segment ending at it.
     */
    private int segmentWaypointCursor;
    /**
     * Current point on the route that all queries measure from; it starts at the first waypoint of
     * the first segment.
     */
    private LatLng routePosition;

    /**
     * Cursors start at 0; the list and its first segment's waypoints must be non-empty or List.get
     * throws, and the list is stored as passed, so outside changes show through.
     */
    public Route(int id, List<RouteSegment> routeSegments) {
        this.id = id;
        this.routeSegments = routeSegments;
        routePosition = routeSegments.get(0).getWaypoints().get(0);
    }

    public List<RouteSegment> getRouteSegments() {
        return routeSegments;
    }

    public int getRouteSegmentCursor() {
        return routeSegmentCursor;
    }

    public void setRouteSegmentCursor(int routeSegmentCursor) {
        this.routeSegmentCursor = routeSegmentCursor;
    }

    public int getSegmentWaypointCursor() {
        return segmentWaypointCursor;
    }

    public void setSegmentWaypointCursor(int segmentWaypointCursor) {
        this.segmentWaypointCursor = segmentWaypointCursor;
    }

    public LatLng getRoutePosition() {
        return routePosition;
    }

    public void setRoutePosition(LatLng routePosition) {
        this.routePosition = routePosition;
    }

    @Override
    public int getRouteId() {
        return id;
    }

    @Override
    public List<Path> getRoutePathes() {
        // One path per segment from the cursor onward: the current one trimmed to start at
        // routePosition, the later ones reused from each RouteSegment.
        int pathCount = routeSegments.size() - routeSegmentCursor;
        List<Path> routePathes = new ArrayList<>(pathCount);

        Path routePath = new Path();
        LatLngMercator mercatorPosition = ProjectionConverter.wgs84ToMercator(routePosition);
        // Latitude is negated so north points up on a canvas whose y axis grows downward.
        routePath.moveTo((float) mercatorPosition.getLng(), (float) (-1 * mercatorPosition.getLat()));
        RouteSegment routeSegment = routeSegments.get(routeSegmentCursor);
        // Starting at segmentWaypointCursor drops the waypoints already passed.
        for (int waypointIndex = segmentWaypointCursor; waypointIndex < routeSegment.getWaypoints().size(); waypointIndex++) {
            mercatorPosition = ProjectionConverter.wgs84ToMercator(routeSegment.getWaypoints().get(waypointIndex));
            routePath.lineTo((float) mercatorPosition.getLng(), (float) (-1 * mercatorPosition.getLat()));
        }
        routePathes.add(routePath);

        for (int segmentIndex = (routeSegmentCursor + 1); segmentIndex < routeSegments.size(); segmentIndex++) {
            routePathes.add(routeSegments.get(segmentIndex).getPath());
        }

        return routePathes;
    }

    @Override
    public LatLng getCurrentPosition() {
        return routePosition;
    }

    @Override
    public LatLng getDestinationPosition() {
        RouteSegment destinationSegment = routeSegments.get(routeSegments.size() - 1);
        return destinationSegment.getWaypoints().get(destinationSegment.getWaypoints().size() - 1);
    }

    @Override
    public float getCurrentBearing() {
        RouteSegment currentSegment = routeSegments.get(routeSegmentCursor);
        return currentSegment.getSubSegmentAzimuth(segmentWaypointCursor);
    }

    @Override
    public float getRemainingTime() {
        RouteSegment currentSegment = routeSegments.get(routeSegmentCursor);
        float segmentRemainingDistance = getCurrentSegmentRemainingDistance(routePosition);
        // Prorates the segment's cost by the share of its length still ahead, so cost 60, length
        // 1000 and 250 left gives 15; later segments then add their full cost.
        float remainingTime = currentSegment.getCostEstimated() * (segmentRemainingDistance / currentSegment.getSumLength());
        for (int segmentIndex = routeSegmentCursor + 1; segmentIndex < routeSegments.size(); segmentIndex++) {
            remainingTime += routeSegments.get(segmentIndex).getCostEstimated();
        }
        return remainingTime;
    }

    @Override
    public float getRemainingDistance() {
        return getRemainingDistance(routePosition);
    }

    /**
     * Measures from the given position to the waypoint at the stored cursor, then adds the rest of
     * that segment and every later segment's length.
     */
    public float getRemainingDistance(LatLng routePosition) {
        float remainingDistance = getCurrentSegmentRemainingDistance(routePosition);
        for (int segmentIndex = (routeSegmentCursor + 1); segmentIndex < routeSegments.size(); segmentIndex++) {
            remainingDistance += routeSegments.get(segmentIndex).getSumLength();
        }
        return remainingDistance;
    }

    @Override
    public float getDistanceToAction(int rawActionOffset, boolean skipSilent) throws NoSuchElementException {
        // Starting at -1 makes the first counted segment offset 0; with skipSilent, silent
        // segments add distance but no count, so LEFT, SILENT_FORWARD, RIGHT with offset 1 returns
        // the current remainder plus both later lengths, the distance to the end of the RIGHT
        // segment.
        int actionCounter = -1;
        float distanceToAction = 0;
        for (int segmentIndex = routeSegmentCursor; segmentIndex < routeSegments.size(); segmentIndex++) {
            RouteSegment routeSegment = routeSegments.get(segmentIndex);
            if (!skipSilent || (skipSilent && !routeSegment.getNavigationActionType().isSilent())) {
                actionCounter++;
            }
            if (segmentIndex == routeSegmentCursor) {
                // for current segment, determine exact distance
                distanceToAction += getCurrentSegmentRemainingDistance(routePosition);
            } else {
                distanceToAction += routeSegment.getSumLength();
            }
            if (actionCounter == rawActionOffset) {
                return distanceToAction;
            }
        }
        // Reached when fewer counted segments remain than the offset asks for.
        throw new NoSuchElementException();
    }

    @Override
    public RouteSegmentInfo getRouteSegmentInfo(int rawActionOffset, boolean skipSilent) throws NoSuchElementException {
        return getRouteSegmentByOffset(rawActionOffset, skipSilent);
    }

    /**
     * Non-negative offsets count forward from the current segment, which is offset 0 when counted;
     * negative offsets count backward from the previous segment, so -1 is the nearest earlier
     * counted segment. The skipSilent test counts a segment unless skipSilent is set and its
     * action is silent.
     */
    private RouteSegment getRouteSegmentByOffset(int rawActionOffset, boolean skipSilent) throws NoSuchElementException {
        int segmentDiff = 0;
        if (rawActionOffset >= 0) {
            segmentDiff = -1;
            for (int segmentIndex = routeSegmentCursor; segmentIndex < routeSegments.size(); segmentIndex++) {
                RouteSegment nextRouteSegment = routeSegments.get(segmentIndex);
                if (!skipSilent || (skipSilent && !nextRouteSegment.getNavigationActionType().isSilent())) {
                    segmentDiff++;
                }
                if (segmentDiff == rawActionOffset) {
                    return nextRouteSegment;
                }
            }
        } else {
            for (int segmentIndex = routeSegmentCursor - 1; segmentIndex >= 0; segmentIndex--) {
                RouteSegment prevRouteSegment = routeSegments.get(segmentIndex);
                if (!skipSilent || (skipSilent && !prevRouteSegment.getNavigationActionType().isSilent())) {
                    segmentDiff--;
                }
                if (segmentDiff == rawActionOffset) {
                    return prevRouteSegment;
                }
            }
        }
        // Thrown when the count never hits the offset, for example offset 2 with one segment left,
        // or any negative offset while on the first segment.
        throw new NoSuchElementException();
    }

    private float getCurrentSegmentRemainingDistance(LatLng position) {
        RouteSegment currentSegment = routeSegments.get(routeSegmentCursor);
        // Straight-line distance to the next waypoint plus the cached lengths after it: waypoints
        // A B C D with cursor 2 give distance(position, C) plus length C to D, read as
        // getSubSegmentLength(3).
        float segmentRemainingDistance = position.distanceTo(currentSegment.getWaypoints().get(segmentWaypointCursor));
        for (int waypointIndex = segmentWaypointCursor + 1; waypointIndex < currentSegment.getWaypoints().size(); waypointIndex++) {
            segmentRemainingDistance += currentSegment.getSubSegmentLength(waypointIndex);
        }
        return segmentRemainingDistance;
    }
}
