/*
 * A bean filled through setters; the id is 0 and the name is null until they are set.
 */
package com.pribeza.maps.model;

/**
 * A category of places; categories nest, so a category may hold further categories as well as
 * places. The icon id and the counts stay -1 where the server gives none.
 */
public class PlaceCategory {

	private int id;
	private String name;
	private int iconId = -1;
	/**
	 * Both counts start at -1, so a caller must check for -1 before using a count as a number, for
	 * example in a sum.
	 */
	private int placeCount = -1;
	private int categoryCount = -1;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public int getPlaceCount() {
		return placeCount;
	}

	public void setPlaceCount(int placeCount) {
		this.placeCount = placeCount;
	}

	public int getCategoryCount() {
		return categoryCount;
	}

	public void setCategoryCount(int categoryCount) {
		this.categoryCount = categoryCount;
	}
}
