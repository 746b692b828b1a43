package com.pribeza.maps.location;

/**
 * Possible state of the location providers.
 *
 */
public enum LocationProviderState {
	/**
	 * The provider delivers locations.
	 */
	AVAILABLE,

	/**
	 * The provider is switched off / temporarily not available.
	 */
	UNAVAILABLE

}
