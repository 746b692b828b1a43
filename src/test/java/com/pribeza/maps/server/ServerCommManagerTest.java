/*
 * Exercises the map server's public calls through the ServerCommManager singleton against the
 * EgerutServer map server. Before each test the server is started, the last GPS fix is set in Eger
 * and a host activity with the map is set up; after each test the host is destroyed. The tests
 * cover settlement and street searches with paging, and geocoding both ways. They also cover place
 * categories, icons and places near the fix, user registration through life signs, the statistics
 * and advertisement calls, and switching the server address by a preference.
 */
package com.pribeza.maps.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import com.pribeza.maps.AntaresMapTest;
import com.pribeza.maps.geo.LatLng;
import com.pribeza.maps.model.Address;
import com.pribeza.maps.model.Place;
import com.pribeza.maps.model.PlaceCategory;
import com.pribeza.maps.model.Settlement;
import com.pribeza.maps.model.Street;
import com.pribeza.maps.thrift.AdvertisementDTO;
import com.pribeza.maps.thrift.ComplexStatDTO;
import com.pribeza.maps.thrift.LatLngWgs84DTO;
import com.pribeza.maps.thrift.LocationStatDTO;
import com.pribeza.maps.thrift.NetworkTypeDTO;
import com.pribeza.maps.thrift.PlaceIconDTO;
import com.pribeza.maps.thrift.RouteStatDTO;
import com.pribeza.maps.thrift.UnknownAddressException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import stubs.maps.EgerutServer;

/** The map server's public calls through ServerCommManager, started by a MapFragment in Eger. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AntaresMapTest.GpsStatusLocationManager.class)
public class ServerCommManagerTest {

    private final ServerCommManager server = ServerCommManager.INSTANCE;
    private ActivityController<AntaresMapTest.HostActivity> host;

    @Before
    public void startMapInEger() throws Exception {
        EgerutServer.start();
        // Set before the host is built, so the map starts there; the getPlaces test expects places
        // near this point.
        AntaresMapTest.lastFix(47.9025, 20.3772);
        host = Robolectric.buildActivity(AntaresMapTest.HostActivity.class).setup();
    }

    @After
    public void stopMap() {
        host.pause().stop().destroy();
    }

    @Test
    public void settlementsStreetsAndGeocoding() throws Exception {
        List<Settlement> eger = server.getSettlements("eger", 0, 0);
        // A name prefix search where the first page holds five settlements, and offset 5 returns
        // only the sixth.
        assertEquals(List.of("Eger", "Egerszalók", "Egerbakta", "Egerszólát", "Egerfarmos"), settlementNames(eger));
        assertEquals(List.of("Egercsehi"), settlementNames(server.getSettlements("eger", 5, 0)));
        // With an empty name, the third argument alone picks one settlement.
        assertEquals(List.of("Felsőtárkány"), settlementNames(server.getSettlements("", 0, 3324)));

        Settlement town = eger.get(0);
        // getStreets takes the settlement id, a name prefix, an offset and a count. With count 2
        // it returns the first two streets, and at offset 6 only one, so the town has seven.
        assertEquals(List.of("Kossuth Lajos utca"), streetNames(server.getStreets(town.getId(), "kos", 0, 10)));
        assertEquals(List.of("Fő utca", "Széchenyi István utca"), streetNames(server.getStreets(town.getId(), "", 0, 2)));
        assertEquals(List.of("Szépasszony-völgy utca"), streetNames(server.getStreets(town.getId(), "", 6, 2)));

        // Fő utca runs from 20.355 to 20.400 with numbers 1 to 199: 100 lies in its middle.
        Street main = server.getStreets(town.getId(), "Fő", 0, 1).get(0);
        // Number 100 of 1 to 199 falls at the middle of the street, (20.355 + 20.400) / 2 =
        // 20.3775.
        LatLng position = server.getPositionByAddress(new Address(town, main, 100, null));
        assertEquals(47.9, position.getLat(), 1e-4);
        assertEquals(20.3775, position.getLng(), 1e-4);
        // A point moved by 0.0001 off the found position, searched within 50, resolves back to the
        // same house, with its position on the street's longitude.
        Address address = server.getAddressByPosition(position.move(0.0001, 0), 50);
        assertEquals("Eger", address.getSettlement().getName());
        assertEquals("Fő utca", address.getStreet().getName());
        assertEquals(100, (int) address.getHouseNumber());
        assertEquals(position.getLng(), address.getPosition().getLng(), 1e-5);

        // Number 300 is past the street's last number, and 47.95 is about 5.5 km north of the
        // street, well beyond the radius of 50; both must throw UnknownAddressException.
        assertUnknown(() -> server.getPositionByAddress(new Address(town, main, 300, null)));
        assertUnknown(() -> server.getAddressByPosition(new LatLng(47.95, 20.3775), 50));
    }

    @Test
    public void placeCategoriesIconsAndPlaces() throws Exception {
        // null asks for the top-level categories.
        List<PlaceCategory> top = server.getPlaceCategories(null);
        assertEquals(2, top.size());
        PlaceCategory food = top.get(0);
        PlaceCategory sights = top.get(1);
        // Name, place count and sub-category count in one string: three places and two
        // sub-categories.
        assertEquals("Vendéglátás 3 2", food.getName() + " " + food.getPlaceCount() + " " + food.getCategoryCount());
        List<PlaceCategory> foodKinds = server.getPlaceCategories(food);
        assertEquals("Kávézók 1 0", foodKinds.get(1).getName() + " " + foodKinds.get(1).getPlaceCount() + " "
                + foodKinds.get(1).getCategoryCount());

        // Asks for the café category's icon and for id 99, which matches nothing; only one icon
        // comes back.
        Set<PlaceIconDTO> icons = server.getPlaceIcons(Set.of(new PlaceIconDTO(foodKinds.get(1).getIconId()), new PlaceIconDTO(99)));
        assertEquals(1, icons.size());
        byte[] png = icons.iterator().next().getIcon();
        // The bytes must decode as an image; 16 is its width in pixels.
        Bitmap icon = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(16, icon.getWidth());

        // Near the last fix at Dobó tér; the lookout 10 km away is left out.
        List<Place> places = server.getPlaces(sights);
        assertEquals(2, places.size());
        Place castle = places.get(0);
        assertEquals("Egri vár, 3300 Eger, Vár 1, +36 36 000 104, http://egri-var.example", castle.getName() + ", "
                + castle.getFormattedAddress() + ", " + castle.getPhone() + ", " + castle.getUrl());
        assertEquals(47.904, castle.getLat(), 1e-9);
        assertEquals(20.38, castle.getLon(), 1e-9);
        assertEquals("Bazilika", places.get(1).getName());
    }

    @Test
    public void registrationLifeSignStatsAndAdvertisement() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        AntaresMapTest.await(() -> prefs.contains("userId")); // the map's tile requests register the user
        // This is the first life sign after registration, so the answer echoes the stored user id
        // and the platform.
        Map<String, String> answer = server.sendLifeSign(Map.of("app.version", "1.0"));
        int userId = prefs.getInt("userId", -1);
        assertTrue(userId > 0);
        assertEquals(String.valueOf(userId), answer.get("userId"));
        assertEquals("ANDROID", answer.get("platform"));

        LocationStatDTO fix = new LocationStatDTO(new LatLngWgs84DTO(47.9, 20.37), 160, 8, 90, 10, 1000L);
        // Route 7 gets two stats, then one location stat and one complex stat are sent; the second
        // life sign below reports these counts.
        server.sendRouteStats(7, List.of(new RouteStatDTO(fix, 1), new RouteStatDTO(fix, 2)));
        server.sendLocationStats(List.of(fix));
        server.sendComplexStats("roadQuality", true, List.of(new ComplexStatDTO(fix, NetworkTypeDTO.UMTS, null, new ArrayList<>())));

        AdvertisementDTO ad = server.getAdvertisement(new LatLng(47.893, 20.361), 500, 1, Map.of());
        assertEquals("Borkóstoló a Szépasszony-völgyben", ad.getText());
        // No advertisement at the last fix: an answer is returned, but it has no text set.
        assertFalse(server.getAdvertisement(new LatLng(47.9025, 20.3772), 500, 1, Map.of()).isSetText());
        server.sendAdveretisementAck(ad.getId(), true, 120.0);

        answer = server.sendLifeSign(Map.of("screen", "map"));
        // The user id is unchanged, so a second life sign does not register again. The answer
        // counts two life signs and echoes the acknowledgement with its distance.
        assertEquals(userId, prefs.getInt("userId", -1));
        assertEquals("1.0 map 2", answer.get("app.version") + " " + answer.get("screen") + " " + answer.get("lifeSigns"));
        assertEquals("2 1 1", answer.get("routeStats") + " " + answer.get("locationStats") + " " + answer.get("complexStats"));
        assertEquals(ad.getId() + " clicked at 120 m", answer.get("advertisementAcks"));
    }

    @Test
    public void serverVersionSwitchesTheAddress() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit() writes at once. The test expects the change alone, without any server call, to
        // have logged the new server address as the first ServerComm message.
        prefs.edit().putString("serverVersion", "development").commit();
        assertEquals("Server URL: http://api.mapserver.example:8080/MapServer-dev-war/service",
                ShadowLog.getLogsForTag("ServerComm").get(0).msg);
        // Calls keep working after the switch: the settlement search returns one result.
        assertEquals(1, server.getSettlements("Eger", 0, 3300).size());
    }

    /**
     * Like Runnable but allowed to throw checked exceptions, so server calls fit in a lambda.
     */
    private interface Call {
        void run() throws Exception;
    }

    /**
     * Passes only on UnknownAddressException; a normal return fails, and any other exception ends
     * the test with an error.
     */
    private static void assertUnknown(Call call) throws Exception {
        try {
            call.run();
            fail("UnknownAddressException expected");
        } catch (UnknownAddressException expected) {
        }
    }

    /**
     * Names are kept in the server's order, so the assertions check the order too.
     */
    private static List<String> settlementNames(List<Settlement> settlements) {
        List<String> names = new ArrayList<>();
        for (Settlement settlement : settlements) {
            names.add(settlement.getName());
        }
        return names;
    }

    private static List<String> streetNames(List<Street> streets) {
        List<String> names = new ArrayList<>();
        for (Street street : streets) {
            names.add(street.getName());
        }
        return names;
    }
}
