/*
 * Turns the status and provider callbacks of the platform location listener into no-ops and leaves
 * onLocationChanged abstract, so a subclass must still implement it.
 */
package com.pribeza.maps.location;

import android.os.Bundle;

/**
 * Native location listener with empty status callbacks, so a subclass only handles new locations.
 */
public abstract class NativeLocationListenerAdapter implements android.location.LocationListener {

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
