/*
 * Only the declaration order carries meaning; MapPolyline.compareTo sorts by it.
 */
package com.pribeza.maps.map.model;

/**
 * Line types in drawing order: MapProvider sorts lines by type, so later types are drawn over
 * earlier ones and get their labels placed first. ROUTE and TILE_BORDER are the client's own; the
 * others come from the server.
 */
public enum MapPolylineType {
	/**
	 * First in the order, so tile borders sort before every other line.
	 */
	TILE_BORDER,
	BOUNDARY_COUNTRY,
	FERRY,
	PASSENGER_FERRY,
	SIDEWALK,
	STAIRWAY,
	PARKING,
	TUNNEL,
	DIRT_ROAD,
	STREET,
	RAILWAY_LOCAL,
	RAILWAY_MAIN,
	D_ROAD,
	C_ROAD,
	B_ROAD,
	A_ROAD,
	SLIP_ROAD,
	SEMI_MOTORWAY,
	MOTORWAY,
	ROUTE
}
