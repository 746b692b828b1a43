package com.pribeza.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.PointF;
import android.location.GpsStatus;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pribeza.maps.geo.LatLng;
import com.pribeza.maps.geo.ProjectionConverter;
import com.pribeza.maps.location.LocationManager;
import com.pribeza.maps.map.MapComponent;
import com.pribeza.maps.map.MapMarker;
import com.pribeza.maps.map.MapState;
import com.pribeza.maps.map.model.RenderRequest;
import com.pribeza.maps.util.CubbyHole;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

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
            FrameLayout container = new FrameLayout(this);
            container.setId(View.generateViewId());
            setContentView(container);
            getFragmentManager().beginTransaction().add(container.getId(), mapFragment).commit();
        }
    }

    /** The device's last GPS fix, which the map library takes as its position when it starts. */
    public static void lastFix(double lat, double lon) {
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        ShadowLocationManager locationManager = shadowOf(RuntimeEnvironment.getApplication()
                .getSystemService(android.location.LocationManager.class));
        locationManager.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        locationManager.setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
    }

    private static final int ICON_1 = hu.obritor.surveycloud.R.drawable.ic_map_point_icon_open;
    private static final int ICON_2 = hu.obritor.surveycloud.R.drawable.ic_map_point_icon_suspended;

    @Test
    public void markersAndClicksReachTheHost() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        final AntaresMap[] map = new AntaresMap[1];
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
        Marker marker1 = map[0].addMarker(new MarkerOptions()
                .position(new LatLng(center.getLat() + 0.001, center.getLng() - 0.001)).iconResource(ICON_1));
        Marker marker2 = map[0].addMarker(new MarkerOptions()
                .position(new LatLng(center.getLat() - 0.001, center.getLng() + 0.001)).iconResource(ICON_2));

        MapComponent mapComponent = (MapComponent) controller.get().findViewById(R.id.map);
        List<MapMarker> views = mapMarkers(mapComponent);
        assertEquals(2, views.size());
        assertSame(marker1, views.get(0).getMarker());
        assertSame(marker2, views.get(1).getMarker());
        assertEquals(ICON_1, shadowOf(views.get(0).getDrawable()).getCreatedFromResId());
        assertEquals(ICON_2, shadowOf(views.get(1).getDrawable()).getCreatedFromResId());

        map[0].removeMarker(marker1);
        views = mapMarkers(mapComponent);
        assertEquals(1, views.size());
        assertSame(marker2, views.get(0).getMarker());

        // Robolectric's surface never gives a canvas, so the frame the renderer would draw is
        // reported as it would be: with the state of the latest render request.
        CubbyHole<RenderRequest> cubbyHole = ReflectionHelpers.getField(mapComponent, "cubbyHole");
        assertFalse(cubbyHole.empty());
        MapState mapState = takeRequest(cubbyHole).getMapState();
        mapComponent.onSurfaceUpdated(mapState);
        shadowOf(Looper.getMainLooper()).idle();

        MapMarker view2 = views.get(0);
        assertEquals(View.VISIBLE, view2.getVisibility());
        PointF expected = mapState.transformToPx(ProjectionConverter.wgs84ToMercator(marker2.getPosition()));
        float x2 = (view2.getLeft() + view2.getRight()) / 2f;
        float y2 = (view2.getTop() + view2.getBottom()) / 2f;
        assertEquals(expected.x, x2, 1.5f);
        assertEquals(expected.y, y2, 1.5f);

        tap(mapComponent, x2, y2);
        assertEquals(1, markerClicks.size());
        assertSame(marker2, markerClicks.get(0));
        assertTrue(mapClicks.isEmpty());

        float x = 10f;
        float y = mapComponent.getHeight() - 10f;
        tap(mapComponent, x, y);
        assertEquals(1, mapClicks.size());
        assertEquals(1, markerClicks.size());
        PointF back = mapState.transformToPx(ProjectionConverter.wgs84ToMercator(mapClicks.get(0)));
        assertEquals(x, back.x, 1f);
        assertEquals(y, back.y, 1f);

        controller.pause().stop().destroy();
    }

    @Test
    public void libraryIdsResolveToTheirResources() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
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

    private static RenderRequest takeRequest(CubbyHole<RenderRequest> cubbyHole) {
        try {
            return cubbyHole.get();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static List<MapMarker> mapMarkers(View view) {
        List<MapMarker> markers = new ArrayList<>();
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
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
