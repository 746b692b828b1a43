/*
 * Runs a whole drive as a printed example. open() starts the map server, sets the last fix at
 * START and holds back AsyncTasks. It also registers every raw sound with the shadow media player
 * so that plays are recorded, then builds Host, whose fragment asks NavigationManager for a route.
 * A first fix follows, then planRoute(), then driveTo() fixes every 100 m; after each step show()
 * prints panel() and the sounds heard since the last print. driveTo() and length() need the route
 * that planRoute() stores, so the order of calls matters; close() destroys the host.
 */
package com.pribeza.navigation;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.pribeza.maps.AntaresMapTest;
import com.pribeza.maps.R;
import com.pribeza.maps.geo.LatLng;
import com.pribeza.maps.model.Address;
import com.pribeza.maps.model.Settlement;
import com.pribeza.maps.model.Street;
import com.pribeza.maps.navigation.NavigationManager;
import com.pribeza.maps.navigation.model.Route;
import com.pribeza.maps.navigation.model.RouteSegment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import stubs.maps.EgerutServer;

/**
 * An example of the map library's navigation in a host app, under Robolectric, against the map
 * server's stand-in: the host shows NavigationFragment and asks NavigationManager for a route to a
 * house of the server's data; GPS fixes drive along the route. It prints the fragment's panel and
 * the sounds played at each fix and writes a screenshot (target/navigation.png, or
 * -Dscreenshot=FILE). NavigationTest drives the same host.
 * Run it with: mvn -q test -Dtest=NavigationExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { AntaresMapTest.GpsStatusLocationManager.class, AntaresMapTest.FrameSurfaceView.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NavigationExample {

    /** Kossuth Lajos utca 23 in Eger, which the map server finds on its street. */
    public static final Address DESTINATION = new Address(new Settlement(1, "Eger"), new Street(3, "Kossuth Lajos utca"), 23, null);

    /** Where the drive starts: the Szépasszony-völgy, south-west of the town. */
    public static final LatLng START = new LatLng(47.8925, 20.36);

    /** Driving speed in m/s (36 km/h). */
    private static final float SPEED = 10;

    /** The host's part: the navigation screen in a container, and where to go. */
    public static class Host extends Activity {
        /**
         * Kept in a field so view() can reach the fragment's views through the running activity.
         */
        final NavigationFragment navigation = new NavigationFragment();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // A fragment transaction needs the container's id, so the container gets a fresh one.
            container.setId(View.generateViewId());
            setContentView(container);
            // commitNow attaches the fragment before the route is requested on the next line.
            getFragmentManager().beginTransaction().add(container.getId(), navigation).commitNow();
            // The planning task this starts is caught by the executor set in open(), so no route
            // exists until planRoute() runs it.
            NavigationManager.INSTANCE.requestRoutePlanning(DESTINATION);
        }
    }

    /** The sounds played so far, by resource name. */
    public final List<String> sounds = new ArrayList<>();
    private final Set<MediaPlayer> started = new HashSet<>();
    /** Route planning tasks, held until planRoute(). */
    private final List<Runnable> planning = new ArrayList<>();
    private ActivityController<Host> host;
    // Null until planRoute(); driveTo() and length() read it.
    private Route route;

    @Test
    public void run() throws Exception {
        open();
        show("Opened, to Kossuth Lajos utca 23, Eger");
        fix(START, 0, 0);
        show("First GPS fix");
        planRoute();
        show("Route " + route.getRouteId() + " loaded");
        // A fix every 100 m while more than 10 m are left: on a 1050 m route, the fixes fall at
        // 100 to 1000 m.
        for (float metres = 100; metres < length() - 10; metres += 100) {
            driveTo(metres);
            show(Math.round(metres) + " m driven");
        }
        // The screenshot system property names the output file.
        File file = new File(System.getProperty("screenshot", "target/navigation.png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            screenshot().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        // The last fix, 10 m before the end.
        driveTo(length() - 10);
        show("At the destination");
        close();
    }

    /**
     * Opens the host at START, with the map server's stand-in running. The library's sounds are
     * media at the app's resource addresses, and what plays is recorded; route planning waits for
     * planRoute().
     */
    public void open() throws Exception {
        EgerutServer.start();
        AntaresMapTest.lastFix(START.getLat(), START.getLng());
        // Every AsyncTask is added to planning instead of being run; planRoute() runs them.
        ShadowPausedAsyncTask.overrideExecutor(planning::add);
        Context app = RuntimeEnvironment.getApplication();
        // Each field of R.raw is a sound, and its int value is the resource id used in the address
        // below.
        for (Field sound : R.raw.class.getFields()) {
            // In the shadow player each sound lasts 500 ms and is prepared at once. The event
            // below fires 1 ms into playback, when the sound has started.
            ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(500, 0);
            // Robolectric may run this event twice for one player; each player counts once.
            media.scheduleEventAtOffset(1, (player, shadow) -> {
                if (started.add(player)) {
                    sounds.add(sound.getName());
                }
            });
            // Media info is keyed by data source, so it is registered under the resource address
            // the library plays the sound from.
            Uri uri = Uri.parse("android.resource://" + app.getPackageName() + "/" + sound.getInt(null));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), media);
        }
        host = Robolectric.buildActivity(Host.class).setup();
    }

    public void close() {
        host.pause().stop().destroy();
    }

    /** Runs the route planning that waits and takes its route; five seconds pass. */
    public Route planRoute() {
        assertFalse("no route planning", planning.isEmpty());
        // Copied and cleared first, so tasks queued while these run wait for a later planRoute().
        List<Runnable> tasks = new ArrayList<>(planning);
        planning.clear();
        tasks.forEach(Runnable::run);
        // Five seconds of main-looper time pass before the route is read.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        route = (Route) NavigationManager.INSTANCE.getRouteInfo();
        return route;
    }

    /** A GPS fix; then five seconds pass, as the sounds play. */
    public void fix(LatLng position, float speed, float bearing) {
        AntaresMapTest.simulate(AntaresMapTest.fix(android.location.LocationManager.GPS_PROVIDER,
                position.getLat(), position.getLng(), speed, bearing));
        // Idling the main looper runs the fragment's updates and the sound events that fall within
        // that time.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    /** A fix at this distance along the route, heading along it. */
    public void driveTo(float metres) {
        // Walks the sub-segments, taking each one's length off metres until it fits, then
        // interpolates linearly in latitude and longitude between that sub-segment's two points.
        // For sub-segments of 120 m and 200 m, 250 m leaves 130 m, which is 0.65 of the second.
        for (RouteSegment segment : route.getRouteSegments()) {
            List<LatLng> points = segment.getWaypoints();
            for (int i = 1; i < points.size(); i++) {
                float length = segment.getSubSegmentLength(i);
                if (metres <= length) {
                    LatLng from = points.get(i - 1);
                    LatLng to = points.get(i);
                    double part = metres / length;
                    fix(new LatLng(from.getLat() + part * (to.getLat() - from.getLat()), from.getLng() + part * (to.getLng() - from.getLng())),
                            SPEED, segment.getSubSegmentAzimuth(i));
                    return;
                }
                metres -= length;
            }
        }
        // Reached when metres exceeds the summed sub-segment lengths.
        throw new IllegalArgumentException("Beyond the route");
    }

    /** The length of the route, in metres. */
    public float length() {
        float length = 0;
        for (RouteSegment segment : route.getRouteSegments()) {
            length += segment.getSumLength();
        }
        return length;
    }

    /**
     * The fragment's panel: its message (or the next action's distance, street and arrow), then
     * the remaining time and distance and the speed.
     */
    public String panel() {
        String top;
        // The displayed child of the info container chooses what the panel shows; any child past 2
        // is the next action.
        switch (((ViewAnimator) view(R.id.mainInfoContainer)).getDisplayedChild()) {
            case 0:
                top = text(R.id.textMessage);
                break;
            case 1:
                top = "(waiting for GPS)";
                break;
            case 2:
                top = "(planning)";
                break;
            default:
                // The arrow is named by the resource its drawable was created from.
                ImageView arrow = (ImageView) view(R.id.imageNavigationAction);
                top = text(R.id.textNextDistance) + ", " + text(R.id.textNextStreet) + ", "
                        + arrow.getResources().getResourceEntryName(shadowOf(arrow.getDrawable()).getCreatedFromResId());
        }
        return top + " | " + text(R.id.textRemainingTime) + " | " + text(R.id.textRemainingDistance) + " "
                + text(R.id.textRemainingDistanceUnit) + " | " + text(R.id.textSpeed) + " km/h";
    }

    /** A view of the fragment. */
    public View view(int id) {
        return host.get().navigation.getView().findViewById(id);
    }

    /** The map's next frame that shows the route, with the fragment's views over it. */
    public Bitmap screenshot() throws InterruptedException {
        View view = host.get().navigation.getView();
        AntaresMapTest.FrameSurfaceView surface = AntaresMapTest.FrameSurfaceView.of(view(R.id.map));
        // The map view's surface is created before waiting for a frame and destroyed once one is
        // returned.
        surface.create();
        Bitmap frame = surface.awaitFrame(0xff59a1ec); // the route's colour by day
        surface.destroy();
        // The fragment's views are drawn onto a bitmap of their own size, then over a copy of the
        // frame at its top-left corner.
        Bitmap views = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(views));
        // A Canvas needs a mutable bitmap, hence the mutable copy.
        Bitmap screenshot = frame.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(screenshot).drawBitmap(views, 0, 0, null);
        return screenshot;
    }

    // Clears the recorded sounds, so each printed line lists only what played since the previous
    // one.
    private void show(String event) {
        System.out.println(event + ": " + panel() + (sounds.isEmpty() ? "" : "; sounds: " + String.join(" ", sounds)));
        sounds.clear();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }
}
