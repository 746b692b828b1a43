/*
 * Checks PoiProvider's refresh against the EgerutServer map server, with a listener that records
 * each callback as text. The first refreshData over a view in Eger reports all POIs of its tiles
 * as inserted. An hour then passes on both the device clock and the server. A second refresh over
 * the same view reports only the inserted, updated and deleted POIs, and the provider's downloaded
 * set reflects those changes.
 */
package com.pribeza.maps.map;

import static org.junit.Assert.assertEquals;

import com.pribeza.maps.AntaresMapTest;
import com.pribeza.maps.geo.BoundsMercator;
import com.pribeza.maps.geo.LatLng;
import com.pribeza.maps.geo.ProjectionConverter;
import com.pribeza.maps.map.model.Poi;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import stubs.maps.EgerutServer;

/** The traffic POIs of the tiles in view, loaded from the map server, and later only their changes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AntaresMapTest.GpsStatusLocationManager.class,
        // their System.currentTimeMillis() on Robolectric's clock, which the test moves on
        instrumentedPackages = { "com.pribeza.maps.map", "com.pribeza.maps.server" })
public class PoiProviderTest {

    @Test
    public void refreshLoadsTheTilesPoisThenOnlyTheirChanges() throws Exception {
        EgerutServer.start();
        ActivityController<AntaresMapTest.HostActivity> host = Robolectric.buildActivity(AntaresMapTest.HostActivity.class).setup();
        // Filled by the listener; await polls it, so the assertions only run once at least one
        // callback has arrived.
        final List<String> heard = new ArrayList<>();
        PoiProvider pois = PoiProvider.getInstance();
        // Inserts and deletes are recorded as sorted id sets and updates as id to description, so
        // the text does not depend on the order of POIs in a list.
        pois.addPoiProviderListener(new PoiProvider.PoiProviderListener() {
            @Override
            public void onPoiInserted(List<Poi> insertPois) {
                heard.add("inserted " + described(insertPois).keySet());
            }

            @Override
            public void onPoiUpdated(List<Poi> updatePois) {
                heard.add("updated " + described(updatePois));
            }

            @Override
            public void onPoiDeleted(List<Poi> removePois) {
                heard.add("deleted " + described(removePois).keySet());
            }
        });
        BoundsMercator view = new BoundsMercator(ProjectionConverter.wgs84ToMercator(new LatLng(47.9, 20.38)), 2000, 2000);

        pois.refreshData(view);
        AntaresMapTest.await(() -> !heard.isEmpty());
        // All five POIs are expected in a single insert callback.
        assertEquals(List.of("inserted [1, 2, 3, 5, 6]"), heard);

        // An hour later on the device and on the server: the roadworks close the road, the
        // accident is cleared and the traffic slows down.
        heard.clear();
        // Both clocks must move: the device clock through Robolectric, and the server through
        // passTime, in seconds.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        EgerutServer.passTime(3600);
        pois.refreshData(view);
        AntaresMapTest.await(() -> !heard.isEmpty());
        // The test expects three callbacks, in the order insert, update, delete, by the time the
        // first is heard.
        assertEquals(List.of("inserted [4]", "updated {2=Roadworks, road closed}", "deleted [3]"), heard);
        assertEquals("[1, 2, 4, 5, 6]", described(pois.getAllDownloadedPois()).keySet().toString());

        host.pause().stop().destroy();
    }

    // Keyed by id in a TreeMap, so keySet prints in ascending order, as in [1, 2, 3, 5, 6]; a
    // repeated id keeps its last description.
    private static TreeMap<Integer, String> described(List<Poi> pois) {
        TreeMap<Integer, String> described = new TreeMap<>();
        for (Poi poi : pois) {
            described.put(poi.getId(), poi.getDescription());
        }
        return described;
    }
}
