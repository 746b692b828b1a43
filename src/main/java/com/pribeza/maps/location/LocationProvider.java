package com.pribeza.maps.location;

/**
 * A list of static and native location providers.<br>
 * Location provider is a wrapper on the platform's generic (native) location provider.<br>
 *
 * Static providers are: <br>
 * {@link LocationProvider#DEFAULT}, <br>
 * {@link LocationProvider#SAVED} <br><br>
 * Native based location providers:<br>
 * {@link LocationProvider#GPS} <br>
 * {@link LocationProvider#NETWORK} <br>
 */
public enum LocationProvider {

	/**
	 * Default location provider - used when no other provider can be used
	 */
	DEFAULT,
	/**
	 * The last known location taken from the native providers at startup.
	 */
	SAVED,


	// Native provider representations

	/**
	 * Use NETWORK provider location (mostly low-res network triangulation locations)<br>
	 * This provider's status depends on the location information it receives
	 */
	NETWORK,
	/**
	 * Use GPS provider location<br>
	 * This provider's status depends on the location information it receives
	 */
	GPS

}
