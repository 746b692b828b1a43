/*
 * Holds a line's type, Mercator vertexes, label and one-way flag, and builds a forward and a
 * reversed Path from the vertexes. The vertex list is kept by reference, and the remove methods
 * change it in place.
 */
package com.pribeza.maps.map.model;

import android.graphics.Path;

import com.pribeza.maps.thrift.LatLngMercatorDTO;

import java.util.List;

/**
 * A line of the map in Mercator units. The paths are built on first use and kept until
 * clearCachedData, which must follow any change of the vertexes. Lines sort by type, so a sorted
 * list draws the types in their declaration order.
 */
public class MapPolyline implements Comparable<MapPolyline> {

	private final MapPolylineType type;
	private final List<LatLngMercatorDTO> vertexes;
	private final String label;
	private final boolean oneWay;

	private Path path;
	private Path reversedPath;

	public MapPolyline(MapPolylineType type, List<LatLngMercatorDTO> vertexes, String label, boolean oneWay) {
		this.type = type;
		this.vertexes = vertexes;
		this.label = label;
		this.oneWay = oneWay;
	}

	public MapPolylineType getType() {
		return type;
	}

	public List<LatLngMercatorDTO> getVertexes() {
		return vertexes;
	}

	public String getLabel() {
		return label;
	}

	public boolean isOneWay() {
		return oneWay;
	}

	/**
	 * Throws on an empty vertex list, as getLastVertex does.
	 */
	public LatLngMercatorDTO getFirstVertex() {
		return vertexes.get(0);
	}

	public LatLngMercatorDTO getLastVertex() {
		return vertexes.get(vertexes.size() - 1);
	}

	/**
	 * Changes the list passed to the constructor, because it is not copied; the cached paths stay
	 * as they were.
	 */
	public void removeFirstVertex() {
		vertexes.remove(0);
	}

	public void removeLastVertex() {
		vertexes.remove(vertexes.size() - 1);
	}

	public Path getPath() {
		if (path == null) {
			path = createPath(false);
		}
		return path;
	}

	/**
	 * The same line from its last vertex to its first, for labels that would read upside down.
	 */
	public Path getReversedPath() {
		if (reversedPath == null) {
			reversedPath = createPath(true);
		}
		return reversedPath;
	}

	public void clearCachedData() {
		path = null;
		reversedPath = null;
	}

	/**
	 * Lines of the same type compare as 0.
	 */
	@Override
	public int compareTo(MapPolyline another) {
		return type.compareTo(another.type);
	}

	/**
	 * Walks the list backwards when reversed, so for n = 3 it visits indexes 2, 1, 0. The path is
	 * left open, and an empty list gives an empty path.
	 */
	private Path createPath(boolean reversed) {
		Path newPath = new Path();
		int n = vertexes.size();
		for (int i = 0; i < n; i++) {
			LatLngMercatorDTO vertex = vertexes.get(reversed ? n - 1 - i : i);
			// Latitude is negated because canvas y grows downward.
			if (i == 0) {
				newPath.moveTo(vertex.lon, -vertex.lat);
			} else {
				newPath.lineTo(vertex.lon, -vertex.lat);
			}
		}
		return newPath;
	}
}
