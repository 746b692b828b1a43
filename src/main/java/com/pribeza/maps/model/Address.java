/*
 * Holds the parts of an address, any of which may be null.
 */
package com.pribeza.maps.model;

import com.pribeza.maps.geo.LatLng;

/**
 * A route end point or geocoding result: a settlement, street and house number, a position, or
 * both. Absent parts are null.
 */
public class Address {

	private Settlement settlement;
	private Street street;
	private Integer houseNumber;
	private LatLng position;

	/**
	 * Position only: settlement, street and house number stay null.
	 */
	public Address(LatLng position) {
		this.position = position;
	}

	public Address(Settlement settlement, Street street, int houseNumber, LatLng position) {
		this.settlement = settlement;
		this.street = street;
		// The int is boxed here, so only the position-only constructor leaves the house number
		// null.
		this.houseNumber = houseNumber;
		this.position = position;
	}

	public Settlement getSettlement() {
		return settlement;
	}

	public Street getStreet() {
		return street;
	}

	public Integer getHouseNumber() {
		return houseNumber;
	}

	public LatLng getPosition() {
		return position;
	}
}
