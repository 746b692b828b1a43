/*
 * Declared from the smallest to the largest label, then DEBUG_INFO; MapInfoPoint sorts by this
 * order reversed.
 */
package com.pribeza.maps.map.model;

/**
 * Label sizes of info points. DEBUG_INFO is the client's own, for diagnostic text on the map.
 */
public enum MapInfoPointType {
	EXTRA_SMALL,
	SMALL,
	MEDIUM,
	LARGE,
	EXTRA_LARGE,
	DEBUG_INFO
}
