/*
 * Immutable pair of a street's id and name, fixed in the constructor.
 */
package com.pribeza.maps.model;

public class Street {

	private final int id;
	private final String name;

	public Street(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
