/*
 * Drives NavigationExample through a whole navigation, checking the panel text, the navigation
 * state and the recorded sound names. open waits for GPS, the first fix asks the map server for a
 * route, planRoute hands that route over, and driveTo moves simulated fixes along it. The state is
 * read from the shared singleton NavigationManager.INSTANCE, so each test starts with open and the
 * @After method closes the example. The panel has four parts split by bars: instruction, remaining
 * time, remaining distance and speed.
 */
package com.pribeza.navigation;

import static com.pribeza.navigation.NavigationExample.START;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.pribeza.maps.AntaresMapTest;
import com.pribeza.maps.geo.LatLng;
import com.pribeza.maps.model.Address;
import com.pribeza.maps.model.Settlement;
import com.pribeza.maps.model.Street;
import com.pribeza.maps.navigation.NavigationManager;
import com.pribeza.maps.navigation.NavigationManager.NavigationState;
import com.pribeza.maps.navigation.model.Route;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Navigation in NavigationExample's host, on the map server's stand-in: a route of three legs, right, left, arrival. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { AntaresMapTest.GpsStatusLocationManager.class, AntaresMapTest.FrameSurfaceView.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NavigationTest {

    // JUnit builds a new test object for each test method, so each test gets its own example,
    // while the manager behind it stays shared.
    private final NavigationExample example = new NavigationExample();

    @After
    public void close() {
        // Runs after every test, failed or not, so the example a test opened is always closed.
        example.close();
    }

    /** The first GPS fix plans the route on the map server; three fixes off it plan it again from there. */
    @Test
    public void firstFixPlansTheRouteAndLeavingItPlansAgain() throws Exception {
        example.open();
        // Before any fix the route is only requested, and every panel part but the unit is empty.
        assertEquals(NavigationState.PLANNING_REQUESTED, NavigationManager.INSTANCE.getNavigationState());
        assertEquals("(waiting for GPS) |  |   |  km/h", example.panel());

        example.fix(START, 0, 0);
        // The first fix fills the speed part with 0, and the instruction shows planning until the
        // route arrives.
        assertEquals("(planning) |  |   | 0 km/h", example.panel());
        Route route = example.planRoute();
        assertEquals(NavigationState.NAVIGATING, NavigationManager.INSTANCE.getNavigationState());
        // The route begins at the fix itself.
        assertEquals(START, route.getRouteSegments().get(0).getWaypoints().get(0));
        // Kossuth Lajos utca 23: halfway along the street in the server's data
        assertEquals(0, route.getDestinationPosition().distanceTo(new LatLng(47.90188, 20.37901)), 1);
        // 2.1 km is the sum of the three legs, about 660 + 830 + 660 m; the later panels in
        // guidanceFollowsTheFixesToTheEnd give the 830 and 660 m.
        assertEquals("660 méter, Fő utca, navigation_action_right | 0:02 | 2.1 km | 0 km/h", example.panel());
        // With no animation on the planning image, its indicator has stopped once navigation runs.
        assertNull(example.view(com.pribeza.maps.R.id.imagePlanning).getAnimation());

        // About 250 m west of the first leg
        LatLng off = new LatLng(START.getLat() + 0.002, START.getLng() - 0.003);
        example.fix(off, 0, 0);
        example.fix(off, 0, 0);
        // Two fixes off the route are not yet enough to leave it.
        assertEquals(NavigationState.NAVIGATING, NavigationManager.INSTANCE.getNavigationState());
        example.fix(off, 0, 0);
        // The third fix is enough: planning starts again, and the panel keeps the old time and
        // distance while it runs.
        assertEquals(NavigationState.PLANNING_IN_PROGRESS, NavigationManager.INSTANCE.getNavigationState());
        assertEquals("(planning) | 0:02 | 2.1 km | 0 km/h", example.panel());
        Route replanned = example.planRoute();
        // A new route id and a first waypoint at the off-route fix show that the route was planned
        // again from the current position to the same destination.
        assertNotEquals(route.getRouteId(), replanned.getRouteId());
        assertEquals(off, replanned.getRouteSegments().get(0).getWaypoints().get(0));
        assertEquals(route.getDestinationPosition(), replanned.getDestinationPosition());
        assertEquals(NavigationState.NAVIGATING, NavigationManager.INSTANCE.getNavigationState());
    }

    /** A destination that the map server does not know gets no route, and navigation stops instead of planning again. */
    @Test
    public void unknownDestinationStopsNavigation() throws Exception {
        example.open();
        example.fix(START, 0, 0);
        NavigationManager.INSTANCE.requestRoutePlanning(new Address(new Settlement(1, "Eger"), new Street(0, "Nincs utca"), -1, null));
        assertNull(example.planRoute());
        // The state is IDLE, not PLANNING_REQUESTED, so a failed plan ends navigation instead of
        // waiting for another fix.
        assertEquals(NavigationState.IDLE, NavigationManager.INSTANCE.getNavigationState());
    }

    /**
     * The fixes move the position along the route and the distances count down; past the first
     * turn the next street and the arrow change, at the end the end message shows. The map draws the
     * route.
     */
    @Test
    public void guidanceFollowsTheFixesToTheEnd() throws Exception {
        example.open();
        example.fix(START, 0, 0);
        Route route = example.planRoute();
        // Length of the first leg, so the driveTo targets below are distances from the start
        // measured against the first turn.
        float turn = route.getRouteSegments().get(0).getSumLength();

        example.driveTo(turn - 300);
        // 300 m before the turn, the remaining distance is 300 + 830 + 660 ≈ 1790 m, shown as 1.8
        // km.
        assertEquals("300 méter, Fő utca, navigation_action_right | 0:02 | 1.8 km | 36 km/h", example.panel());
        example.driveTo(turn + 300);
        // 300 m past the turn, the next action is the left turn 530 m ahead, so the second leg is
        // about 830 m.
        assertEquals("530 méter, Reach destination, navigation_action_left | 0:01 | 1.2 km | 36 km/h", example.panel());
        example.screenshot(); // waits for a frame that shows the route
        example.driveTo(turn + route.getRouteSegments().get(1).getSumLength() + 300);
        // 300 m into the third leg the arrival is 360 m away, so that leg is about 660 m.
        assertEquals("360 méter, Reach destination, navigation_action_roundabout_arrival | 0:00 | 360 m | 36 km/h", example.panel());
        // Stops 10 m short of the end, which is already close enough to finish, and the manager
        // goes idle.
        example.driveTo(example.length() - 10);
        assertEquals("Navigation finished | 0:00 | 0 m | 36 km/h", example.panel());
        assertEquals(NavigationState.IDLE, NavigationManager.INSTANCE.getNavigationState());
    }

    /** The route, the distance steps to each action, the turn and the arrival are announced with the library's sounds. */
    @Test
    public void voiceAnnouncesTheRouteTheDistancesTheTurnAndTheArrival() throws Exception {
        example.open();
        example.fix(START, 0, 0);
        example.planRoute();
        // Steps of 100 m from the start. For example, at 400 m the first turn is 660 − 400 = 260 m
        // away, which gives m_260.
        for (float metres = 100; metres < example.length() - 10; metres += 100) {
            example.driveTo(metres);
        }
        example.driveTo(example.length() - 10);
        // Each distance callout is followed by its action, and the action is said once more on
        // reaching it. The arrival gets three callouts before the end sound.
        assertEquals(List.of("m_660", "action_right", "m_260", "action_right", "action_right", "m_790", "action_left",
                "m_390", "action_left", "action_left", "m_640", "action_reach_destination", "m_240", "action_reach_destination",
                "m_40", "action_reach_destination", "event_navigation_finished"), example.sounds);
    }
}
