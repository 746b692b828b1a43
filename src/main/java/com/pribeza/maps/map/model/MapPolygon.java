/*
 * Holds an area's type and its Mercator vertexes and turns them into a closed Path for drawing,
 * cached on first use.
 */
package com.pribeza.maps.map.model;

import android.graphics.Path;

import com.pribeza.maps.thrift.LatLngMercatorDTO;

import java.util.List;

/**
 * A filled area of the map in Mercator units. Polygons sort by type, so a sorted list draws the
 * types in their declaration order and keeps each type together.
 */
public class MapPolygon implements Comparable<MapPolygon> {

	private final MapPolygonType type;
	private final List<LatLngMercatorDTO> vertexes;

	/**
	 * Built once and never reset, so the vertex list must not change after getPath is first
	 * called.
	 */
	private Path path;

	public MapPolygon(MapPolygonType type, List<LatLngMercatorDTO> vertexes) {
		this.type = type;
		this.vertexes = vertexes;
	}

	public MapPolygonType getType() {
		return type;
	}

	public List<LatLngMercatorDTO> getVertexes() {
		return vertexes;
	}

	/**
	 * Built on first use; latitude is negated because canvas y grows downward.
	 */
	public Path getPath() {
		if (path == null) {
			path = new Path();
			for (int i = 0, n = vertexes.size(); i < n; i++) {
				LatLngMercatorDTO vertex = vertexes.get(i);
				if (i == 0) {
					// Example: a vertex at lon 100 and lat 50 becomes the canvas point (100, -50).
					path.moveTo(vertex.lon, -vertex.lat);
				} else {
					path.lineTo(vertex.lon, -vertex.lat);
				}
			}
			// close joins the last vertex back to the first, so the vertex list need not repeat
			// the first vertex.
			path.close();
		}
		return path;
	}

	@Override
	public int compareTo(MapPolygon another) {
		// Polygons of the same type compare as 0.
		return type.compareTo(another.type);
	}
}
