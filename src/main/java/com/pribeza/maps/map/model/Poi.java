/*
 * Holds one traffic POI. Identity is the id alone, so two Poi objects with the same id and
 * different data are equal.
 */
package com.pribeza.maps.map.model;

import com.pribeza.maps.geo.LatLngMercator;

/**
 * A traffic POI. Equal by id only, so an updated or deleted copy from the server removes the stored
 * one.
 */
public class Poi {

	private final int id;
	private final PoiType type;
	private final LatLngMercator position;
	private final String description;

	public Poi(int id, PoiType type, LatLngMercator position, String description) {
		this.id = id;
		this.type = type;
		this.position = position;
		this.description = description;
	}

	public int getId() {
		return id;
	}

	public PoiType getType() {
		return type;
	}

	public LatLngMercator getPosition() {
		return position;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public int hashCode() {
		// The id itself is the hash, which agrees with equals.
		return id;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
		// Poi.
		if (obj == null || getClass() != obj.getClass())
			return false;
		return id == ((Poi) obj).id;
	}
}
