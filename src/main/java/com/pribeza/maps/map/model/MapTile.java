/*
 * Stores one tile's downloaded lines, areas and points, plus four flags for the edges already
 * joined to a neighbour.
 */
package com.pribeza.maps.map.model;

import java.util.List;

/**
 * Vector data of one map tile. The lists stay null until the download fills them. The merged
 * flags record which edges have already been joined to a neighbour, so each edge is merged once.
 */
public class MapTile extends Tile {

	/**
	 * Holders rather than lines, so a merge can change the line a tile refers to without changing
	 * this list.
	 */
	private List<MapPolylineHolder> polylineHolders;
	private List<MapPolygon> polygons;
	private List<MapInfoPoint> infoPoints;

	/**
	 * All four flags start false and change only through their setters; replacing the tile's data
	 * does not reset them.
	 */
	private boolean aboveTileMerged;
	private boolean belowTileMerged;
	private boolean leftTileMerged;
	private boolean rightTileMerged;

	public MapTile(TileKey key) {
		super(key);
	}

	public List<MapPolylineHolder> getPolylineHolders() {
		return polylineHolders;
	}

	public void setPolylineHolders(List<MapPolylineHolder> polylineHolders) {
		this.polylineHolders = polylineHolders;
	}

	public List<MapPolygon> getPolygons() {
		return polygons;
	}

	public void setPolygons(List<MapPolygon> polygons) {
		this.polygons = polygons;
	}

	public List<MapInfoPoint> getInfoPoints() {
		return infoPoints;
	}

	public void setInfoPoints(List<MapInfoPoint> infoPoints) {
		this.infoPoints = infoPoints;
	}

	public boolean isAboveTileMerged() {
		return aboveTileMerged;
	}

	public void setAboveTileMerged(boolean aboveTileMerged) {
		this.aboveTileMerged = aboveTileMerged;
	}

	public boolean isBelowTileMerged() {
		return belowTileMerged;
	}

	public void setBelowTileMerged(boolean belowTileMerged) {
		this.belowTileMerged = belowTileMerged;
	}

	public boolean isLeftTileMerged() {
		return leftTileMerged;
	}

	public void setLeftTileMerged(boolean leftTileMerged) {
		this.leftTileMerged = leftTileMerged;
	}

	public boolean isRightTileMerged() {
		return rightTileMerged;
	}

	public void setRightTileMerged(boolean rightTileMerged) {
		this.rightTileMerged = rightTileMerged;
	}
}
