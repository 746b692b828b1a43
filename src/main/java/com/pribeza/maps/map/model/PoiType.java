/*
 * Lists the kinds of traffic POI that a Poi can carry.
 */
package com.pribeza.maps.map.model;

public enum PoiType {
	ACCIDENT,
	CONSTRUCTION,
	HAZARD,
	PROGRAM,
	TRAFFICJAM,
	TRAFFIPAX
}
