/*
 * Holds a label, its Mercator position and its size type; all three are fixed at construction.
 */
package com.pribeza.maps.map.model;

import com.pribeza.maps.geo.LatLngMercator;

/**
 * A labelled point of the map. Points sort by type, larger labels first, so they claim label space
 * before smaller ones.
 */
public class MapInfoPoint implements Comparable<MapInfoPoint> {

	private final MapInfoPointType type;
	private final LatLngMercator position;
	private final String label;

	public MapInfoPoint(MapInfoPointType type, LatLngMercator position, String label) {
		this.type = type;
		this.position = position;
		this.label = label;
	}

	public MapInfoPointType getType() {
		return type;
	}

	public LatLngMercator getPosition() {
		return position;
	}

	public String getLabel() {
		return label;
	}

	@Override
	public int compareTo(MapInfoPoint another) {
		// The comparison is reversed, so a sorted list starts with DEBUG_INFO, then EXTRA_LARGE
		// down to EXTRA_SMALL. Points of the same type compare as 0, so a stable sort keeps their
		// order.
		return another.type.compareTo(type);
	}
}
