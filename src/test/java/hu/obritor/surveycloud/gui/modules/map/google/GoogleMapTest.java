/*
 * Drives GoogleMapActivity_ under Robolectric from Intents built by ModuleRun. The first test
 * checks the launch extras, the filter panel, New address and the switch to the address list. The
 * second hands a GoogleMapStandIn's map to onMapReady and reads back what the activity set on it:
 * markers with icons and positions, map type, camera zoom and tile overlays. Helpers reduce
 * markers and overlays to plain lists, so the assertions also pin the order in which the activity
 * added them.
 */
package hu.obritor.surveycloud.gui.modules.map.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.db.dao.TaskDAO_;
import hu.obritor.surveycloud.gui.modules.ModuleRun;
import hu.obritor.surveycloud.gui.modules.address.AddressActivity_;
import hu.obritor.surveycloud.gui.modules.gps.GPSActivity_;
import hu.obritor.surveycloud.thrift.object.Address;
import hu.obritor.surveycloud.thrift.object.Task;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.googlemap.GoogleMapStandIn;

/**
 * The Google map module starts and its own buttons work; on the stand-in for Play services'
 * map (handed over where Play services would call onMapReady) it shows the project's addresses
 * as markers, selects them and switches layers.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleMapTest {

    /** The house number layer's URL for tile x 1, y 0 at zoom 1: the world's north-east quarter. */
    private static final String HOUSE_NUMBERS_TILE = "http://maps.example:18093/mapproxy/service?service=WMS&version=1.1.0"
            + "&request=GetMap&layers=GeoX:hazszam_layer_3857_WebMercator_SHP&styles=&srs=EPSG:3857&format=image/png"
            + "&transparent=true&bbox=0.0,0.0,2.003750834789244E7,2.003750834789244E7&width=256&height=256";

    @Test
    public void startsAndItsButtonsWork() throws Exception {
        ModuleRun run = new ModuleRun(86, "SWITCHER_GOOGLE_MAP_ADDRESS_LIST_PLUS", "GPS");
        Intent intent = run.start();
        // getBooleanExtra defaults to false, so a missing extra fails the check as surely as a
        // false one.
        assertTrue(intent.getBooleanExtra("show_switcher", false) && intent.getBooleanExtra("show_plus_button", false));
        GoogleMapActivity_ screen = Robolectric.buildActivity(GoogleMapActivity_.class, intent).setup().get();
        assertTrue(ModuleRun.texts(screen.getWindow().getDecorView()).contains(screen.getStr(R.string.addresses)));

        screen.findViewById(R.id.btnView).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.filterPanel).getVisibility());

        // As on the DSM map, the task stored for the new address must point at the selected
        // address.
        screen.findViewById(R.id.btnNewAddress).performClick();
        long taskId = SCApplication_.getInstance().getSelectedTask().getId();
        assertEquals(SCApplication_.getInstance().getSelectedAddress().getId(),
                TaskDAO_.getInstance_(run.app).getItemById(taskId).getAddressId());
        ModuleRun.runNext(GPSActivity_.class);

        // The list view opens AddressActivity_ with both extras carried over and finishes the map,
        // so the two screens replace each other instead of stacking.
        screen.findViewById(R.id.btnListView).performClick();
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddressActivity_.class.getName(), list.getComponent().getClassName());
        assertTrue(list.getBooleanExtra("show_switcher", false) && list.getBooleanExtra("show_plus_button", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void markersFilterSelectionAndLayers() throws Exception {
        ModuleRun run = new ModuleRun(87, "GOOGLE_MAP", "GPS");
        Address open = run.addAddress("Fo utca 1", 47.9, 20.37);
        // The address with the (0, 0) task is drawn as suspended and the one with no task as open.
        // The (1, 1) task is successful and hidden until its filter is ticked.
        Address suspended = run.addAddress("Fo utca 2", 47.9, 20.38);
        Task task = run.addTask(suspended, 0, 0);
        run.addTask(run.addAddress("Fo utca 3", 47.9, 20.39), 1, 1);
        GoogleMapActivity_ screen = Robolectric.buildActivity(GoogleMapActivity_.class, run.start()).setup().get();
        GoogleMapStandIn map = new GoogleMapStandIn();
        // Calling onMapReady directly gives the activity the test's map. The idle after it lets
        // the posted marker work finish.
        screen.onMapReady(map.map);
        ShadowLooper.idleMainLooper();
        // The list follows the order markers were added, so the suspended marker comes first
        // although Fo utca 1 was added before it.
        assertEquals(List.of(R.drawable.ic_map_point_icon_suspended, R.drawable.ic_map_point_icon_open), icons(map));
        screen.findViewById(R.id.btnView).performClick();
        screen.findViewById(R.id.cbSuccessful).performClick();
        assertEquals(List.of(R.drawable.ic_map_point_icon_suspended, R.drawable.ic_map_point_icon_open,
                R.drawable.ic_map_point_icon_successful), icons(map));
        screen.findViewById(R.id.cbOpen).performClick();
        assertEquals(List.of(R.drawable.ic_map_point_icon_suspended, R.drawable.ic_map_point_icon_successful), icons(map));
        // Open is ticked back while Successful stays ticked, leaving three markers for the
        // selection below.
        screen.findViewById(R.id.cbOpen).performClick();

        // Selecting swaps only that marker's icon, here the middle one.
        map.clickMarker(marker(map, open));
        assertEquals(List.of(R.drawable.ic_map_point_icon_suspended, R.drawable.ic_map_point_icon_selected,
                R.drawable.ic_map_point_icon_successful), icons(map));
        assertTrue(ModuleRun.texts(screen.findViewById(R.id.infoBox)).containsAll(
                List.of("" + open.getId(), " Eger Fo utca 1", "47.90000;20.37000", "-")));
        // A click away from every marker hides both panels and gives the open marker its own icon
        // back.
        map.clickMap(new LatLng(47.8, 20.3));
        assertEquals(View.GONE, screen.findViewById(R.id.infoBox).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.filterPanel).getVisibility());
        assertEquals(R.drawable.ic_map_point_icon_open, marker(map, open).values.get("Icon"));
        map.clickMarker(marker(map, open)); // a filter change lets go of the selection and its info box
        screen.findViewById(R.id.btnView).performClick();
        screen.findViewById(R.id.cbSuccessful).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.infoBox).getVisibility());
        // Successful goes back on after being unticked above, so all three markers are present
        // through the layer switches.
        screen.findViewById(R.id.cbSuccessful).performClick();

        // GeoX sets MAP_TYPE_NONE and zoom 16.9 and adds two overlays: the GeoX base tiles at
        // z-index 0 and the house numbers above them at 1.
        screen.findViewById(R.id.radioMapTypeGeoX).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(GoogleMap.MAP_TYPE_NONE, map.state.values.get("MapType"));
        assertEquals(16.9f, map.camera.zoom, 0);
        assertEquals(List.of("0.0 http://203.0.113.10/getXYZMap.php?z=1&x=1&y=0", "1.0 " + HOUSE_NUMBERS_TILE), tileUrls(map));
        // Satellite drops the base overlay but keeps the house numbers on top. The markers survive
        // the switch.
        screen.findViewById(R.id.radioMapTypeSatellite).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.state.values.get("MapType"));
        assertEquals(List.of("1.0 " + HOUSE_NUMBERS_TILE), tileUrls(map));
        assertEquals(3, map.markers.size());

        // Start on a marker that already has a task selects that same task.
        map.clickMarker(marker(map, suspended));
        screen.findViewById(R.id.btnStart).performClick();
        assertEquals(task.getId(), SCApplication_.getInstance().getSelectedTask().getId());
        ModuleRun.runNext(GPSActivity_.class);
    }

    private static List<Object> icons(GoogleMapStandIn map) {
        List<Object> icons = new ArrayList<>();
        for (GoogleMapStandIn.Part marker : map.markers) {
            icons.add(marker.values.get("Icon"));
        }
        return icons;
    }

    /**
     * Matches on exact LatLng equality with the address's coordinates. With two addresses at one
     * point the first marker wins, and no match fails the test with the street.
     */
    private static GoogleMapStandIn.Part marker(GoogleMapStandIn map, Address address) {
        for (GoogleMapStandIn.Part marker : map.markers) {
            if (marker.values.get("Position").equals(new LatLng(address.getLat(), address.getLon()))) {
                return marker;
            }
        }
        throw new AssertionError("No marker at " + address.getStreet());
    }

    /** The tile overlays' URLs for tile x 1, y 0 at zoom 1, with their z-index, in the order added. */
    private static List<String> tileUrls(GoogleMapStandIn map) {
        List<String> urls = new ArrayList<>();
        for (GoogleMapStandIn.Part overlay : map.tileOverlays) {
            // ZIndex is a float, so it prints as 0.0 or 1.0. Every overlay's provider must be a
            // CustomTileProvider or the cast throws.
            urls.add(overlay.values.get("ZIndex") + " " + ((CustomTileProvider) overlay.values.get("TileProvider")).getTileUrl(1, 0, 1));
        }
        return urls;
    }
}
