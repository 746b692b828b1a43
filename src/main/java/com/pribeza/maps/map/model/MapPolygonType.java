/*
 * The declaration order is the sort order of MapPolygon.compareTo; inserting a constant changes
 * which areas are drawn over which.
 */
package com.pribeza.maps.map.model;

/**
 * Area types in drawing order: administrative areas first, then land cover, then water on top.
 */
public enum MapPolygonType {
	COUNTRY,
	COUNTY,
	SETTLEMENT,
	MUNICIPAL_AREA,
	FOREST,
	GARDEN_PLOT,
	GREEN_AREA,
	RIVER,
	LAKE,
	RESERVOIR
}
