/*
 * Drives the DSM map screen, DsmMapActivity_, under Robolectric from an Intent built by ModuleRun
 * after addresses and tasks are seeded. The first test works the screen through its views. It
 * collects MapMarker views from the window's view tree, toggles the filter panel, selects a
 * marker, clears the selection with a synthetic tap, and presses Start and New address. The other
 * tests check the map library's managers while the activity lives and after it is destroyed, and
 * the frames drawn in the daylight and night styles. Every test ends by pausing, stopping and
 * destroying the controller, which the second test shows resets those managers.
 */
package hu.obritor.surveycloud.gui.modules.map.dsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pribeza.maps.AntaresMapTest;
import com.pribeza.maps.application.ApplicationManager;
import com.pribeza.maps.colorscheme.ColorScheme;
import com.pribeza.maps.colorscheme.ColorSchemeManager;
import com.pribeza.maps.geo.BoundsMercator;
import com.pribeza.maps.geo.LatLng;
import com.pribeza.maps.geo.ProjectionConverter;
import com.pribeza.maps.location.LocationManager;
import com.pribeza.maps.location.LocationProvider;
import com.pribeza.maps.map.MapMarker;
import com.pribeza.maps.map.MapProvider;
import com.pribeza.maps.map.MapProviderManager;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.db.dao.TaskDAO_;
import hu.obritor.surveycloud.gui.modules.ModuleRun;
import hu.obritor.surveycloud.gui.modules.gps.GPSActivity_;
import hu.obritor.surveycloud.thrift.object.Address;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import stubs.maps.EgerutServer;

/** The DSM map module shows the project's addresses as markers on the com.pribeza map. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AntaresMapTest.GpsStatusLocationManager.class)
public class DsmMapTest {

    /**
     * Seeds one address with no task, one with a task added as (0, 0) and one with a task added as
     * (1, 1). The marker counts show that only the (1, 1) task is hidden until the successful
     * filter is ticked.
     */
    @Test
    public void markersInfoBoxStartAndNewAddress() throws Exception {
        ModuleRun run = new ModuleRun(81, "DSM_MAP", "GPS");
        // Kept to compare its id with the info box and with the task Start selects. Its marker is
        // the second MapMarker in view order, index 1.
        Address open = run.addAddress("Fo utca 1", 47.9, 20.37);
        run.addTask(run.addAddress("Fo utca 2", 47.9, 20.38), 0, 0);
        run.addTask(run.addAddress("Fo utca 3", 47.9, 20.39), 1, 1);
        // setup() takes the activity through create, start and resume, so the map fragment exists
        // before the looper is idled.
        ActivityController<DsmMapActivity_> controller = Robolectric.buildActivity(DsmMapActivity_.class, run.start()).setup();
        DsmMapActivity_ screen = controller.get();
        // Runs the work posted to the main looper, after which the markers are in the view tree to
        // be counted.
        ShadowLooper.idleMainLooper();
        View root = screen.getWindow().getDecorView();
        assertEquals(2, markers(root).size());
        // btnView opens the filter panel, which stays open until the map tap below closes it.
        // Ticking cbSuccessful adds the third marker.
        screen.findViewById(R.id.btnView).performClick();
        screen.findViewById(R.id.cbSuccessful).performClick();
        assertEquals(3, markers(root).size());
        // Unticks the filter, back to two markers, so index 1 below still means the open address.
        screen.findViewById(R.id.cbSuccessful).performClick();

        MapMarker marker = markers(root).get(1);
        // getCreatedFromResId tells which drawable resource the icon was loaded from, so the icon
        // is checked by resource rather than by pixels.
        assertEquals(R.drawable.ic_map_point_icon_open, shadowOf(marker.getDrawable()).getCreatedFromResId());
        marker.performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.infoBox).getVisibility());
        // Coordinates are shown with five decimals joined by a semicolon, so 47.9 and 20.37 become
        // 47.90000;20.37000. containsAll ignores order and any extra texts.
        assertTrue(ModuleRun.texts(screen.findViewById(R.id.infoBox)).containsAll(
                List.of("" + open.getId(), " Eger Fo utca 1", "47.90000;20.37000", "-")));
        assertEquals(R.drawable.ic_map_point_icon_selected, shadowOf(markers(root).get(1).getDrawable()).getCreatedFromResId());

        // The fragment's view, the MapComponent, carries the fragment's id.
        tap(screen.findViewById(R.id.mapFragment), 5, 5);
        // A tap on empty map hides both the info box and the filter panel opened earlier.
        assertEquals(View.GONE, screen.findViewById(R.id.infoBox).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.filterPanel).getVisibility());

        // The marker is selected again because the tap cleared the selection. Start then leaves a
        // selected task pointing at the open address, which was seeded with no task.
        markers(root).get(1).performClick();
        screen.findViewById(R.id.btnStart).performClick();
        assertEquals((long) open.getId(), SCApplication_.getInstance().getSelectedTask().getAddressId());
        ModuleRun.runNext(GPSActivity_.class);

        // The task row read back through TaskDAO_ must already point at the address New address
        // selected.
        screen.findViewById(R.id.btnNewAddress).performClick();
        long taskId = SCApplication_.getInstance().getSelectedTask().getId();
        assertEquals(SCApplication_.getInstance().getSelectedAddress().getId(),
                TaskDAO_.getInstance_(run.app).getItemById(taskId).getAddressId());
        ModuleRun.runNext(GPSActivity_.class);
        controller.pause().stop().destroy();
    }

    /** The map screen's MapFragment starts the map library's managers and stops them when it goes. */
    @Test
    public void mapFragmentStartsAndStopsTheMapLibrary() throws Exception {
        EgerutServer.start();
        // The last fix is at the same point as the bounds whose tiles are awaited below.
        AntaresMapTest.lastFix(47.9, 20.38);
        ModuleRun run = new ModuleRun(81, "DSM_MAP", "GPS");
        run.addTask(run.addAddress("Fo utca 1", 47.9, 20.37), 0, 0);
        // commit() writes synchronously, so night is stored before the activity is built. After
        // destroy DAYLIGHT is current again although the preference still says night.
        PreferenceManager.getDefaultSharedPreferences(run.app).edit().putString("colorScheme", "night").commit();
        Intent mapScreen = run.start();
        ShadowLocationManager gps = shadowOf(run.app.getSystemService(android.location.LocationManager.class));
        // Listeners present before the activity are counted first. The fragment's GPS registration
        // then shows as exactly one more, and its removal as a return to this count.
        int appListeners = gps.getLocationUpdateListeners(android.location.LocationManager.GPS_PROVIDER).size();
        ActivityController<DsmMapActivity_> controller = Robolectric.buildActivity(DsmMapActivity_.class, mapScreen).setup();
        assertEquals(ApplicationManager.State.CREATED, ApplicationManager.INSTANCE.getState());
        assertEquals(appListeners + 1, gps.getLocationUpdateListeners(android.location.LocationManager.GPS_PROVIDER).size());
        assertEquals(LocationProvider.SAVED, LocationManager.INSTANCE.getCurrentLocationProvider());
        assertEquals(ColorScheme.NIGHT, ColorSchemeManager.INSTANCE.getCurrentColorScheme());
        MapProvider tiles = MapProviderManager.INSTANCE.getExactProvider(2000);
        BoundsMercator around = new BoundsMercator(ProjectionConverter.wgs84ToMercator(new LatLng(47.9, 20.38)), 1000, 1000);
        // await keeps checking until the provider's tiles cover the whole box, 100 percent.
        AntaresMapTest.await(() -> tiles.getFillPercentage(around) == 100);

        controller.pause().stop().destroy();
        // Everything the screen started is undone on destroy, so none of it leaks into the next
        // test.
        assertEquals(ApplicationManager.State.DESTROYED, ApplicationManager.INSTANCE.getState());
        assertEquals(appListeners, gps.getLocationUpdateListeners(android.location.LocationManager.GPS_PROVIDER).size());
        assertEquals(LocationProvider.DEFAULT, LocationManager.INSTANCE.getCurrentLocationProvider());
        assertEquals(ColorScheme.DAYLIGHT, ColorSchemeManager.INSTANCE.getCurrentColorScheme());
        assertEquals(0, tiles.getFillPercentage(around));
    }

    /**
     * The map screen downloads its tiles from the map server and draws the streets around the
     * addresses, by day and by night.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = AntaresMapTest.FrameSurfaceView.class)
    public void mapShowsTheStreetsAroundTheAddressesByDayAndNight() throws Exception {
        // NATIVE graphics makes Robolectric draw real pixels. The FrameSurfaceView shadow lets the
        // test wait for frames drawn on the map's surface.
        EgerutServer.start();
        AntaresMapTest.lastFix(47.9, 20.38);
        ModuleRun run = new ModuleRun(81, "DSM_MAP", "GPS");
        run.addTask(run.addAddress("Fo utca 1", 47.9, 20.37), 0, 0);
        run.addTask(run.addAddress("Fo utca 2", 47.9, 20.38), 0, 0);
        ActivityController<DsmMapActivity_> controller = Robolectric.buildActivity(DsmMapActivity_.class, run.start()).setup();
        AntaresMapTest.FrameSurfaceView surface = AntaresMapTest.FrameSurfaceView.of(controller.get().findViewById(R.id.mapFragment));
        // Frames can only be awaited once the surface has been created.
        surface.create();
        // Fő utca (a D road) and the streets beside it on the town's area: fills of the daylight style
        surface.awaitFrame(0xfffafac6, 0xffffffff, 0xffe6e1d8);
        // Changing the preference while the screen is up redraws in the night style without
        // rebuilding the activity.
        PreferenceManager.getDefaultSharedPreferences(run.app).edit().putString("colorScheme", "night").commit();
        surface.awaitFrame(0xff464e54, 0xff4f5b66, 0xff2a3038);
        surface.destroy();
        controller.pause().stop().destroy();
    }

    /**
     * Depth-first walk in child order, so list indexes follow layout order. A marker's own
     * children are not searched, and a view that is neither a marker nor a group adds nothing.
     */
    private static List<MapMarker> markers(View view) {
        List<MapMarker> markers = new ArrayList<>();
        if (view instanceof MapMarker) {
            markers.add((MapMarker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                markers.addAll(markers(((ViewGroup) view).getChildAt(i)));
            }
        }
        return markers;
    }

    /**
     * A down and an up 50 ms apart at one point, in the view's own coordinates, make a single tap.
     * Idling afterwards runs what the tap posted, so the panels are already hidden when checked.
     */
    private static void tap(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
