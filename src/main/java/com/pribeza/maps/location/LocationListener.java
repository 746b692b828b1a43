package com.pribeza.maps.location;

/**
 * Interface for receiving location changes notifications.
 */
public interface LocationListener {

	/**
	 * When location has changed, receive the location in the callback.
	 */
	void onLocationChanged(Location location, LocationProvider provider);

	/**
	 * Will be called, when location provider changed for some reason.
	 * @param oldLocationProvider The old location provider
	 * @param newLocationProvider The new location provider
	 */
	void onLocationProviderChanged(LocationProvider oldLocationProvider, LocationProvider newLocationProvider);

	/**
	 * Will be called, when an unavailable provider is available now.
	 * @param locationProvider Will contain which provider has became available.
	 */
	void onProviderAvailable(LocationProvider locationProvider);

	/**
	 * Will be called, when a provider was available.
	 * @param locationProvider Will contain which provider has became unavailable
	 */
	void onProviderTemporarilyUnavailable(LocationProvider locationProvider);

}
