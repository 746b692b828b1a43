/*
 * A bean filled through setters. Until set, the id is 0, the strings are null and the coordinates
 * are 0.
 */
package com.pribeza.maps.model;

/**
 * A place found by category near the user, with its WGS84 position. The icon id stays -1 where the
 * server gives none.
 */
public class Place {

	private int id;
	private String name;
	private String formattedAddress;
	private String phone;
	private String url;
	/**
	 * Plain WGS84 doubles, unlike the Mercator types of the map model. An unset coordinate is 0,
	 * which cannot be told apart from a real 0.
	 */
	private double lat;
	private double lon;
	private int iconId = -1;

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

	public String getFormattedAddress() {
		return formattedAddress;
	}

	public void setFormattedAddress(String formattedAddress) {
		this.formattedAddress = formattedAddress;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}
}
