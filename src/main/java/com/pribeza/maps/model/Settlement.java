/*
 * Immutable pair of a settlement's id and name, fixed in the constructor.
 */
package com.pribeza.maps.model;

public class Settlement {

	private final int id;
	private final String name;

	public Settlement(int id, String name) {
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
