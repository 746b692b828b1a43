package com.pribeza.maps.location;

/**
 * Applies various filter techniques on the location
 */
public interface LocationFilter {

	/**
	 * Execute the filter on the input location
	 * @param location The incoming location
	 */
	void executeFilter(Location location);

}
