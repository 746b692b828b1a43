/*
 * Base for providers that split the map into a square grid of tiles and cache one tile object per
 * TileKey in a concurrent map. Subclasses decide in refreshData which tiles to fetch, using
 * getTileKeyList to turn view bounds into grid keys, and track them with addTile, updateTileState
 * and removeTile; getFillPercentage reports how much of a view is already cached.
 */
package com.pribeza.maps.map;

import com.pribeza.maps.geo.BoundsMercator;
import com.pribeza.maps.geo.LatLngMercator;
import com.pribeza.maps.map.model.Tile;
import com.pribeza.maps.map.model.TileKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public abstract class TiledProvider<E extends Tile> {

	protected final int tileResolution;
	protected final int minZoom;
	protected final int maxZoom;
	private final Map<TileKey, E> dataCache;

	public TiledProvider(int tileResolution, int minZoom, int maxZoom) {
		dataCache = new ConcurrentHashMap<TileKey, E>();
		this.tileResolution = tileResolution;
		this.minZoom = minZoom;
		this.maxZoom = maxZoom;
	}

	/**
	 * Uses the given map as the cache instead of a new one, so changes made through either side
	 * are seen by both.
	 */
	public TiledProvider(int tileResolution, int minZoom, int maxZoom, ConcurrentMap<TileKey, E> externalMap) {
		dataCache = externalMap;
		this.tileResolution = tileResolution;
		this.minZoom = minZoom;
		this.maxZoom = maxZoom;
	}

	public int getTileResolution() {
		return tileResolution;
	}

	public int getMinZoom() {
		return minZoom;
	}

	public int getMaxZoom() {
		return maxZoom;
	}

	public E getTile(TileKey tileKey) {
		return dataCache.get(tileKey);
	}

	public Collection<E> getAllTiles() {
		// Returns the map's live values view rather than a copy, so it reflects later adds and
		// removes.
		return dataCache.values();
	}

	public void addTile(E tile) {
		dataCache.put(tile.getKey(), tile);
	}

	public void removeTile(E tile) {
		dataCache.remove(tile.getKey());
	}

	public boolean containsTile(TileKey tileKey) {
		return dataCache.containsKey(tileKey);
	}

	public void clearCachedData() {
		dataCache.clear();
	}

	public void updateTileState(E tile, TileKey.State newState) {
		// The entry is taken out before the key's state changes and put back after, so it ends up
		// stored under the key as it now reads; the lock only keeps two such calls from
		// interleaving, since other methods here do not take it.
		synchronized (dataCache) {
			TileKey key = tile.getKey();
			dataCache.remove(key);
			key.setState(newState);
			dataCache.put(key, tile);
		}
	}

	/**
	 * Returns how many zoom levels the given level lies outside the
	 * [minZoom, maxZoom] range, or 0 if it lies inside.
	 */
	public int getZoomAffinity(int zoomLevel) {
		if (zoomLevel < minZoom) {
			return minZoom - zoomLevel;
		} else if (zoomLevel > maxZoom) {
			return zoomLevel - maxZoom;
		} else {
			return 0;
		}
	}

	public int getFillPercentage(BoundsMercator view) {
		int filledCount = 0;
		int tileCount = 0;
		for (TileKey tileKey : getTileKeyList(view, TileKey.State.FILLED)) {
			tileCount++;
			if (dataCache.containsKey(tileKey)) {
				filledCount++;
			}
		}
		// Example: 6 keys with 3 cached gives 3 / 6.0 * 100 = 50. With no keys the division yields
		// NaN, which the int cast turns into 0.
		return (int) (filledCount / (double) tileCount * 100);
	}

	protected List<TileKey> getTileKeyList(BoundsMercator view, TileKey.State state) {
		List<TileKey> keys = new ArrayList<TileKey>();
		int minLat = view.getMinLat();
		int maxLat = view.getMaxLat();
		int minLon = view.getMinLon();
		int maxLon = view.getMaxLon();
		// Starts on the tile boundary at or below the minimum and carries on one tile past the
		// maximum. With resolution 100000 and lat 250000..420000 this gives 200000, 300000 and
		// 400000. A negative minimum rounds down as well.
		for (int i = minLat - ((minLat % tileResolution) + tileResolution) % tileResolution; i < maxLat + tileResolution; i += tileResolution) {
			// Longitude is rounded the same way, and every key carries the state passed in.
			for (int j = minLon - ((minLon % tileResolution) + tileResolution) % tileResolution; j < maxLon + tileResolution; j += tileResolution) {
				keys.add(new TileKey(new LatLngMercator(i, j), tileResolution, state));
			}
		}
		return keys;
	}

	public abstract void refreshData(BoundsMercator area);

}
