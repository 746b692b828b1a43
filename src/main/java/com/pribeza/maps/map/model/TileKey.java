/*
 * Identifies a cached tile by centre, resolution and load state. All three take part in equals and
 * hashCode, so changing the state of a key changes which lookups find it.
 */
package com.pribeza.maps.map.model;

import com.pribeza.maps.geo.LatLngMercator;

/**
 * Cache key of a tile: its centre, its resolution and its load state. All providers share one
 * cache, so the resolution tells their tiles apart; the state is part of equality, so a FILLED
 * lookup misses a tile that is only REQUESTED.
 */
public class TileKey {

	public static enum State {
		FILLED, REQUESTED
	}

	private final LatLngMercator center;
	private final int resolution;
	/**
	 * Not final, unlike centre and resolution; setState is how a tile moves between REQUESTED and
	 * FILLED.
	 */
	private State state;

	public TileKey(LatLngMercator center, int resolution, State state) {
		this.center = center;
		this.resolution = resolution;
		this.state = state;
	}

	public LatLngMercator getCenter() {
		return center;
	}

	public State getState() {
		return state;
	}

	/**
	 * Changes the hash code, so a key must be out of any map while it is changed.
	 */
	public void setState(State state) {
		this.state = state;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Null-safe, which matches equals, where two null centres are equal.
		result = prime * result + ((center == null) ? 0 : center.hashCode());
		// Example: two keys that differ only by resolution 1 against 2 get hashes that differ by
		// exactly 31.
		result = prime * result + resolution;
		result = prime * result + ((state == null) ? 0 : state.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TileKey other = (TileKey) obj;
		if (center == null) {
			if (other.center != null)
				return false;
		} else if (!center.equals(other.center))
			return false;
		if (resolution != other.resolution)
			return false;
		// Enum constants are compared by identity.
		if (state != other.state)
			return false;
		return true;
	}
}
