/*
 * Each navigate call takes one location fix and searches forward from the Route's stored segment
 * and waypoint cursors for the closest sub-segment. It then writes the new cursors and the snapped
 * position back into the Route, which is the state shared between calls. The navigator keeps only
 * a count of consecutive off-route fixes. That count carries over between calls until a matched
 * fix or reset clears it. The returned NavigationResult tells the caller whether the route was
 * left, the destination reached, the segment advanced or only the position moved.
 */
package com.pribeza.maps.navigation;

import com.pribeza.maps.geo.GeoTools;
import com.pribeza.maps.geo.LatLng;
import com.pribeza.maps.location.Location;
import com.pribeza.maps.navigation.model.NavigationResult;
import com.pribeza.maps.navigation.model.Route;
import com.pribeza.maps.navigation.model.RouteSegment;

import java.util.List;

/**
 * Matches each location to the nearest sub-segment ahead of the route position and moves the
 * route's cursors and position there. Only the stretch ahead is searched, so the route is never
 * wound back, and a few off-route fixes in a row are needed before the route counts as left.
 */
public class DefaultNavigator implements Navigator {

    /**
     * A fix farther than this from the route, or than its own accuracy if that is larger, is off
     * the route.
     */
    private static final float ROUTE_LEFT_DISTANCE = 50f;

    /**
     * Off-route fixes in a row before the route counts as left, so single stray fixes are ignored.
     */
    private static final int ROUTE_LEFT_FIX_COUNT = 3;

    /**
     * How far along the route, from the route position, the match is searched.
     */
    private static final float SEARCH_DISTANCE = 1000f;

    /**
     * Remaining distance at which the destination counts as reached.
     */
    private static final float ARRIVAL_DISTANCE = 20f;

    /**
     * Below this speed in m/s the bearing of a fix is noise and is not compared with the route.
     */
    private static final float MIN_BEARING_SPEED = 3f;

    /**
     * A sub-segment heading more than this away from the fix's bearing is not matched, so a road
     * driven the wrong way or passed in the other direction is not taken for the route.
     */
    private static final float MAX_AZIMUTH_DIFF = 90f;

    /**
     * Consecutive fixes that matched no sub-segment close enough; it is not cleared when
     * ROUTE_LEFT is returned, so later off-route fixes keep returning ROUTE_LEFT until a match or
     * reset.
     */
    private int offRouteFixCount;

    @Override
    public NavigationResult navigate(Route route, Location location) {
        LatLng position = location.getPosition();
        // Below the threshold every sub-segment is a candidate, whatever its heading.
        boolean bearingKnown = location.getSpeed() >= MIN_BEARING_SPEED;
        List<RouteSegment> routeSegments = route.getRouteSegments();

        // The waypoint cursor names the end of the current sub-segment; 0 means the route start.
        int bestSegment = -1;
        int bestWaypoint = -1;
        float bestDistance = Float.MAX_VALUE;
        // Waypoint 0 has no sub-segment ending at it, so the search starts at index 1 at the
        // least.
        int firstWaypoint = Math.max(route.getSegmentWaypointCursor(), 1);
        // The part of the current sub-segment behind the route position is not counted, so a long
        // sub-segment does not hide the ones after it.
        float searchedDistance = -route.getRoutePosition().distanceTo(
                routeSegments.get(route.getRouteSegmentCursor()).getWaypoints().get(firstWaypoint - 1));
        for (int segmentIndex = route.getRouteSegmentCursor(); segmentIndex < routeSegments.size()
                && searchedDistance < SEARCH_DISTANCE; segmentIndex++) {
            RouteSegment routeSegment = routeSegments.get(segmentIndex);
            List<LatLng> waypoints = routeSegment.getWaypoints();
            for (int waypointIndex = firstWaypoint; waypointIndex < waypoints.size()
                    && searchedDistance < SEARCH_DISTANCE; waypointIndex++) {
                // The length is added before the heading check, so sub-segments skipped for their
                // heading still use up the search distance; the limit is tested before adding, so
                // the sub-segment that crosses 1000 m is still examined.
                searchedDistance += routeSegment.getSubSegmentLength(waypointIndex);
                if (bearingKnown && GeoTools.calculateAzimuthDiff(location.getBearing(),
                        routeSegment.getSubSegmentAzimuth(waypointIndex)) > MAX_AZIMUTH_DIFF) {
                    continue;
                }
                float distance = position.distanceToSegment(waypoints.get(waypointIndex - 1), waypoints.get(waypointIndex));
                // Strictly smaller, so on a tie the earlier sub-segment wins.
                if (distance < bestDistance) {
                    bestDistance = distance;
                    bestSegment = segmentIndex;
                    bestWaypoint = waypointIndex;
                }
            }
            // Later segments are searched from their first sub-segment.
            firstWaypoint = 1;
        }

        // The limit grows with poor accuracy: a fix with accuracy 80 m may lie up to 80 m away,
        // one with 10 m up to 50 m.
        if (bestSegment == -1 || bestDistance > Math.max(ROUTE_LEFT_DISTANCE, location.getAccuracy())) {
            offRouteFixCount++;
            if (offRouteFixCount >= ROUTE_LEFT_FIX_COUNT) {
                return NavigationResult.ROUTE_LEFT;
            }
            // The route stays where it was until the route counts as left.
            return NavigationResult.POSITION_CHANGED;
        }
        // Any matched fix clears the count, so only off-route fixes in an unbroken row reach the
        // limit.
        offRouteFixCount = 0;

        List<LatLng> waypoints = routeSegments.get(bestSegment).getWaypoints();
        // The fix is projected onto the matched sub-segment to give the candidate route position.
        LatLng routePosition = position.closestPointOnSegment(waypoints.get(bestWaypoint - 1), waypoints.get(bestWaypoint));
        // Within the current sub-segment the candidate is measured with the cursors as they are,
        // and a fix jittering backwards leaves the position where it was.
        if (bestSegment == route.getRouteSegmentCursor() && bestWaypoint == route.getSegmentWaypointCursor()
                && route.getRemainingDistance(routePosition) > route.getRemainingDistance()) {
            routePosition = route.getRoutePosition();
        }

        // Taken before the cursor moves; the search never starts behind the cursor, so this is
        // zero or more.
        int movedSegments = bestSegment - route.getRouteSegmentCursor();
        route.setRouteSegmentCursor(bestSegment);
        route.setSegmentWaypointCursor(bestWaypoint);
        route.setRoutePosition(routePosition);

        // Checked after the cursors and position are stored, and ahead of the segment check, so
        // arrival wins over a segment change.
        if (route.getRemainingDistance() < ARRIVAL_DISTANCE) {
            return NavigationResult.NAVIGATION_FINISHED;
        }
        return movedSegments > 0 ? NavigationResult.SEGMENT_CHANGED : NavigationResult.POSITION_CHANGED;
    }

    @Override
    public void reset() {
        // Clears only the off-route count; the route's cursors are kept in the Route and are left
        // untouched.
        offRouteFixCount = 0;
    }
}
