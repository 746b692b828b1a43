/*
 * Holds one position fix as mutable fields: a provider tag, a LatLng position, altitude, speed,
 * bearing, accuracy and time. Instances can be built by copying another one, from an existing
 * LatLng, or from raw latitude and longitude. getLat and getLon read through the position, so they
 * need a non-null position. equals and hashCode cover the same seven fields. Floating-point values
 * are compared and hashed by bit pattern, and the provider is compared by identity.
 */
package com.pribeza.maps.location;

import com.pribeza.maps.geo.LatLng;

/**
 * Wrapper for native android Location class
 */
public class Location {

	private LocationProvider provider;

	private LatLng position;

	private double altitude;
	private float speed;
	private float bearing;
	private float accuracy;
	private long time;



	/**
	 * Copies field by field, so the new instance refers to the same LatLng object as the original.
	 */
	public Location(Location otherLocation) {
		this(otherLocation.provider, otherLocation.position, otherLocation.altitude,
				otherLocation.speed, otherLocation.bearing, otherLocation.accuracy, otherLocation.time);
	}

	public Location(LocationProvider provider, LatLng position, double altitude,
			float speed, float bearing, float accuracy, long time) {
		this.provider = provider;
		this.position = position;
		this.altitude = altitude;
		this.speed = speed;
		this.bearing = bearing;
		this.accuracy = accuracy;
		this.time = time;
	}

	/**
	 * Unlike the constructor above, this one creates its own LatLng from the two coordinates.
	 */
	public Location(LocationProvider provider, double lat, double lon,
			double altitude, float speed, float bearing, float accuracy, long time) {
		this.provider = provider;
		this.position = new LatLng(lat, lon);
		this.altitude = altitude;
		this.speed = speed;
		this.bearing = bearing;
		this.accuracy = accuracy;
		this.time = time;
	}


	public LocationProvider getProvider() {
		return provider;
	}
	public void setProvider(LocationProvider provider) {
		this.provider = provider;
	}

	public double getLat() {
		return position.getLat();
	}
	public double getLon() {
		return position.getLng();
	}

	public LatLng getPosition() {
		return position;
	}
	public void setPosition(LatLng position) {
		this.position = position;
	}

	public double getAltitude() {
		return altitude;
	}
	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public float getSpeed() {
		return speed;
	}
	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public float getBearing() {
		return bearing;
	}
	public void setBearing(float bearing) {
		this.bearing = bearing;
	}

	public float getAccuracy() {
		return accuracy;
	}
	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}


	/**
	 * Combines the same fields that equals compares, so equal instances hash alike. The double and
	 * long values are folded to an int by xoring their high and low 32 bits.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Float.floatToIntBits(accuracy);
		long temp;
		temp = Double.doubleToLongBits(altitude);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + Float.floatToIntBits(bearing);
		result = prime * result
				+ ((position == null) ? 0 : position.hashCode());
		result = prime * result
				+ ((provider == null) ? 0 : provider.hashCode());
		result = prime * result + Float.floatToIntBits(speed);
		result = prime * result + (int) (time ^ (time >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof Location)) {
			return false;
		}
		Location other = (Location) obj;
		// Comparing bit patterns instead of using == makes NaN equal to NaN and makes 0.0f unequal
		// to -0.0f, which keeps equals consistent with hashCode.
		if (Float.floatToIntBits(accuracy) != Float
				.floatToIntBits(other.accuracy)) {
			return false;
		}
		if (Double.doubleToLongBits(altitude) != Double
				.doubleToLongBits(other.altitude)) {
			return false;
		}
		if (Float.floatToIntBits(bearing) != Float.floatToIntBits(other.bearing)) {
			return false;
		}
		if (position == null) {
			if (other.position != null) {
				return false;
			}
		} else if (!position.equals(other.position)) {
			return false;
		}
		// LocationProvider is an enum, so identity comparison is value equality, and two null
		// providers count as equal.
		if (provider != other.provider) {
			return false;
		}
		if (Float.floatToIntBits(speed) != Float.floatToIntBits(other.speed)) {
			return false;
		}
		if (time != other.time) {
			return false;
		}
		return true;
	}

}
