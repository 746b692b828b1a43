/*
 * Adds to Tile a POI list, created once and changed in place, and the time of the last data
 * refresh.
 */
package com.pribeza.maps.map.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The traffic POIs of one tile. The list is kept up to date by the sync results, and the refresh
 * time stays null until the first download.
 */
public class PoiTile extends Tile {

	private final List<Poi> pois = new ArrayList<Poi>();
	private Long lastDataRefresh;

	public PoiTile(TileKey key) {
		super(key);
	}

	public List<Poi> getPois() {
		return pois;
	}

	public Long getLastDataRefresh() {
		return lastDataRefresh;
	}

	/**
	 * Takes a primitive, so once the refresh time is set it cannot go back to null.
	 */
	public void setLastDataRefresh(long lastDataRefresh) {
		this.lastDataRefresh = lastDataRefresh;
	}
}
