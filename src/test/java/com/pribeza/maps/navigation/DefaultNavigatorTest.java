/*
 * Drives DefaultNavigator with hand-made GPS fixes along small Routes. Each NavigationResult is
 * checked together with what the navigator writes into the Route: the segment cursor, the position
 * snapped onto the route and the remaining distance. It also checks how fixes are ignored. A fix
 * off the route, or on it but heading against it, is ignored twice, and the third in a row reports
 * ROUTE_LEFT.
 */
package com.pribeza.maps.navigation;

import static org.junit.Assert.assertEquals;

import com.pribeza.maps.geo.LatLng;
import com.pribeza.maps.location.Location;
import com.pribeza.maps.location.LocationProvider;
import com.pribeza.maps.map.model.MapPolylineType;
import com.pribeza.maps.navigation.model.NavigationActionType;
import com.pribeza.maps.navigation.model.NavigationResult;
import com.pribeza.maps.navigation.model.Route;
import com.pribeza.maps.navigation.model.RouteSegment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric only because RouteSegment builds an android.graphics.Path.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultNavigatorTest {

    /**
     * A one-street segment with two waypoints; only the action and the ends vary between segments.
     */
    private static RouteSegment segment(NavigationActionType action, LatLng from, LatLng to) {
        return new RouteSegment(1, false, false, MapPolylineType.STREET, action, 60f, "Fo utca", Arrays.asList(from, to));
    }

    private static Location fix(double lat, double lon, float speed, float bearing) {
        return new Location(LocationProvider.GPS, lat, lon, 0, speed, bearing, 5f, 0L);
    }

    @Test
    public void followsATwoSegmentRouteToItsEnd() {
        // About 760 m east, then about 1110 m north.
        LatLng start = new LatLng(47.0, 19.0);
        LatLng corner = new LatLng(47.0, 19.01);
        LatLng destination = new LatLng(47.01, 19.01);
        Route route = new Route(7, Arrays.asList(segment(NavigationActionType.LEFT, start, corner),
                segment(NavigationActionType.ARRIVAL, corner, destination)));
        DefaultNavigator navigator = new DefaultNavigator();

        // A fix halfway along the first segment, slightly north of it and heading east, is snapped
        // onto the segment at 19.005.
        assertEquals(NavigationResult.POSITION_CHANGED, navigator.navigate(route, fix(47.0001, 19.005, 10f, 90f)));
        assertEquals(0, route.getRouteSegmentCursor());
        assertEquals(19.005, route.getRoutePosition().getLng(), 1e-6);
        // Half of the first segment, about 380 m, plus the whole second one, about 1112 m, within
        // 5 m.
        assertEquals(380 + 1112, route.getRemainingDistance(), 5);

        // Just past the corner and heading north, the fix moves the cursor to the second segment.
        assertEquals(NavigationResult.SEGMENT_CHANGED, navigator.navigate(route, fix(47.005, 19.0101, 10f, 0f)));
        assertEquals(1, route.getRouteSegmentCursor());

        // A stray fix far off the route is ignored twice; the third one in a row leaves the route.
        Location offRoute = fix(47.006, 19.03, 0f, 0f);
        assertEquals(NavigationResult.POSITION_CHANGED, navigator.navigate(route, offRoute));
        assertEquals(NavigationResult.POSITION_CHANGED, navigator.navigate(route, offRoute));
        assertEquals(NavigationResult.ROUTE_LEFT, navigator.navigate(route, offRoute));
        // The route position stays at 47.005, where the fix before the off-route ones was snapped.
        assertEquals(47.005, route.getRoutePosition().getLat(), 1e-6);

        navigator.reset();
        // A fix 0.0001° of latitude short of the destination, about 11 m, is enough to finish.
        assertEquals(NavigationResult.NAVIGATION_FINISHED, navigator.navigate(route, fix(47.0099, 19.01, 5f, 0f)));
    }

    @Test
    public void roadDrivenTheWrongWayIsNotTakenForTheRoute() {
        Route route = new Route(8, Arrays.asList(segment(NavigationActionType.ARRIVAL,
                new LatLng(47.0, 19.0), new LatLng(47.0, 19.01))));
        DefaultNavigator navigator = new DefaultNavigator();

        // On the road but heading west, against the route.
        Location westbound = fix(47.0, 19.005, 10f, 270f);
        // The segment heads east and these fixes head west. The first two are ignored, and the
        // third in a row leaves the route, just as off-route fixes do.
        navigator.navigate(route, westbound);
        navigator.navigate(route, westbound);
        assertEquals(NavigationResult.ROUTE_LEFT, navigator.navigate(route, westbound));
    }
}
