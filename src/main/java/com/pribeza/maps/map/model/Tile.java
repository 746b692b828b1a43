/*
 * Base of MapTile and PoiTile that keeps the tile's key; getCenter reads the centre from that key.
 */
package com.pribeza.maps.map.model;

import com.pribeza.maps.geo.LatLngMercator;

/**
 * Base of the cached tiles. A tile keeps its key, so a provider can change the key's state while
 * it moves the tile within its cache.
 */
public abstract class Tile {

	private final TileKey key;

	public Tile(TileKey key) {
		this.key = key;
	}

	public TileKey getKey() {
		return key;
	}

	public LatLngMercator getCenter() {
		return key.getCenter();
	}
}
