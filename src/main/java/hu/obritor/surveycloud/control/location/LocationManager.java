/*
 * Singleton that follows the device position through the network and GPS providers and forwards
 * each new fix to the registered LocationListener objects. start first calls stop and then asks
 * both providers for updates. The first GPS fix removes the network listener, so after that only
 * GPS drives updates. Both callbacks write the shared lastKnownLocation, and getLastKnownLocation
 * falls back to a fixed default at latitude and longitude 0.
 */
package hu.obritor.surveycloud.control.location;

import android.location.Location;
import android.os.Bundle;

import hu.obritor.surveycloud.control.application.SCApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.SystemService;

/**
 * Helyzetkezelő.
 */
@EBean(scope = EBean.Scope.Singleton)
public class LocationManager {

	@App
	SCApplication scApplication;

	@SystemService
	android.location.LocationManager androidLocationManager;

	private AndroidLocationListener gpsLocationListener;

	private AndroidLocationListener networkLocationListener;

	private final List<LocationListener> locationListeners = new ArrayList<>();

	private Location lastKnownLocation;

	public void start() {
		// Clearing earlier provider callbacks first stops repeated start calls from registering
		// duplicates; it also empties the listener list, so listeners have to be added after
		// start.
		stop();
		networkLocationListener = new AndroidLocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				lastKnownLocation = location;
				fireLocationChangedEvent();
			}
		};
		// A minimum time and distance of 0 requests every update the provider gives.
		androidLocationManager.requestLocationUpdates(
				android.location.LocationManager.NETWORK_PROVIDER, 0, 0,
				networkLocationListener);

		gpsLocationListener = new AndroidLocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				// The null check makes sure the removal happens once, on the first GPS fix.
				if(networkLocationListener != null) {
					androidLocationManager.removeUpdates(networkLocationListener);
					networkLocationListener = null;
				}
				lastKnownLocation = location;
				fireLocationChangedEvent();
			}
		};
		androidLocationManager.requestLocationUpdates(
				android.location.LocationManager.GPS_PROVIDER, 0, 0,
				gpsLocationListener);

	}

	private Location getDefaultLocation() {
		Location location = new Location("DEFAULT");
		location.setLatitude(0d);
		location.setLongitude(0d);
		location.setAccuracy(9999f);
		location.setAltitude(0d);
		location.setBearing(0);
		location.setSpeed(0);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	public void addLocationListener(LocationListener locationListener) {
		locationListeners.add(locationListener);
	}

	public void removeLocationListener(LocationListener locationListener) {
		locationListeners.remove(locationListener);
	}

	private void fireLocationChangedEvent() {
		// In OFFICE mode the fix is overwritten before listeners see it, with a random speed of 4
		// to 14 and a random accuracy of 0 to 29.
		if (scApplication.getApplicationMode() == SCApplication.ApplicationMode.OFFICE) {
			lastKnownLocation.setSpeed(new Random().nextInt(11) + 4);
			lastKnownLocation.setAccuracy(new Random().nextInt(30));
		}

		for (LocationListener locationListener : locationListeners) {
			locationListener.onLocationChanged(lastKnownLocation);
		}
	}

	public Location getLastKnownLocation() {
		if (lastKnownLocation == null) {
			lastKnownLocation = getDefaultLocation();
		}

		return lastKnownLocation;
	}

	public void stop() {
		if (androidLocationManager != null && gpsLocationListener != null) {
			androidLocationManager.removeUpdates(gpsLocationListener);
		}
		if (androidLocationManager != null && networkLocationListener != null) {
			androidLocationManager.removeUpdates(networkLocationListener);
		}
		locationListeners.clear();
		// After this, getLastKnownLocation returns the 0,0 default until a provider reports again.
		lastKnownLocation = getDefaultLocation();
	}

	/**
	 * No-op adapter, so the anonymous listeners only need to override onLocationChanged.
	 */
	private static class AndroidLocationListener implements
			android.location.LocationListener {
		@Override
		public void onLocationChanged(Location location) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	}

}
