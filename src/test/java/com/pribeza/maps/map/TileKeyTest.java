/*
 * Checks that a TileKey's equality covers its state and resolution as well as its position. It
 * also checks that TiledProvider looks tiles up by their current key, so a tile added as REQUESTED
 * is found as FILLED only after updateTileState.
 */
package com.pribeza.maps.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pribeza.maps.geo.BoundsMercator;
import com.pribeza.maps.geo.LatLngMercator;
import com.pribeza.maps.map.model.MapTile;
import com.pribeza.maps.map.model.TileKey;

import org.junit.Test;

public class TileKeyTest {

    /**
     * Every key in these tests sits at the same Mercator point; only resolution and state vary.
     */
    private static TileKey key(int resolution, TileKey.State state) {
        return new TileKey(new LatLngMercator(3000, 6000), resolution, state);
    }

    @Test
    public void stateAndResolutionArePartOfEquality() {
        assertEquals(key(1000, TileKey.State.FILLED), key(1000, TileKey.State.FILLED));
        assertEquals(key(1000, TileKey.State.FILLED).hashCode(), key(1000, TileKey.State.FILLED).hashCode());
        assertNotEquals(key(1000, TileKey.State.FILLED), key(1000, TileKey.State.REQUESTED));
        assertNotEquals(key(1000, TileKey.State.FILLED), key(3000, TileKey.State.FILLED));
    }

    @Test
    public void requestedTileIsFoundAsFilledOnlyAfterItsStateIsUpdated() {
        // An empty refreshData leaves only the provider's tile bookkeeping under test.
        TiledProvider<MapTile> provider = new TiledProvider<MapTile>(1000, 0, 4500) {
            @Override
            public void refreshData(BoundsMercator area) {
            }
        };
        MapTile tile = new MapTile(key(1000, TileKey.State.REQUESTED));
        provider.addTile(tile);

        assertFalse(provider.containsTile(key(1000, TileKey.State.FILLED)));
        assertTrue(provider.containsTile(key(1000, TileKey.State.REQUESTED)));

        // After this the same tile object is found under the FILLED key and no longer under the
        // REQUESTED one.
        provider.updateTileState(tile, TileKey.State.FILLED);

        assertSame(tile, provider.getTile(key(1000, TileKey.State.FILLED)));
        assertFalse(provider.containsTile(key(1000, TileKey.State.REQUESTED)));
    }
}
