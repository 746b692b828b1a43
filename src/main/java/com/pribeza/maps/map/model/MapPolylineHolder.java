/*
 * Keeps a replaceable reference to a MapPolyline and the set of holders joined with it. Both are
 * changed only through plain setters, so code that merges lines has to update every holder in a
 * set to keep them consistent.
 */
package com.pribeza.maps.map.model;

import java.util.HashSet;
import java.util.Set;

/**
 * A tile's reference to one polyline. When pieces of a line from several tiles are merged, all
 * their holders point to the one joined line and share one set of connected holders, which starts
 * out holding only this holder.
 */
public class MapPolylineHolder {

	private MapPolyline value;
	private Set<MapPolylineHolder> connectedHolders;

	public MapPolylineHolder(MapPolyline value) {
		this.value = value;
		connectedHolders = new HashSet<MapPolylineHolder>();
		// A new holder starts in its own one-element set.
		connectedHolders.add(this);
	}

	public MapPolyline getValue() {
		return value;
	}

	public void setValue(MapPolyline value) {
		this.value = value;
	}

	public Set<MapPolylineHolder> getConnectedHolders() {
		return connectedHolders;
	}

	public void setConnectedHolders(Set<MapPolylineHolder> connectedHolders) {
		this.connectedHolders = connectedHolders;
	}
}
