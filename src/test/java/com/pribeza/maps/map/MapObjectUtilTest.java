/*
 * Checks that MapObjectUtil.mergeMapTiles joins street pieces cut at a tile border. Holders with
 * the same label whose ends meet end up sharing one MapPolyline object and one set of connected
 * holders. A road with another label that only touches the border keeps its own line. The first
 * tile passed is the central one, and its pieces are extended at the back or at the front.
 */
package com.pribeza.maps.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.pribeza.maps.geo.LatLngMercator;
import com.pribeza.maps.map.model.MapPolyline;
import com.pribeza.maps.map.model.MapPolylineHolder;
import com.pribeza.maps.map.model.MapPolylineType;
import com.pribeza.maps.map.model.MapTile;
import com.pribeza.maps.map.model.TileKey;
import com.pribeza.maps.thrift.LatLngMercatorDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class MapObjectUtilTest {

    /**
     * A STREET line at latitude 0 through the given longitudes, wrapped in its own holder.
     */
    private static MapPolylineHolder line(String label, int... lonValues) {
        List<LatLngMercatorDTO> vertexes = new ArrayList<LatLngMercatorDTO>();
        for (int lon : lonValues) {
            vertexes.add(new LatLngMercatorDTO(0, lon));
        }
        return new MapPolylineHolder(new MapPolyline(MapPolylineType.STREET, vertexes, label, false));
    }

    /**
     * A FILLED tile of resolution 1000, keyed at latitude 0 and the given longitude.
     */
    private static MapTile tile(int lon, MapPolylineHolder... holders) {
        MapTile tile = new MapTile(new TileKey(new LatLngMercator(0, lon), 1000, TileKey.State.FILLED));
        tile.setPolylineHolders(Arrays.asList(holders));
        return tile;
    }

    private static List<Integer> lons(MapPolyline line) {
        List<Integer> lons = new ArrayList<Integer>();
        for (LatLngMercatorDTO vertex : line.getVertexes()) {
            lons.add(vertex.lon);
        }
        return lons;
    }

    @Test
    public void pieceCutAtTheTileEdgeIsJoinedOnce() {
        // The street runs west to east across the border at lon 500; the main road only touches it.
        MapPolylineHolder west = line("Fo utca", 100, 300, 500);
        MapPolylineHolder east = line("Fo utca", 500, 700, 900);
        MapPolylineHolder otherRoad = line("Kossuth ut", 500, 800);

        MapObjectUtil.mergeMapTiles(tile(0, west), Collections.singletonList(tile(1000, east, otherRoad)));

        // Both holders now point at the same line object, and the shared vertex 500 appears only
        // once in it.
        assertSame(west.getValue(), east.getValue());
        assertEquals(Arrays.asList(100, 300, 500, 700, 900), lons(west.getValue()));
        assertSame(west.getConnectedHolders(), east.getConnectedHolders());
        assertEquals(2, west.getConnectedHolders().size());
        assertNotSame(west.getValue(), otherRoad.getValue());
        assertEquals(Arrays.asList(500, 800), lons(otherRoad.getValue()));
    }

    @Test
    public void pieceBeforeTheCentralLineIsPutInFront() {
        MapPolylineHolder central = line(null, 500, 700);
        MapPolylineHolder before = line(null, 100, 500);

        // Here the neighbour's piece ends where the central one begins, so it is put in front,
        // giving 100, 500 then 700; null labels still match each other.
        MapObjectUtil.mergeMapTiles(tile(1000, central), Collections.singletonList(tile(0, before)));

        assertSame(central.getValue(), before.getValue());
        assertEquals(Arrays.asList(100, 500, 700), lons(central.getValue()));
    }
}
