/*
 * Robolectric tests drive the map library through a host activity that adds a MapFragment, and
 * check markers, click routing, gestures, colour scheme switching, location fixes and resource
 * ids. Nothing is drawn: the tests take the latest RenderRequest from the component's private
 * cubbyHole by reflection and pass its MapState to onSurfaceUpdated, which lays out the marker
 * views. Marker positions are then checked against MapState.transformToPx. Helpers build touch
 * events and location fixes, idle the main looper so posted work runs, and poll until tiles load.
 * EgerutServer is started before each test, and lastFix must run before an activity is built.
 */
package com.pribeza.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.location.GpsStatus;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pribeza.maps.colorscheme.ColorScheme;
import com.pribeza.maps.colorscheme.ColorSchemeManager;
import com.pribeza.maps.geo.LatLng;
import com.pribeza.maps.geo.ProjectionConverter;
import com.pribeza.maps.location.Location;
import com.pribeza.maps.location.LocationListener;
import com.pribeza.maps.location.LocationManager;
import com.pribeza.maps.location.LocationProvider;
import com.pribeza.maps.map.MapComponent;
import com.pribeza.maps.map.MapMarker;
import com.pribeza.maps.map.MapProvider;
import com.pribeza.maps.map.MapProviderManager;
import com.pribeza.maps.map.MapState;
import com.pribeza.maps.map.model.RenderRequest;
import com.pribeza.maps.util.CubbyHole;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import stubs.maps.EgerutServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AntaresMapTest.GpsStatusLocationManager.class)
public class AntaresMapTest {

    /**
     * Android keeps the GpsStatus listener working for apps that target 30 or lower (the app
     * targets 28); Robolectric's shadow refuses it on every SDK above 30 whatever the target.
     */
    @Implements(android.location.LocationManager.class)
    public static class GpsStatusLocationManager extends ShadowLocationManager {
        @Implementation
        protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
            // Reports the listener as registered but never calls it, so the library can start
            // without GPS status events.
            return true;
        }

        @Implementation
        protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        }
    }

    /** The host's part only: a layout with a container and the fragment added to it. */
    public static class HostActivity extends Activity {
        final MapFragment mapFragment = new MapFragment();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The container gets a generated id because a fragment transaction adds the fragment
            // by container id; the fragment's own views are later found by R.id.map.
            FrameLayout container = new FrameLayout(this);
            container.setId(View.generateViewId());
            setContentView(container);
            getFragmentManager().beginTransaction().add(container.getId(), mapFragment).commit();
        }
    }

    /**
     * Robolectric's SurfaceView gives no canvas; this one gives the map's renderer a bitmap of the
     * view's size for each frame and keeps the last frame posted. create() and destroy() play the
     * surface's callbacks, which start and stop the renderer's thread.
     */
    @Implements(SurfaceView.class)
    public static class FrameSurfaceView extends ShadowSurfaceView {
        private volatile Bitmap frame;
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            private Bitmap drawing;

            @Override
            public Canvas lockCanvas() {
                // Every frame gets a new bitmap sized to the view at that moment, so a frame that
                // is still being drawn never overwrites the last posted one.
                drawing = Bitmap.createBitmap(realView.getWidth(), realView.getHeight(), Bitmap.Config.ARGB_8888);
                return new Canvas(drawing);
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
                // Only a finished drawing is published; frame is volatile because the renderer
                // thread writes it while awaitFrame reads it from the test thread.
                frame = drawing;
            }
        };

        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }

        /** The surface of a MapComponent. */
        public static FrameSurfaceView of(View mapComponent) {
            // Expects the SurfaceView to be the component's first child; the cast fails for a view
            // that is not a ViewGroup.
            return Shadow.extract(((ViewGroup) mapComponent).getChildAt(0));
        }

        public void create() {
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        }

        public void destroy() {
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceDestroyed(holder);
            }
        }

        /** Waits for a frame that shows each of the colours in some pixels, and gives it. */
        public Bitmap awaitFrame(int... colors) throws InterruptedException {
            Bitmap[] shown = new Bitmap[1];
            // Each check reads frame once into shown[0], so the bitmap that passed the test is the
            // one returned even if a newer frame is posted meanwhile.
            await(() -> (shown[0] = frame) != null && shows(shown[0], colors));
            return shown[0];
        }

        private static boolean shows(Bitmap bitmap, int... colors) {
            // Colours must match exactly as ARGB ints, and each needs at least 20 pixels: 30 red
            // and 5 blue pixels fail a request for red and blue. With no colours given, any posted
            // frame passes.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            for (int color : colors) {
                int count = 0;
                for (int pixel : pixels) {
                    count += pixel == color ? 1 : 0;
                }
                if (count < 20) {
                    return false;
                }
            }
            return true;
        }
    }

    /** Idles the main looper until the condition holds: downloads and frames come from other threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is tested before any sleep, so a condition that already holds returns at
        // once without idling. Otherwise the loop sleeps 10 ms and idles the main looper per
        // round, and fails at the 2000th round, about 20 s.
        for (int wait = 0; !condition.getAsBoolean(); wait++) {
            assertTrue("waited 20 s", wait < 2000);
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The device's last GPS fix, which the map library takes as its position when it starts. */
    public static void lastFix(double lat, double lon) {
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        // The fix is stamped with the current time, and GPS is enabled before the fix is stored as
        // its last known location.
        fix.setTime(System.currentTimeMillis());
        ShadowLocationManager locationManager = shadowOf(RuntimeEnvironment.getApplication()
                .getSystemService(android.location.LocationManager.class));
        locationManager.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        locationManager.setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Two different app drawables, so each marker view's drawable can be traced back to the icon
     * its marker was given.
     */
    private static final int ICON_1 = hu.obritor.surveycloud.R.drawable.ic_map_point_icon_open;
    private static final int ICON_2 = hu.obritor.surveycloud.R.drawable.ic_map_point_icon_suspended;

    @Before
    public void startMapServer() throws Exception {
        EgerutServer.start();
    }

    @Test
    public void markersAndClicksReachTheHost() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        // Idling runs the work posted during setup, such as the fragment commit, so the map is
        // ready before getMapAsync is called.
        shadowOf(Looper.getMainLooper()).idle();
        final AntaresMap[] map = new AntaresMap[1];
        // The assertNotNull below requires this callback to run during getMapAsync itself, because
        // nothing idles the looper in between.
        controller.get().mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(AntaresMap antaresMap) {
                map[0] = antaresMap;
            }
        });
        assertNotNull(map[0]);
        final List<Marker> markerClicks = new ArrayList<>();
        final List<LatLng> mapClicks = new ArrayList<>();
        map[0].setOnMarkerClickListener(new AntaresMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                markerClicks.add(marker);
                // Returning true consumes the click; the tap on marker2 below then must not also
                // reach the map click listener.
                return true;
            }
        });
        map[0].setOnMapClickListener(new AntaresMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng location) {
                mapClicks.add(location);
            }
        });

        // The map starts centred on the last known location; both markers are near it.
        LatLng center = LocationManager.INSTANCE.getLastKnownLocation().getPosition();
        // Offsets of 0.001 degrees in opposite directions put the two markers on opposite
        // diagonals of the centre, close enough to be in view and far enough apart to be told
        // apart.
        Marker marker1 = map[0].addMarker(new MarkerOptions()
                .position(new LatLng(center.getLat() + 0.001, center.getLng() - 0.001)).iconResource(ICON_1));
        Marker marker2 = map[0].addMarker(new MarkerOptions()
                .position(new LatLng(center.getLat() - 0.001, center.getLng() + 0.001)).iconResource(ICON_2));

        MapComponent mapComponent = (MapComponent) controller.get().findViewById(R.id.map);
        // Marker views are collected depth-first in child order, so they must appear in the order
        // the markers were added.
        List<MapMarker> views = mapMarkers(mapComponent);
        assertEquals(2, views.size());
        assertSame(marker1, views.get(0).getMarker());
        assertSame(marker2, views.get(1).getMarker());
        assertEquals(ICON_1, shadowOf(views.get(0).getDrawable()).getCreatedFromResId());
        assertEquals(ICON_2, shadowOf(views.get(1).getDrawable()).getCreatedFromResId());

        map[0].removeMarker(marker1);
        // The tree is walked again after removal, so index 0 is now marker2's view.
        views = mapMarkers(mapComponent);
        assertEquals(1, views.size());
        assertSame(marker2, views.get(0).getMarker());

        // Robolectric's surface never gives a canvas, so the frame the renderer would draw is
        // reported as it would be: with the state of the latest render request.
        CubbyHole<RenderRequest> cubbyHole = ReflectionHelpers.getField(mapComponent, "cubbyHole");
        // cubbyHole.get blocks, so the request is first asserted to be present rather than left to
        // hang the test.
        assertFalse(cubbyHole.empty());
        MapState mapState = takeRequest(cubbyHole).getMapState();
        // Hands the latest state to the component as if that frame had been drawn; idling then
        // runs the marker layout it posts.
        mapComponent.onSurfaceUpdated(mapState);
        shadowOf(Looper.getMainLooper()).idle();

        MapMarker view2 = views.get(0);
        assertEquals(View.VISIBLE, view2.getVisibility());
        PointF expected = mapState.transformToPx(ProjectionConverter.wgs84ToMercator(marker2.getPosition()));
        // The view's centre is compared with the projected position within 1.5 px, which allows
        // for layout bounds being whole pixels.
        float x2 = (view2.getLeft() + view2.getRight()) / 2f;
        float y2 = (view2.getTop() + view2.getBottom()) / 2f;
        assertEquals(expected.x, x2, 1.5f);
        assertEquals(expected.y, y2, 1.5f);

        tap(mapComponent, x2, y2);
        assertEquals(1, markerClicks.size());
        assertSame(marker2, markerClicks.get(0));
        assertTrue(mapClicks.isEmpty());

        // A point 10 px in from the bottom-left corner, away from both markers, so the tap must
        // reach the map listener.
        float x = 10f;
        float y = mapComponent.getHeight() - 10f;
        tap(mapComponent, x, y);
        assertEquals(1, mapClicks.size());
        assertEquals(1, markerClicks.size());
        // Projecting the reported click position back to pixels must give the tapped point within
        // 1 px, so the click location is the inverse of transformToPx.
        PointF back = mapState.transformToPx(ProjectionConverter.wgs84ToMercator(mapClicks.get(0)));
        assertEquals(x, back.x, 1f);
        assertEquals(y, back.y, 1f);

        // The lifecycle is taken down fully so the library's threads and listeners stop before the
        // next test.
        controller.pause().stop().destroy();
    }

    /** Dragging, pinching and turning two fingers move the map, and the tiles of the new view are loaded. */
    @Test
    public void gesturesMoveZoomAndTurnTheMapAndLoadItsTiles() throws Exception {
        lastFix(47.9, 20.38);
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        MapComponent map = (MapComponent) controller.get().findViewById(R.id.map);
        CubbyHole<RenderRequest> requests = ReflectionHelpers.getField(map, "cubbyHole");
        // The state is read only once its tiles have loaded, so later comparisons start from a
        // settled view.
        MapState start = awaitTiles(requests);
        float x = map.getWidth() / 2f;
        float y = map.getHeight() / 2f;

        // A 100 px drag to the left in two moves. With units per pixel u = viewWidthGeo /
        // viewWidthPx, the centre's getLng must grow by 100·u and getLat must stay put, both
        // within one pixel (u).
        touch(map, MotionEvent.ACTION_DOWN, x, y);
        touch(map, MotionEvent.ACTION_MOVE, x - 50, y);
        touch(map, MotionEvent.ACTION_MOVE, x - 100, y);
        touch(map, MotionEvent.ACTION_UP, x - 100, y);
        MapState moved = awaitTiles(requests);
        float metresPerPixel = start.getViewWidthGeo() / (float) start.getViewWidthPx();
        assertEquals(start.getMapCenter().getLng() + 100 * metresPerPixel, moved.getMapCenter().getLng(), metresPerPixel);
        assertEquals(start.getMapCenter().getLat(), moved.getMapCenter().getLat(), metresPerPixel);

        // Two fingers 440 px apart pinch to 220 px: the map shows about twice as much.
        touch(map, MotionEvent.ACTION_DOWN, x, y - 220);
        // The pointer index shifted into the action bits marks pointer 1 as the second finger
        // going down while pointer 0 stays at the upper point.
        touch(map, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, y - 220, x, y + 220);
        // The span shrinks from 418 to 220 px in 22 px steps, ten moves in all, always centred on
        // y, so the pinch neither pans nor turns the map.
        for (int span = 418; span >= 220; span -= 22) {
            touch(map, MotionEvent.ACTION_MOVE, x, y - span / 2f, x, y + span / 2f);
        }
        // The second finger lifts first, then the first finger, both at the final 220 px span.
        touch(map, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, y - 110, x, y + 110);
        touch(map, MotionEvent.ACTION_UP, x, y - 110);
        MapState zoomed = awaitTiles(requests);
        // Halving the finger span must roughly double getZoom's value: ratios from 1.75 to 2.25
        // pass.
        assertEquals(2f, zoomed.getZoom() / (float) moved.getZoom(), 0.25f);

        // Two fingers turn by 30 degrees around the middle.
        touch(map, MotionEvent.ACTION_DOWN, x - 100, y);
        // The fingers start 200 px apart on a horizontal line through the middle, which is angle
        // 0.
        touch(map, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x - 100, y, x + 100, y);
        // Each step puts both fingers 100 px from the middle at the given angle, turning the pair
        // by 5 degrees per move up to 30.
        for (int angle = 5; angle <= 30; angle += 5) {
            float dx = (float) (100 * Math.cos(Math.toRadians(angle)));
            float dy = (float) (100 * Math.sin(Math.toRadians(angle)));
            touch(map, MotionEvent.ACTION_MOVE, x - dx, y - dy, x + dx, y + dy);
        }
        // At 30 degrees, cos gives 86.6 and sin gives 50, rounded here to 87 and 50 for the lift
        // events.
        touch(map, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x - 87, y - 50, x + 87, y + 50);
        touch(map, MotionEvent.ACTION_UP, x - 87, y - 50);
        MapState turned = awaitTiles(requests);
        assertEquals(30f, turned.getRotationAngle(), 0.5f);
        // Turning must leave the zoom exactly as the pinch left it.
        assertEquals(zoomed.getZoom(), turned.getZoom());

        controller.pause().stop().destroy();
    }

    /** The colorScheme preference switches day and night; "automatic" follows the sun at the last position. */
    @Test
    public void colorSchemeFollowsThePreferenceAndTheSun() throws Exception {
        // Where the sun stands highest now, and where it is midnight.
        double noon = (12 - LocalTime.now(ZoneOffset.UTC).toSecondOfDay() / 3600.0) * 15;
        double midnight = noon < 0 ? noon + 180 : noon - 180;
        // SunRiseSetUtils counts in the device's zone; the app's users are in Hungary.
        TimeZone zone = TimeZone.getDefault();
        // The default zone is saved so it can be put back at the end of the test.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Budapest"));
        // A last fix on the equator at the noon longitude puts the sun high at the starting
        // position.
        lastFix(0, noon);
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        List<ColorScheme> heard = new ArrayList<>();
        // The listener is added after setup, so only changes made by the steps below are recorded.
        ColorSchemeManager.INSTANCE.addColorSchemeChangeListener(heard::add);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(controller.get());

        // heard holds only changes. "night" gives NIGHT and "automatic" at the noon position gives
        // DAYLIGHT. The midnight fix alone adds nothing, nor does "daylight" while DAYLIGHT is
        // already current. The final "automatic" reads the new position and gives NIGHT.
        prefs.edit().putString("colorScheme", "night").commit();
        prefs.edit().putString("colorScheme", "automatic").commit();
        simulate(fix(android.location.LocationManager.GPS_PROVIDER, 0, midnight, 0, 0));
        prefs.edit().putString("colorScheme", "daylight").commit();
        prefs.edit().putString("colorScheme", "automatic").commit();
        assertEquals(List.of(ColorScheme.NIGHT, ColorScheme.DAYLIGHT, ColorScheme.NIGHT), heard);

        controller.pause().stop().destroy();
        // Although NIGHT was the last change heard, the manager must report DAYLIGHT once the
        // activity is destroyed.
        assertEquals(ColorScheme.DAYLIGHT, ColorSchemeManager.INSTANCE.getCurrentColorScheme());
        TimeZone.setDefault(zone);
    }

    /**
     * Network and GPS fixes reach the listeners, GPS ones through the filter that holds a slow
     * fix still; the map shows the position.
     */
    @Test
    public void fixesReachTheListenersThroughTheFilterAndTheMapShowsThem() throws Exception {
        // The last fix is stored before setup; the network provider is enabled too, so fixes from
        // both providers can be simulated.
        lastFix(47.9, 20.37);
        ShadowLocationManager gps = shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class));
        gps.setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        final List<String> heard = new ArrayList<>();
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location, LocationProvider provider) {
                heard.add(provider + " " + location.getSpeed() + " " + location.getBearing());
            }

            @Override
            public void onLocationProviderChanged(LocationProvider oldLocationProvider, LocationProvider newLocationProvider) {
                heard.add(oldLocationProvider + " > " + newLocationProvider);
            }

            @Override
            public void onProviderAvailable(LocationProvider locationProvider) {
            }

            @Override
            public void onProviderTemporarilyUnavailable(LocationProvider locationProvider) {
            }
        };
        // One listener serves both providers, so heard shows their events interleaved in arrival
        // order.
        LocationManager.INSTANCE.addLocationListener(listener, LocationProvider.GPS);
        LocationManager.INSTANCE.addLocationListener(listener, LocationProvider.NETWORK);

        simulate(fix(android.location.LocationManager.NETWORK_PROVIDER, 47.9, 20.37, 0, 0));
        // The third GPS fix, at 0.5 speed and bearing 180, is reported with speed 0.0 and the
        // earlier bearing 90. Its position is still taken, since the marker check below expects
        // 47.9002, 20.3702.
        simulate(fix(android.location.LocationManager.GPS_PROVIDER, 47.9001, 20.3701, 5, 90));
        simulate(fix(android.location.LocationManager.GPS_PROVIDER, 47.9002, 20.3702, 0.5f, 180));
        assertEquals(List.of("SAVED > NETWORK", "NETWORK 0.0 0.0", "NETWORK > GPS", "GPS 5.0 90.0", "GPS 0.0 90.0"), heard);
        // The first GPS fix ends the network updates.
        assertTrue(gps.getLocationUpdateListeners(android.location.LocationManager.NETWORK_PROVIDER).isEmpty());

        // The frame drawn after the fix lays out the position marker there, undirected as it stands.
        MapComponent map = (MapComponent) controller.get().findViewById(R.id.map);
        CubbyHole<RenderRequest> requests = ReflectionHelpers.getField(map, "cubbyHole");
        // No markers were added, so the first MapMarker after this frame's layout is the position
        // marker.
        MapState mapState = takeRequest(requests).getMapState();
        map.onSurfaceUpdated(mapState);
        shadowOf(Looper.getMainLooper()).idle();
        MapMarker position = mapMarkers(map).get(0);
        assertEquals(com.pribeza.maps.R.drawable.map_position_marker_undirected,
                shadowOf(position.getDrawable()).getCreatedFromResId());
        // The marker must sit at the latest fix within 1.5 px, the same tolerance as for the added
        // markers.
        PointF expected = mapState.transformToPx(ProjectionConverter.wgs84ToMercator(new LatLng(47.9002, 20.3702)));
        assertEquals(expected.x, (position.getLeft() + position.getRight()) / 2f, 1.5f);
        assertEquals(expected.y, (position.getTop() + position.getBottom()) / 2f, 1.5f);

        controller.pause().stop().destroy();
    }

    @Test
    public void libraryIdsResolveToTheirResources() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // Each R constant from the map library's package must resolve in the application's
        // Resources to the same type and entry name.
        assertResource(resources, R.layout.fragment_maps, "layout", "fragment_maps");
        assertResource(resources, R.layout.fragment_navigation, "layout", "fragment_navigation");
        assertResource(resources, R.id.map, "id", "map");
        assertResource(resources, R.id.buttonRotationMode, "id", "buttonRotationMode");
        assertResource(resources, R.drawable.map_bg_night, "drawable", "map_bg_night");
        assertResource(resources, R.drawable.navigation_action_left, "drawable", "navigation_action_left");
        assertResource(resources, R.raw.action_left, "raw", "action_left");
        assertResource(resources, R.anim.map_marker, "anim", "map_marker");
        assertResource(resources, R.string.navigation_finished, "string", "navigation_finished");
    }

    private static void assertResource(Resources resources, int id, String type, String name) {
        assertEquals(type, resources.getResourceTypeName(id));
        assertEquals(name, resources.getResourceEntryName(id));
    }

    /** The state of the map's latest frame, once the tiles of its view are loaded, with their streets. */
    private static MapState awaitTiles(CubbyHole<RenderRequest> requests) throws InterruptedException {
        // The provider is the one for exactly this zoom. Polling stops only when it fills 100
        // percent of the transformed viewport, and the loaded data must then contain at least one
        // polyline.
        MapState mapState = takeRequest(requests).getMapState();
        MapProvider provider = MapProviderManager.INSTANCE.getExactProvider(mapState.getZoom());
        await(() -> provider.getFillPercentage(mapState.getTransformedViewPort()) == 100);
        assertFalse(provider.getMapData(mapState.getTransformedViewPort()).getPolylines().isEmpty());
        return mapState;
    }

    /**
     * Accuracy is fixed at 10, and wall-clock and elapsed-realtime stamps are taken when the fix
     * is built, so successive fixes are ordered by creation.
     */
    public static android.location.Location fix(String provider, double lat, double lon, float speed, float bearing) {
        android.location.Location fix = new android.location.Location(provider);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setSpeed(speed);
        fix.setBearing(bearing);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    public static void simulate(android.location.Location fix) {
        // The shadow hands the fix to registered listeners; idling then runs any callbacks they
        // post before the caller asserts.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One touch event with a pointer at each x, y pair. */
    private static void touch(View view, int action, float... xy) {
        // Values are read in x, y pairs, so an odd trailing value is dropped. For example, four
        // values give two pointers, ids 0 and 1, at (xy[0], xy[1]) and (xy[2], xy[3]).
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Down time and event time are both now, and the looper is not idled here; gesture results
        // are awaited through awaitTiles instead.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    private static RenderRequest takeRequest(CubbyHole<RenderRequest> cubbyHole) {
        try {
            return cubbyHole.get();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static List<MapMarker> mapMarkers(View view) {
        List<MapMarker> markers = new ArrayList<>();
        // The search is depth-first in child order and stops at a MapMarker, so views inside a
        // marker are never searched.
        if (view instanceof MapMarker) {
            markers.add((MapMarker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                markers.addAll(mapMarkers(((ViewGroup) view).getChildAt(i)));
            }
        }
        return markers;
    }

    private static void tap(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, a short tap without movement;
        // idling then runs the click handling posted to the main looper.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
