/*
 * Bundles the lines, areas and labelled points that a frame draws, together with the Mercator
 * bounds of the tiles still empty. The lists are stored as given, without copying, so later
 * changes to them show through the getters.
 */
package com.pribeza.maps.map.model;

import com.pribeza.maps.geo.BoundsMercator;

import java.util.List;

/**
 * The merged content of the loaded tiles in view, and the bounds of the tiles in view that have no
 * data yet.
 */
public class MapData {

	private final List<MapPolyline> polylines;
	private final List<MapPolygon> polygons;
	private final List<MapInfoPoint> infoPoints;
	private final List<BoundsMercator> unfilledTiles;

	public MapData(List<MapPolyline> polylines, List<MapPolygon> polygons, List<MapInfoPoint> infoPoints,
			List<BoundsMercator> unfilledTiles) {
		this.polylines = polylines;
		this.polygons = polygons;
		this.infoPoints = infoPoints;
		this.unfilledTiles = unfilledTiles;
	}

	public List<MapPolyline> getPolylines() {
		return polylines;
	}

	public List<MapPolygon> getPolygons() {
		return polygons;
	}

	public List<MapInfoPoint> getInfoPoints() {
		return infoPoints;
	}

	public List<BoundsMercator> getUnfilledTiles() {
		return unfilledTiles;
	}
}
